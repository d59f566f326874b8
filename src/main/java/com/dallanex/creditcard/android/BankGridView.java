/*
 * Builds a grid of bank-logo buttons from either a list of banks or a list of saved cards. Each
 * button sits in a cell above its name label, and the cells are laid out in rows of four. Every
 * button is registered with one SelectionManager, which keeps a single selection and forwards it
 * to the focus callback. When overflow banks exist, slot 7 becomes one shared other button with
 * its own callback. selectBank and highlight mark a button by bank code or by slot without firing
 * any focus callback.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

// 多卡行显示列表
public class BankGridView extends LinearLayout {
	/**
	 * 银行列表,有指定的银行，按钮，单元格，以及银行按钮添加事件
	 */
	private final ArrayList<Bank> banks;
	/**
	 * Overflow banks get no cells of their own; when this list is non-empty, they are reached only
	 * through the single button at slot 7.
	 */
	private final ArrayList<Bank> otherBanks;
	private final ArrayList<Card> cards;
	/**
	 * otherCards only joins cards in createBankButton's check for which list to read; no cell is
	 * built from it.
	 */
	private final ArrayList<Card> otherCards;
	/**
	 * Both arrays are sized to buttonCount and filled slot by slot in buildLayout, so a cell's
	 * slot always equals its button's index.
	 */
	private SelectableImageButton[] buttons;
	private LinearLayout[] cells;
	// 银行选择按钮单元格宽度
	private int width;
	private Context context;
	private FocusCallback listener;
	/**
	 * Unlike listener, which goes to every bank button, this callback is still null while the
	 * constructor builds the other button, so setOtherListener has to hand it over afterwards.
	 */
	private FocusCallback otherListener;
	/**
	 * 控件选择管理器，管理每个选择按钮的状态
	 */
	private SelectionManager selector;
	private int buttonCount;
	/**
	 * 更多银行按钮
	 */
	private SelectableImageButton otherButton;
	private boolean hasOther = false;

	public BankGridView(Context context, ArrayList<Bank> banks, ArrayList<Bank> otherBanks, int width,
			FocusCallback listener) {
		super(context);
		this.banks = banks;
		this.otherBanks = otherBanks;
		this.listener = listener;
		this.cards = null;
		this.otherCards = null;
		this.setOrientation(LinearLayout.VERTICAL);
		selector = new SelectionManager();

		// One extra slot is counted only for a non-empty overflow list: 7 banks plus 3 overflow
		// banks give 8 slots, and 8 banks with no overflow also give 8.
		int otherButtonCount = otherBanks!=null && otherBanks.size()>0?1:0;
		
		if (otherBanks!=null && otherBanks.size()>0) {
			hasOther = true;
		}
		// banks must be non-null here; its size plus the optional other slot fixes the length of
		// both arrays before buildLayout fills them.
		buttonCount = banks.size() + otherButtonCount;
		buttons = new SelectableImageButton[buttonCount];
		cells = new LinearLayout[buttonCount];
		this.context=context;
		this.width=width;
		buildLayout();
	}

	public BankGridView(DallanexActivity dallanexActivity,
			ArrayList<Card> cards, ArrayList<Card> otherCards,int width, FocusCallback listener) {
		super(dallanexActivity);
		this.listener = listener;
		this.banks = null;
		this.otherBanks = null;
		this.cards = cards;
		this.otherCards = otherCards;
		this.setOrientation(LinearLayout.VERTICAL);
		selector = new SelectionManager();

		// A card grid has one slot per card and never gets an other button, so cards must be
		// non-null.
		buttonCount = this.cards.size();
		buttons = new SelectableImageButton[buttonCount];
		cells = new LinearLayout[buttonCount];
		this.context=dallanexActivity;
		this.width=width;
		
		buildLayout();
	}
	/**
	 * Stores the callback, and if the other button already exists, passes it on at once, because
	 * createOtherButton read this field while it was still null.
	 */
	public void setOtherListener(FocusCallback listener){
		this.otherListener = listener;
		if (otherButton != null){
			otherButton.setListener(listener);
		}
	}
	/**
	 * Loads the checked drawable once and uses only its intrinsic size, so every button matches
	 * the selection overlay that applySelection draws on it.
	 */
	private void buildLayout() {
		// 获取图像按钮选中图标
		Drawable checkedDrawable = context.getResources().getDrawable(
				ResourceUtil.getDrawableId(context, "ump_select_back_checked_on"));
		for (int index = 0; index < buttons.length; index++) {
			SelectableImageButton button;
			//当前按钮为第八个并且有更多银行按钮
			if(index == 7 && otherBanks != null && otherBanks.size() > 0){
				button = createOtherButton(checkedDrawable);
			}else{
				button = createBankButton(index, checkedDrawable);
			}
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			cell.addView(button);
			// 单元格布局属性,根据宽度计算
			LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(
					width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonLayout.topMargin = DensityUtil.dip2px(context, 5);
			cell.setLayoutParams(buttonLayout);
			// 银行名称布局属性
			LinearLayout.LayoutParams txtLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 银行按钮下银行名称
			TextView bankNameView = new TextView(context);
			// 当前银行列表为历史卡列表
			if (cards != null) {
				bankNameView.setText(cards.get(index).getBankName());
			} else {
				if(index == 7 && otherBanks != null && otherBanks.size() > 0){
					bankNameView.setText("其他");
				}else{
				// 优先显示银行简称，没有简称时显示银行名称
				String simpleBankName = BankNames.getShortName(banks
						.get(index).getBankCode());
				// getShortName returns null for codes outside its table, and then the full bank
				// name is shown.
				if (TextUtils.isEmpty(simpleBankName)) {
					simpleBankName = banks.get(index).getBankName();
				}
				bankNameView.setText(simpleBankName);
				}
			}
			
			bankNameView.setTextSize(12);
			bankNameView.setTextColor(Color.BLACK);
			bankNameView.setLayoutParams(txtLayout);
			cell.addView(bankNameView);

			cells[index] = cell;
		
		}
		// Up to 4 cells make one row; 5 to 8 make a top row of 4 and a bottom row with the rest (6
		// cells give 4 + 2); above 8, only cells 0 to 7 are placed, in two rows of four.
		boolean isMore4 = buttonCount > 4;
		boolean isMore8 = buttonCount > 8;
		if (isMore4 && !isMore8) {
			LinearLayout topCells = new LinearLayout(context);
			for (int i = 0; i < 4; i++) {
				topCells.addView(cells[i]);
			}
			LinearLayout bottomCells = new LinearLayout(context);
			for (int i = 4; i < buttonCount; i++) {
				bottomCells.addView(cells[i]);
			}
			this.addView(topCells);
			this.addView(bottomCells);
		} else if(isMore8){
			LinearLayout topCells = new LinearLayout(context);
			for (int i = 0; i < 4; i++) {
				topCells.addView(cells[i]);
			}
			LinearLayout bottomCells = new LinearLayout(context);
			for (int i = 4; i < 8; i++) {
				bottomCells.addView(cells[i]);
			}
			this.addView(topCells);
			this.addView(bottomCells);
		}else if (!isMore4) {
			LinearLayout onlyOne = new LinearLayout(context);
			for (int i = 0; i < buttonCount; i++) {
				onlyOne.addView(cells[i]);
			}
			this.addView(onlyOne);
		}
	}

	// 清除选中银行
	public void clearSelection() {
		//为空就表示当前buttons尚未创建成功
		if(buttons==null) return;
		// Resetting the selector's id to -1 means the next click on any button, including the one
		// last selected, is handled as a new selection instead of being ignored as a repeat.
		selector.setSelectedId(-1);
		for (SelectableImageButton button : buttons) {
			button.setImageDrawable(null);
			button.setChecked(false);
		}
	}

	// 选择指定索引的银行
	public void selectIndex(int i) {
		// Goes through the SelectionManager, so unlike highlight the button's focus callback
		// fires; indexes at or past the end, and empty slots, are ignored.
		if (buttons!=null && buttons.length > i && buttons[i] != null) {
			selector.selectItem(i);
		}

	}
	// 高亮指定索引的按钮
	public void highlight(int index) {
		// Shows the checked overlay on one button after clearing all the others; the selector's id
		// stays -1 and no callback fires, so a later tap on this same button still counts as a new
		// selection.
		if (buttons!=null && buttons.length > index) {
			DebugLog.log("设置按钮点击效果"+index);
			SelectableImageButton button = buttons[index];
			if (button != null) {
				clearSelection();
				button.setImageDrawable(context.getResources()
						.getDrawable(
								ResourceUtil.getDrawableId(context,
								"ump_select_back_checked_on")));
			}
		}

	}

	// 银行选择按钮
	private SelectableImageButton createBankButton(int index, Drawable checkedDrawable) {
		SelectableImageButton button = new SelectableImageButton(context);
		String resourcePrefix = "";
		// The logo comes from resource ump_<lowercased code>: code B001 looks for ump_b001, and
		// ump_union is used when getDrawableId returns 0 for it.
		String bankName;
		// 银行列表
		if (cards == null && otherCards == null) {
			// 银行列表中属性编码即对应资源id
			bankName = banks.get(index).getBankCode().toLowerCase();
			// 如果图片资源中不存在银行图片资源，显示银联图标
			if (ResourceUtil.getDrawableId(context, "ump_"
					+ bankName) == 0) {
				bankName = "union";
			}
			// The tag carries the Bank, or below the Card, that the button stands for.
			button.setTag(banks.get(index));
		} else {
			// 银行列表中属性编码即对应资源id
			bankName = cards.get(index).getBankCode().toLowerCase();
			// 如果图片资源中不存在银行图片资源，显示银联图标
			if (ResourceUtil.getDrawableId(context, "ump_"
					+ bankName) == 0) {
				bankName = "union";
			}
			button.setTag(cards.get(index));
		}
		// setIndex must run before selector.register, which keys the button and its click listener
		// by getIndex; with the default -1, every button would share one key and only the first
		// would be stored.
		button.setIndex(index);
		button.setListener(listener);
		// 按钮尺寸与选中图标一致
		LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(
				checkedDrawable.getIntrinsicWidth(),
				checkedDrawable.getIntrinsicHeight());
		button.setLayoutParams(buttonLayout);
		// 图片周围留白设置，此处不进行留白设置
		button.setPadding(0, 0, 0, 0);
		// 添加选择监听
		selector.register(button);
		// 搜集选择按钮
		buttons[index] = button;
		// The logo is set as the background, which leaves the image slot free for the checked
		// overlay.
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setBackgroundResource(ResourceUtil.getDrawableId(context,
			"ump_" + bankName));
		return button;
	}
	
	/**
	 * Builds the single other button, always at slot 7, with the union logo and the other-bank
	 * callback.
	 */
	private SelectableImageButton createOtherButton(Drawable checkedDrawable) {
		int index = 7;
		hasOther = true;
		// Turns on the selector's repeat-click rule for slot 7, so each repeat tap fires the
		// callback again.
		selector.setHasOtherButton(hasOther);
		otherButton = new SelectableImageButton(context);
		// other = true keeps the checked overlay off this button, and stops the selector from
		// clearing the bank buttons' overlays when it is tapped.
		otherButton.other = true;
		String bankName = "ump_union";
			
		otherButton.setIndex(index);
		otherButton.setListener(otherListener);
		// 按钮尺寸与选中图标一致
		LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(
				checkedDrawable.getIntrinsicWidth(),
				checkedDrawable.getIntrinsicHeight());
		otherButton.setLayoutParams(buttonLayout);
		// 图片周围留白设置，此处不进行留白设置
		otherButton.setPadding(0, 0, 0, 0);
		// 添加选择监听
		selector.register(otherButton);
		// 搜集选择按钮
		buttons[index] = otherButton;
		otherButton.setBackgroundColor(Color.TRANSPARENT);
		otherButton.setBackgroundResource(ResourceUtil.getDrawableId(context,
			bankName));
		return otherButton;
	}
	
	
	/**
	 * 更多银行中选中项的索引
	 */
	int otherIndex=0;
	/**
	 * Looks bankCode up first in banks, highlighting its slot, then in otherBanks, highlighting
	 * slot 7 and storing the match position in otherIndex. A code found in both lists ends up on
	 * slot 7 and returns the otherBanks entry. No match returns null and leaves otherIndex at 0.
	 * Needs a non-null code and a grid built from banks.
	 */
	public Bank selectBank(String bankCode) {
		Bank bank = null;
		// The reset makes a code absent from otherBanks leave the dialog preselection on the first
		// entry.
		otherIndex = 0;
		ArrayList<Bank> totals = banks;
		for(int i=0;i<totals.size();i++){
			Bank temp = totals.get(i);
			if (bankCode.equals(temp.getBankCode())) {
				// 找到卡，选择状态改为选中
				bank = temp;
				highlight(i);
				break;
			}
		}

		if(otherBanks != null && otherBanks.size() > 0){
			int index=0;
			for(int i=0;i<otherBanks.size();i++){
				Bank temp = otherBanks.get(i);
				if (bankCode.equals(temp.getBankCode())){
					index = i;
					bank = temp;
					highlight(7);
					break;
				}
			}
			// showBankDialog preselects this value; a code at position 2 of otherBanks sets it to
			// 2.
			otherIndex = index;
			
		}
		
		return bank;
	}
}
