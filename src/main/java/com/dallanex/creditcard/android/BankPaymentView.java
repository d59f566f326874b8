/*
 * Builds the bank selection area: a row of tabs, one per payment entry group plus a leading
 * history-card tab when saved cards exist. Below the tabs, a container shows the BankGridView of
 * the selected tab. Each group's banks are split between its grid and an overflow list, which is
 * reached through the grid's other button and a single-choice dialog. Each tab carries its group
 * index as a string tag, which links the view back to cardGroups. createView must run before the
 * selection and dialog methods, which read the tabs it builds.
 */
package com.dallanex.creditcard.android;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡，储蓄卡列表框
 */
public class BankPaymentView {

	static final String TAG = null;
	DallanexActivity activity;
	private LinearLayout otherContainer;
	private List<BankListState> tabs = new ArrayList<BankListState>();
	private ArrayList<EntryItem> cardGroups;
	public EntryItem currentCard;
	public BankListState currentTab;
	/**
	 * defaultTab follows the last clicked tab, while currentTab is set only when the tabs are
	 * built or by restoreCurrent.
	 */
	BankListState defaultTab;
	/**
	 * Filled by layoutTabs in the same order as tabs.
	 */
	private BankGridView[] bankGrids;
	/**
	 * 视图默认宽度
	 */
	protected int screenWidth;
	protected float density;
	final CardInputManager presenter;

	public BankPaymentView(DallanexActivity activity,
			CardInputManager presenter) {
		this.activity = activity;
		this.presenter = presenter;
		cardGroups = activity.initResult.getEntries();
		// 计算屏幕内容宽度
		screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
	}

	/**
	 * Above 8 banks, the first 7 stay in the grid and the rest go to the overflow list, leaving
	 * slot 7 for the other button; for example, 11 banks give 7 and 4. With 8 or fewer, all stay
	 * in the grid and no other button is made. A null origin leaves both lists untouched.
	 */
	private void splitBanks(ArrayList<Bank> origin,
			ArrayList<Bank> first, ArrayList<Bank> second) {
		if (origin==null) {
			return;
		}
		// 清空划分后的列表内容
		first.clear();
		second.clear();
		if (origin.size() > 8) {
			for (int i = 0; i < origin.size(); i++) {
				if (i < 7) {
					first.add(origin.get(i));
				} else {
					second.add(origin.get(i));
				}
			}
		} else {
			for (Bank bank : origin) {
				first.add(bank);
			}
		}
	}

	private EntryItem buildHistoryCard() {
		// 构建历史卡分组，没有历史卡时返回null
		EntryItem historyCardGroup = new EntryItem();
		historyCardGroup.setPayDesc("快捷支付");
		historyCardGroup.setSubtitle("历史卡");

		// 历史卡列表
		ArrayList<Card> historyCards = activity.initResult.getDetails();

		historyCardGroup.setChannels(historyCards);

		// The group is dropped when there are no saved cards, and createView then builds only bank
		// tabs.
		if (historyCards == null || historyCards.size() == 0) {
			return null;
		}
		return historyCardGroup;

	}

	public View createView() {
		// Must run first: each grid built below receives this listener field, which is null until
		// now.
		createListener();
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(createMatchWidthParams());
		layout.setOrientation(LinearLayout.VERTICAL);
		final EntryItem historyCardGroup = buildHistoryCard();
		// With no entry groups the layout is returned with no tabs, and tabs stays empty.
		if (cardGroups == null || cardGroups.size() == 0) {
			DebugLog.warn(TAG, "返回银行列表为空");
			return layout;
		}
		// 银行列表不为空时，添加新的历史卡标签
		if (historyCardGroup != null) {
			// Putting the history group first shifts every entry group up one index, and the tab
			// tags follow the shifted positions.
			this.addHistoryCard(layout, historyCardGroup);
		} else {
			DebugLog.log(TAG, "没有历史卡");
			currentCard = cardGroups.get(0);
			for (int i = 0; i < cardGroups.size(); i++)
				addCardTab(i);
		}
		layoutTabs(layout, createTabClickListener());
		return layout;
	}

	
	private void createListener() {
		listener = new HistoryCardFocusListener(this);
	}

	
	/**
	 * Makes the last clicked tab current again and reloads currentCard from cardGroups through
	 * that tab's index tag.
	 */
	final void restoreCurrent() {
		currentTab = defaultTab;
		currentCard = cardGroups.get(Integer.valueOf((String) currentTab.view
				.getTag()));
	}

	/**
	 * Clears the selection of every grid except the current tab's. Each time one is cleared, the
	 * current grid's otherIndex is also reset to 0, so the dialog reopens at its first entry.
	 */
	final void clearOtherGrids() {
		if (bankGrids == null || currentTab == null)
			return;
		for (BankGridView grid : bankGrids)
			if (!grid.equals(currentTab.selection)) {
				grid.clearSelection();
				// 重置当前标签更多银行的选中索引
				currentTab.selection.otherIndex=0;
			}
	}

	/**
	 * Tab 0 is the history tab: its saved cards go through splitCards into a card grid, and it
	 * becomes both the current and the default tab. Every later tab is a bank tab built as in
	 * addCardTab.
	 */
	private void addHistoryCard(LinearLayout layout, EntryItem historyCardGroup) {
		ArrayList<EntryItem> newCardGroups = new ArrayList<EntryItem>();
		newCardGroups.add(historyCardGroup);
		newCardGroups.addAll(cardGroups);
		cardGroups = newCardGroups;
		currentCard = cardGroups.get(0);
		for (int i = 0; i < cardGroups.size(); i++) {
			BankListState state = new BankListState(this, i);
			state.view = this.createTab(cardGroups.get(i).getPayDesc());
			// The index is stored as a string and parsed back with Integer.valueOf wherever a tab
			// view is mapped to its group.
			state.view.setTag(i + "");
			if (i!=0) {
				state.cards = new ArrayList<Bank>();
				state.otherCards = new ArrayList<Bank>();
				splitBanks(
						cardGroups.get(i).getBankList(),
						state.cards,state.otherCards);
				state.selection = new BankGridView(this.activity,
						state.cards, state.otherCards, screenWidth, listener);
			} else {
				currentTab = state;
				defaultTab = state;
				state.historyCards = new ArrayList<Card>();
				state.otherHistoryCards = new ArrayList<Card>();
				splitCards(cardGroups.get(i).getChannels(),
						state.historyCards,state.otherHistoryCards,false);
				state.selection = new BankGridView(this.activity,
						state.historyCards,state.otherHistoryCards, screenWidth,
						listener);
			}
			tabs.add(state);
		}
	}

	/**
	 * Builds the bank tab for group i; tab 0 becomes both the current and the default tab.
	 */
	private void addCardTab(int i) {
		BankListState state = new BankListState(this, i);
		state.view = this.createTab(cardGroups.get(i).getPayDesc());
		state.view.setTag(i + "");
		state.cards = new ArrayList<Bank>();
		state.otherCards = new ArrayList<Bank>();
		splitBanks(
				cardGroups.get(i).getBankList(),
				state.cards,state.otherCards);
		state.selection = new BankGridView(this.activity,
				state.cards,state.otherCards, screenWidth, listener);
		if (i == 0) {
			currentTab = state;
			defaultTab = state;
		}
		tabs.add(state);
	}
	/**
	 * Gives every tab the shared click listener and fills bankGrids in tab order. Only grids with
	 * a non-empty overflow list get the other-bank listener, which goes straight to their already
	 * built other button.
	 */
	private void layoutTabs(LinearLayout layout,
			View.OnClickListener clickListener) {
		LinearLayout tabLayout = new LinearLayout(activity);
		tabLayout.setLayoutParams(createMatchWidthParams());
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		int i=0;
		bankGrids = new BankGridView[tabs.size()];
		for (BankListState tab : tabs) {
			tab.view.setOnClickListener(clickListener);
			bankGrids[i] = tab.selection;
			if (tab.otherCards != null && tab.otherCards.size()>0) {
				bankGrids[i].setOtherListener(createItemListener());
			}
			i=i+1;
			tabLayout.addView(tab.view);
		}
		otherContainer = new LinearLayout(activity);
		layout.setLayoutParams(createMatchWidthParams());
		layout.addView(tabLayout);
		// Tab 0's grid is attached first; onTabSelected swaps grids later.
		otherContainer.addView(tabs.get(0).selection);
		layout.addView(otherContainer);
	}
	
	/**
	 * Lists the names of state's overflow banks in a single-choice dialog. Back-cancel and the
	 * positive button labelled 取消 each have their own listener.
	 */
	public void showBankDialog(BankListState state,final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// 设置对话框基本内容
		builder.setTitle("请选择银行");
		
		builder.setOnCancelListener(new OtherBankCancelListener(this));
		
		final ArrayList<Bank> otherBanks = state.otherCards;
		
		String[] banks = new String[otherBanks.size()];
		for(int i=0;i<otherBanks.size();i++){
			banks[i] = otherBanks.get(i).getBankName();
		}
		
		// The preselection comes from currentTab, not from the state argument; after selectBank
		// matched the third overflow bank, the third name opens checked.
		int index = currentTab.selection.otherIndex;
		
		builder.setPositiveButton("取消", new DialogCancelListener(this));
				
		// 添加选择列表
				builder.setSingleChoiceItems(banks,index, new BankPickerClickListener(this,otherBanks,v));
				builder.create().show();
	}
	
	private FocusCallback createItemListener() {
		return new OtherButtonFocusListener(this);
	}

	
	/**
	 * Acts as if tab i had been clicked, without going through the click listener.
	 */
	public void selectTab(int i) {
		this.onTabSelected(tabs.get(i).view);
	}
	/**
	 * Highlights tab 0 and selects slot 0 of its grid through the SelectionManager, so that
	 * button's focus callback fires; which grid otherContainer shows is not changed.
	 */
	public void selectFirstTab(){
		BankGridView bankList = tabs.get(0).selection;
		this.highlightTab(tabs.get(0).view);
		bankList.selectIndex(0);
	}

	

	/**
	 * 卡列表划分：超过8个时前8个放入第一个列表，其余放入第二个列表；
	 * 否则常用银行放入第一个列表，其他放入第二个列表
	 */
	private void splitCards(
			ArrayList<Card> origin, ArrayList<Card> first,
			ArrayList<Card> second, boolean isHistory) {
		if (origin==null) {
			return;
		}
		// 清空划分后的列表内容
		first.clear();
		second.clear();
		if (origin.size() > 8) {
			for (int i = 0; i < origin.size(); i++) {
				if (i < 8) {
					first.add(origin.get(i));
				} else {
					second.add(origin.get(i));
				}
			}
		} else {
			for (Card card : origin) {
				// With 8 or fewer cards, membership is a substring test on the lowercased code, so
				// B003 goes to the first list and B020 to the second.
				String commenCards = "b001,b002,b003,b004,b005,b006,b007,b008,b009,b010,b011,b012,b014,b015";
				if (commenCards.contains(card.getBankCode().toLowerCase())) {
					first.add(card);
				} else {
					second.add(card);
				}
			}
		}
	}

	

	private View.OnClickListener createTabClickListener() {
		return new TabClickListener(this);
	}

	/**
	 * Matches the clicked view to a tab by its string tag, makes that tab the default, highlights
	 * it, shows its grid and reports an analytics event naming the group as payDesc(subtitle).
	 * Every other tab is unhighlighted, and currentTab is left unchanged.
	 */
	private void onTabSelected(View clickedTab) {
		for (BankListState tab : tabs) {
			if (clickedTab.getTag().equals(tab.view.getTag())) {
				defaultTab = tab;
				highlightTab(tab.view);
				otherContainer.removeAllViews();
				otherContainer.addView(tab.selection);
				EntryItem tempCard = this.cardGroups.get(Integer
						.valueOf((String) tab.view.getTag()));
				AnalyticsAgent.reportNamedEvent(
						activity,
						PageNames.nameOf(HelpPanel.class),
						"10100001",
						tempCard.getPayDesc() + "(" + tempCard.getSubtitle()+ ")");

			} else {
				unhighlightTab(tab.view);
			}
		}
	}

	/**
	 * Finds the label and underline by the ids set in createTab, and does nothing if either is
	 * missing.
	 */
	private void highlightTab(View clickedTab) {
		TextView txtView = (TextView) clickedTab
				.findViewById(7902290);
		ImageView img = (ImageView) clickedTab
				.findViewById(7902291);
		if (txtView == null || img == null)
			return;
		txtView.setTextColor(ColorRes.focal);
		img.setBackgroundDrawable(activity.getResources().getDrawable(
				ResourceUtil.getDrawableId(activity,
						"ump_select_bank_line_focal")));
	}
	/**
	 * Re-shows the current tab, marks the bank with this code in its grid, and binds the returned
	 * Bank to the presenter; that Bank is null when no match is found. Then it fills the input
	 * fields from params and stores the card number and the SMS-sent flag.
	 */
	public void applyBankSelection(String bankCode,PayParams params,boolean smsSent,String cardNumber) {
		//选择当前标签，将当前选择卡置为选中状态
		selectTab(currentTab.index);
		Bank selectedBank=currentTab.selection.selectBank(bankCode);
		presenter.bindCard(this,selectedBank);
		presenter.inputSet.populateFields(params);
		presenter.inputSet.lastCardNumber=cardNumber;
		presenter.inputSet.smsSent=smsSent;
	}

	private void unhighlightTab(View clickedTab) {
		TextView txtView = (TextView) clickedTab
				.findViewById(7902290);
		ImageView img = (ImageView) clickedTab
				.findViewById(7902291);
		if (txtView == null || img == null)
			return;
		txtView.setTextColor(ColorRes.normal);
		img.setBackgroundDrawable(activity.getResources().getDrawable(
				ResourceUtil.getDrawableId(activity,
						"ump_select_bank_line_normal")));
	}
	
	/**
	 * Shared focus callback for every grid button; set by createListener.
	 */
	private FocusCallback listener;
	/**
	 * Each tab stacks an 18sp label over an underline image, and weight 1 spreads leftover row
	 * width evenly across the tabs. The ids set here are how highlightTab and unhighlightTab find
	 * the two children.
	 */
	private LinearLayout createTab(String text) {
		LinearLayout childLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams childParams = createWrapParams();
		childParams.weight = 1;
		childLayout.setLayoutParams(childParams);
		childLayout.setOrientation(LinearLayout.VERTICAL);

		TextView textView = new TextView(activity);
		LinearLayout.LayoutParams txtLayout = createWrapParams();
		int height = DensityUtil.dip2px(activity, 5);
		txtLayout.setMargins(0, height, 0, height);
		txtLayout.gravity = Gravity.CENTER;
		textView.setTextColor(ColorRes.normal);
		textView.setText(text);
		textView.setTextSize(18);
		textView.setLayoutParams(txtLayout);
		textView.setId(7902290);
		childLayout.addView(textView);

		ImageView img = new ImageView(activity);
		LinearLayout.LayoutParams imgLayout = createMatchWidthParams();
		img.setBackgroundDrawable(activity.getResources().getDrawable(
				ResourceUtil.getDrawableId(activity,
						"ump_select_bank_line_normal")));
		img.setLayoutParams(imgLayout);
		img.setId(7902291);
		childLayout.addView(img);

		return childLayout;
	}

	public LinearLayout.LayoutParams createWrapParams() {
		return new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public LinearLayout.LayoutParams createMatchWidthParams() {
		return new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}
}
