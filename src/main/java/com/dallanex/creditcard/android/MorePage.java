/*
 * Builds a scrollable panel of four collapsible sections: supported banks, frequent questions,
 * cooperation contacts and about. Each section is a tappable header row followed by a content
 * block that starts hidden. buildContent assembles the views in display order and then calls
 * bindClickListeners, which attaches one listener class per row; those listeners read and change
 * this page's package-private row, body and bitmap fields directly. Each header's right-hand arrow
 * ImageView uses the section icon's drawable resource id as its view id, which is how
 * refreshArrowIcons and the listeners find it again. The two arrow bitmaps are decoded in the
 * constructor and shared by every row.
 */
package com.dallanex.creditcard.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The four click listener classes in this package hold a reference to this panel and change its
 * fields, which is why the fields below have package access.
 */
public class MorePage extends BasePanel {
	/**
	 * Header rows built by createMenuRow; they are null until buildContent has run, and
	 * bindClickListeners and refreshArrowIcons dereference all four.
	 */
	RelativeLayout supportBanksRow;// 支持银行
	RelativeLayout questionsRow;// 常见问题
	RelativeLayout cooperationRow;// 合作
	RelativeLayout aboutRow;// 关于

	/**
	 * Section bodies placed directly below their headers; each starts GONE, and each listener
	 * hides the other three, so at most one is visible after a tap.
	 */
	LinearLayout supportBanksContent;// 支持银行
	LinearLayout cooperationContent;// 合作
	LinearLayout questionsContent;// 常见问题
	LinearLayout aboutContent;// 关于

	/**
	 * A down arrow marks a closed section and an up arrow an open one; every row's arrow starts
	 * down, and refreshArrowIcons resets all four to down.
	 */
	Bitmap arrowDownBitmap;
	Bitmap arrowUpBitmap;

	public MorePage(DallanexActivity activity) {
		super(activity);

		// Both bitmaps are decoded once here; createMenuRow and the listeners reuse these same
		// objects for every row.
		this.arrowDownBitmap = BitmapFactory.decodeResource(activity
				.getResources(), ResourceUtil
				.getDrawableId(activity, "ump_more_arrow_down"));
		this.arrowUpBitmap = BitmapFactory.decodeResource(activity
				.getResources(), ResourceUtil
				.getDrawableId(activity, "ump_more_arrow_up"));
	}

	@Override
	protected void buildContent(LinearLayout root) {
		// This method adds one child to root, the ScrollView, which holds a single vertical column
		// with each section's header and body in display order.
		root.setBackgroundColor(this.getResources().getColor(
				android.R.color.white));

		root.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParamsConstants.matchWidthWrapHeight));
		root.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		ScrollView scrollView = new ScrollView(activity);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// fillViewport stretches the column to the visible height when every section is collapsed
		// and the content is shorter than the screen.
		scrollView.setFillViewport(true);

		// 支持银行menu
		this.supportBanksRow = createMenuRow(ResourceUtil.getDrawableId(activity,
				"ump_more_support_banks"), "支持银行");

		/**
		 * -------- 支持银行 begin ------------
		 */
		supportBanksContent = new LinearLayout(activity);
		supportBanksContent.setId(0);
		LinearLayout.LayoutParams lpmore_1 = new LinearLayout.LayoutParams(
				LayoutParamsConstants.matchWidthWrapHeight);
		supportBanksContent.setLayoutParams(lpmore_1);
		// 10dp padding on every side, converted to pixels for the screen density; the other three
		// bodies use the same padding.
		supportBanksContent.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity,
				10), DensityUtil.dip2px(activity, 10));
		supportBanksContent.setOrientation(LinearLayout.VERTICAL);
		supportBanksContent.setVisibility(View.GONE);// 默认不显示

		TextView moreTxt_credit = new TextView(activity);
		// The heading and the bank list share one SpannableString, and the span covers only the
		// heading: "信用卡" has length 3, so indices 0 to 2 get highlightText, while the newline and
		// the list keep normalText.
		SpannableString moreSpan_credit = new SpannableString("信用卡"
				+ "\n"
				+ CardRegistry.cardTypes.get(0)
						.getBankList());
		moreSpan_credit.setSpan(new ForegroundColorSpan(
				ColorRes.highlightText), 0, "信用卡"
				.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		moreTxt_credit.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 5),
				DensityUtil.dip2px(activity, 5), 0);

		moreTxt_credit.setTextColor(ColorRes.normalText);
		moreTxt_credit.setText(moreSpan_credit);
		supportBanksContent.addView(moreTxt_credit);

		TextView moreTxt_depositcard = new TextView(activity);
		// Index 6 supplies the bank list for this heading. cardTypes must hold key 6, or
		// getBankList throws NullPointerException while the page is being built.
		SpannableString moreSpan_depositcard = new SpannableString("储蓄卡"
				+ "\n"
				+ CardRegistry.cardTypes.get(6)
						.getBankList());
		moreSpan_depositcard.setSpan(new ForegroundColorSpan(
				ColorRes.highlightText), 0, "储蓄卡"
				.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		moreTxt_depositcard.setPadding(DensityUtil.dip2px(activity, 10),
				DensityUtil.dip2px(activity, 5), DensityUtil.dip2px(activity, 5), 0);
		moreTxt_depositcard.setTextColor(ColorRes.normalText);
		moreTxt_depositcard.setText(moreSpan_depositcard);
		supportBanksContent.addView(moreTxt_depositcard);

		// Each section is added as header then body, so a body opens directly under its own row;
		// the order of these addView pairs is the on-screen order.
		linearLayout.addView(supportBanksRow);
		linearLayout.addView(supportBanksContent);

		/**
		 * -------- 支持银行 end ------------
		 */

		// 常见问题menu
		this.questionsRow = createMenuRow(ResourceUtil.getDrawableId(activity,
				"ump_more_questions"), "常见问题");

		/**
		 * ------- 常见问题 begin ------------
		 */
		questionsContent = new LinearLayout(activity);
		LinearLayout.LayoutParams questionsContentLP = new LinearLayout.LayoutParams(
				LayoutParamsConstants.matchWidthWrapHeight);
		questionsContent.setLayoutParams(questionsContentLP);
		questionsContent.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity,
				10), DensityUtil.dip2px(activity, 10));
		questionsContent.setOrientation(LinearLayout.VERTICAL);
		questionsContent.setVisibility(View.GONE);// 默认不显示

		// createTextBlock highlights only the first N characters, so each question passes the
		// length of its own question line as N and the answer after the newline stays normal. The
		// question literal appears twice, so an edit must change both copies.
		TextView questionsTxt_1 = createTextBlock("1.如何查看信用卡的有效期与CVN2信息？\n"
				+ "信用卡卡号为信用卡正面的最长数字，有效期为信用卡中间的带/的两个数字信息(如08/13,前面是月份，后面是年份)，安全码为信用卡背面签名栏数字后三位。",
				"1.如何查看信用卡的有效期与CVN2信息？".length());
		questionsContent.addView(questionsTxt_1);

		TextView questionsTxt_2 = createTextBlock(
				"2.收不到短信验证码怎么办？\n"
						+ "网络通讯异常时会造成短信丢失或延时，如果出现丢失或者延时未收到短信，需要您耐心等待一下，并请确认您的短信没有被安全软件拦截。您也可以尝试再次点击页面上的“获取”按钮，重新获取验证码。如有疑问请致电：4001234567。",
				"2.收不到短信验证码怎么办？".length());
		questionsContent.addView(questionsTxt_2);

		TextView questionsTxt_3 = createTextBlock(
				"3.银行预留手机号码错误？\n" + "银行预留手机号码错误，应致电相关发卡银行进行修改。",
				"3.银行预留手机号码错误？".length());
		questionsContent.addView(questionsTxt_3);

		TextView questionsTxt_4 = createTextBlock(
				"4.我在银行预留的手机号码已停用怎么办？\n" + "银行预留手机号码错误，应致电相关发卡银行进行修改。",
				"4.我在银行预留的手机号码已停用怎么办？".length());
		questionsContent.addView(questionsTxt_4);

		TextView questionsTxt_5 = createTextBlock("5.手机支付单笔支付限额是多少？\n"
				+ "单笔支付限额以发卡行规定限额为准。", "5.手机支付单笔支付限额是多少？".length());
		questionsContent.addView(questionsTxt_5);

		TextView questionsTxt_6 = createTextBlock("6.如何使用快捷支付？\n"
				+ "当用户成功在U付收银台成功支付过一笔订单的用户，在下次支付时，可以不必输入银行卡号，快速选择历史卡进行支付。",
				"6.如何使用快捷支付？".length());
		questionsContent.addView(questionsTxt_6);

		TextView questionsTxt_7 = createTextBlock("7.银行卡扣款成功了却显示支付失败？\n"
				+ "如果您确认已扣款已成功了，由于网络延迟原因返回信息有误，请您不必着急，以商户客户端支付结果为准。",
				"7.银行卡扣款成功了却显示支付失败？".length());
		questionsContent.addView(questionsTxt_7);

		TextView questionsTxt_8 = createTextBlock("8.信息泄露如何处理？\n"
				+ "若发生银行卡遗失、密码泄露，请第一时间致电发卡行冻结相关银行卡。",
				"8.信息泄露如何处理？".length());
		questionsContent.addView(questionsTxt_8);

		linearLayout.addView(questionsRow);
		linearLayout.addView(questionsContent);
		/**
		 * ------- 常见问题 end ------------
		 */

		// 合作menu
		this.cooperationRow = createMenuRow(ResourceUtil.getDrawableId(activity,
				"ump_more_cooporation"), "我想合作");

		/**
		 * ------- 合作 begin ------------
		 */
		cooperationContent = new LinearLayout(activity);
		LinearLayout.LayoutParams cooperationContentLP = new LinearLayout.LayoutParams(
				LayoutParamsConstants.matchWidthWrapHeight);
		cooperationContent.setLayoutParams(cooperationContentLP);
		cooperationContent.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10),
				DensityUtil.dip2px(activity, 10));
		cooperationContent.setOrientation(LinearLayout.VERTICAL);
		cooperationContent.setVisibility(View.GONE);// 默认不显示

		// Each cooperation entry is its own vertical LinearLayout, with a highlighted label above
		// the value line.
		LinearLayout cooperationContent_sub1 = new LinearLayout(activity);
		LinearLayout.LayoutParams ccs1LP = new LinearLayout.LayoutParams(
				LayoutParamsConstants.wrapContent);
		// This first entry has no top padding, while the second and third get 10dp on top; that
		// top padding is what spaces the entries apart.
		cooperationContent_sub1.setPadding(DensityUtil.dip2px(activity, 10), 0, DensityUtil.dip2px(activity, 10), 0);

		cooperationContent_sub1.setLayoutParams(ccs1LP);

		cooperationContent_sub1.setOrientation(LinearLayout.VERTICAL);

		TextView cooperationTxt_1 = new TextView(activity);

		cooperationTxt_1.setTextColor(ColorRes.highlightText);
		cooperationTxt_1.setText("U付手机支付：");
		cooperationContent_sub1.addView(cooperationTxt_1);

		TextView cooperationTxt_1_1 = new TextView(activity);

		cooperationTxt_1_1.setTextColor(ColorRes.normalText);
		cooperationTxt_1_1.setPadding(DensityUtil.dip2px(activity,0), 0, 0, 0);
		// The auto-link mask takes effect when text is set, so it must come before setText;
		// swapping these two lines would leave the value as plain, untappable text.
		cooperationTxt_1_1.setAutoLinkMask(Linkify.WEB_URLS);
		cooperationTxt_1_1.setText("m.cashier.example");
		cooperationContent_sub1.addView(cooperationTxt_1_1);

		cooperationContent.addView(cooperationContent_sub1);

		LinearLayout cooperationContent_sub2 = new LinearLayout(activity);
		LinearLayout.LayoutParams ccs2LP = new LinearLayout.LayoutParams(
				LayoutParamsConstants.wrapContent);
		cooperationContent_sub2.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity,
				10), 0);

		cooperationContent_sub2.setLayoutParams(ccs2LP);

		cooperationContent_sub2.setOrientation(LinearLayout.VERTICAL);

		TextView cooperationTxt_2 = new TextView(activity);
		cooperationTxt_2.setTextColor(ColorRes.highlightText);
		cooperationTxt_2.setText("U付业务门户：");
		cooperationContent_sub2.addView(cooperationTxt_2);

		TextView cooperationTxt_2_2 = new TextView(activity);

		cooperationTxt_2_2.setTextColor(ColorRes.normalText);
		cooperationTxt_2_2.setPadding(DensityUtil.dip2px(activity,0), 0, 0, 0);
		// Mask first, then setText, so the web address becomes a link.
		cooperationTxt_2_2.setAutoLinkMask(Linkify.WEB_URLS);
		cooperationTxt_2_2.setText("www.portal.example");
		cooperationContent_sub2.addView(cooperationTxt_2_2);
		cooperationContent.addView(cooperationContent_sub2);

		LinearLayout cooperationContent_sub3 = new LinearLayout(activity);
		LinearLayout.LayoutParams ccs3LP = new LinearLayout.LayoutParams(
				LayoutParamsConstants.wrapContent);
		cooperationContent_sub3.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity,
				10), 0);

		cooperationContent_sub3.setLayoutParams(ccs3LP);

		cooperationContent_sub3.setOrientation(LinearLayout.VERTICAL);

		TextView cooperationTxt_3 = new TextView(activity);
		cooperationTxt_3.setTextColor(ColorRes.highlightText);
		cooperationTxt_3.setText("业务联系邮箱：");
		cooperationContent_sub3.addView(cooperationTxt_3);

		TextView cooperationTxt_3_3 = new TextView(activity);

		cooperationTxt_3_3.setTextColor(ColorRes.normalText);
		cooperationTxt_3_3.setPadding(DensityUtil.dip2px(activity,0), 0, 0, 0);
		// EMAIL_ADDRESSES rather than WEB_URLS, so Linkify makes the value a mailto link instead
		// of a web link.
		cooperationTxt_3_3.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
		cooperationTxt_3_3.setText("user@cashier.example");
		cooperationContent_sub3.addView(cooperationTxt_3_3);
		cooperationContent.addView(cooperationContent_sub3);

		linearLayout.addView(cooperationRow);
		linearLayout.addView(cooperationContent);
		/**
		 * ------- 合作 end ------------
		 */

		// 关于menu
		aboutRow = createMenuRow(ResourceUtil.getDrawableId(activity,
				"ump_more_about"), "关于");

		/**
		 * ------- 关于 begin ------------
		 */
		aboutContent = new LinearLayout(activity);
		LinearLayout.LayoutParams abountContentLP = new LinearLayout.LayoutParams(
				LayoutParamsConstants.matchWidthWrapHeight);
		aboutContent.setLayoutParams(abountContentLP);
		aboutContent.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10),
				DensityUtil.dip2px(activity, 10));

		aboutContent.setOrientation(LinearLayout.VERTICAL);
		aboutContent.setVisibility(View.GONE);// 默认不显示

		TextView aboutTxt_1 = new TextView(activity);
		// No span is set on this SpannableString, so the whole block shows in normalText.
		SpannableString aboutSpan_1 = new SpannableString("U付收银台"
				+ "\n" + "版本号： V1.1" + "\n" + "适用于Android1.6及以上操作系统");

		aboutTxt_1.setTextColor(ColorRes.normalText);
		aboutTxt_1.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 5),
				DensityUtil.dip2px(activity, 5), 0);

		aboutTxt_1.setText(aboutSpan_1);
		aboutContent.addView(aboutTxt_1);

		ImageView lineShapeImg_1 = new ImageView(activity);
		// Each divider gets its own LayoutParams built from matchWidthParams, plus 10dp margins
		// above and below. Changing one divider's margins therefore does not move the others.
		LinearLayout.LayoutParams lineshapeLP_1 = new LinearLayout.LayoutParams(
				matchWidthParams());
		lineshapeLP_1.setMargins(0, DensityUtil.dip2px(activity, 10), 0, DensityUtil.dip2px(activity, 10));

		lineShapeImg_1.setLayoutParams(lineshapeLP_1);
		lineShapeImg_1.setBackgroundResource(ResourceUtil.getDrawableId(activity,
				"ump_orderdetail_divideline"));
		aboutContent.addView(lineShapeImg_1);

		LinearLayout aboutContent_sub1 = new LinearLayout(activity);
		LinearLayout.LayoutParams aloutContent_ccs1LP = new LinearLayout.LayoutParams(
				LayoutParamsConstants.wrapContent);
		aboutContent_sub1.setPadding(DensityUtil.dip2px(activity, 10), 0, DensityUtil.dip2px(activity, 10), 0);
		aboutContent_sub1.setLayoutParams(aloutContent_ccs1LP);
		// Horizontal, so the label and the phone number sit side by side; the number's 10dp left
		// padding separates them.
		aboutContent_sub1.setOrientation(LinearLayout.HORIZONTAL);
		TextView aboutContent_sub1_txt = new TextView(activity);

		aboutContent_sub1_txt.setTextColor(ColorRes.normalText);
		aboutContent_sub1_txt.setText("客服电话：");
		aboutContent_sub1.addView(aboutContent_sub1_txt);

		TextView aboutContent_sub1_Phone_txt = new TextView(activity);

		aboutContent_sub1_Phone_txt.setTextColor(ColorRes.normalText);
		aboutContent_sub1_Phone_txt.setPadding(DensityUtil.dip2px(activity, 10), 0, 0, 0);
		// PHONE_NUMBERS turns the number into a tel link; the mask again comes before setText.
		aboutContent_sub1_Phone_txt.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		aboutContent_sub1_Phone_txt.setText("4001 234567");
		aboutContent_sub1.addView(aboutContent_sub1_Phone_txt);

		aboutContent.addView(aboutContent_sub1);

		ImageView lineShapeImg_2 = new ImageView(activity);
		LinearLayout.LayoutParams lineshapeLP_2 = new LinearLayout.LayoutParams(
				matchWidthParams());
		lineshapeLP_2.setMargins(0, DensityUtil.dip2px(activity, 10), 0, DensityUtil.dip2px(activity, 10));
		lineShapeImg_2.setLayoutParams(lineshapeLP_2);
		lineShapeImg_2.setBackgroundResource(ResourceUtil.getDrawableId(activity,
				"ump_orderdetail_divideline"));
		aboutContent.addView(lineShapeImg_2);

		TextView aboutTxt_2 = new TextView(activity);

		aboutTxt_2.setTextColor(ColorRes.normalText);
		aboutTxt_2.setPadding(DensityUtil.dip2px(activity, 10), 0,
				DensityUtil.dip2px(activity, 5), 0);

		aboutTxt_2.setText("示例科技 版权所有 \n" + "Copyright© 2003-2013");
		aboutContent.addView(aboutTxt_2);

		ImageView lineShapeImg_3 = new ImageView(activity);
		LinearLayout.LayoutParams lineshapeLP_3 = new LinearLayout.LayoutParams(
				matchWidthParams());
		lineshapeLP_3.setMargins(0, DensityUtil.dip2px(activity, 10), 0, DensityUtil.dip2px(activity, 10));
		lineShapeImg_3.setLayoutParams(lineshapeLP_3);
		lineShapeImg_3.setBackgroundResource(ResourceUtil.getDrawableId(activity,
				"ump_orderdetail_divideline"));
		aboutContent.addView(lineShapeImg_3);

		linearLayout.addView(aboutRow);
		linearLayout.addView(aboutContent);
		/**
		 * ------- 关于 end ------------
		 */

		scrollView.addView(linearLayout, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(scrollView);

		// This must run last: it dereferences all four header rows, which exist only after the
		// code above has created them.
		bindClickListeners();

	}

	/**
	 * Returns a new StateListDrawable on each call, so each header row gets its own instance. The
	 * drawable uses the first entry whose state set matches the view, so the pressed entries come
	 * first and the empty set, which matches any state, stays last as the fallback. For example,
	 * an enabled, pressed, unfocused row fails the first entry, matches the second and shows the
	 * touch image. An enabled row that is neither pressed nor focused falls through to the fourth
	 * entry and shows the normal image.
	 */
	public Drawable createBackgroundSelector() {
		StateListDrawable drawable = new StateListDrawable();

		Drawable downDrawable = activity.getResources().getDrawable(
				ResourceUtil.getDrawableId(activity, "ump_more_bg_touch"));
		Drawable upDrawable = activity.getResources().getDrawable(
				ResourceUtil.getDrawableId(activity, "ump_more_bg_normal"));

		drawable.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused, android.R.attr.state_pressed },
				downDrawable);

		drawable.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_pressed }, downDrawable);

		drawable.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, upDrawable);

		drawable.addState(new int[] { android.R.attr.state_enabled }, upDrawable);

		drawable.addState(new int[] {}, upDrawable);
		return drawable;
	}

	/**
	 * 创建menu row，右侧箭头图标的id即为菜单图标的资源id
	 */
	private RelativeLayout createMenuRow(int imgResourceId, String menuTitle) {
		// The icon name passed in is also the key the listeners and refreshArrowIcons use to find
		// this row's arrow. For example, the about row is built from ump_more_about, and
		// AboutClickListener looks up ump_more_about, so both names must change together.
		RelativeLayout row = new RelativeLayout(activity);
		row
				.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParamsConstants.matchWidthWrapHeight));
		row.setBackgroundDrawable(createBackgroundSelector());
		row.setGravity(Gravity.FILL_HORIZONTAL);

		Bitmap rowIconBitmap = BitmapFactory.decodeResource(activity
				.getResources(), imgResourceId);
		// The icon ImageView gets no id, so findViewById on the row with imgResourceId can match
		// only the arrow created below.
		ImageView rowIconImage = new ImageView(activity);
		RelativeLayout.LayoutParams rilp = new RelativeLayout.LayoutParams(
				LayoutParamsConstants.wrapContent);
		rilp.addRule(RelativeLayout.CENTER_VERTICAL);
		rilp.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);
		rowIconImage.setLayoutParams(rilp);
		rowIconImage.setImageBitmap(rowIconBitmap);
		row.addView(rowIconImage);

		TextView rowTitle = new TextView(activity);
		RelativeLayout.LayoutParams rtlp = new RelativeLayout.LayoutParams(
				LayoutParamsConstants.wrapContent);
		rtlp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The title is placed by its 50dp left margin alone, with no rule tying it to the icon.
		// With the icon's 10dp margin, the title clears the icon only while the icon is narrower
		// than about 40dp.
		rtlp.setMargins(DensityUtil.dip2px(activity, 50), 0, 0, 0);
		rowTitle.setLayoutParams(rtlp);
		rowTitle.setTextSize(TextSizeConfig.menuTitle);
		rowTitle.setTextColor(ColorRes.menuTitleText);
		rowTitle.setText(menuTitle);
		row.addView(rowTitle);

		// 默认箭头朝下
		ImageView rowImage = new ImageView(activity);
		RelativeLayout.LayoutParams rilp1 = new RelativeLayout.LayoutParams(
				LayoutParamsConstants.wrapContent);
		// The arrow is pinned to the right edge with a 15dp inset and centred vertically, whatever
		// the title's length.
		rilp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rilp1.addRule(RelativeLayout.CENTER_VERTICAL);
		rilp1.setMargins(0, 0, DensityUtil.dip2px(activity, 15), 0);

		rowImage.setLayoutParams(rilp1);
		rowImage.setImageBitmap(this.arrowDownBitmap);
		rowImage.setId(imgResourceId);
		row.addView(rowImage);

		return row;

	}

	/**
	 * 绑定menu click事件
	 */
	private void bindClickListeners() {

		// Each listener receives this page and reads its fields when tapped, so all four rows and
		// bodies must already be assigned by that time.
		supportBanksRow.setOnClickListener(new SupportBanksClickListener(this));

		questionsRow.setOnClickListener(new QuestionsClickListener(this));

		cooperationRow.setOnClickListener(new CooperationClickListener(this));

		aboutRow.setOnClickListener(new AboutClickListener(this));
	}

	/**
	 *
	 * 收起所有箭头的图标（箭头朝下）
	 */
	final void refreshArrowIcons() {
		// 默认箭头朝下
		ImageView supportBanksImage = (ImageView) supportBanksRow
				.findViewById(ResourceUtil.getDrawableId(activity,
						"ump_more_support_banks"));
		// Each lookup uses the same drawable name buildContent passed to createMenuRow for that
		// row; a mismatch makes findViewById return null and the setImageBitmap call below throw.
		ImageView questionsImage = (ImageView) questionsRow
				.findViewById(ResourceUtil.getDrawableId(activity,
						"ump_more_questions"));
		ImageView cooperationImage = (ImageView) cooperationRow
				.findViewById(ResourceUtil.getDrawableId(activity,
						"ump_more_cooporation"));
		ImageView aboutImage = (ImageView) aboutRow
				.findViewById(ResourceUtil.getDrawableId(activity,
						"ump_more_about"));
		// 全部改变为arrowDownBitmap
		supportBanksImage.setImageBitmap(this.arrowDownBitmap);
		// Every listener calls this before toggling its own section, so after any tap only the
		// section being opened can show an up arrow.
		questionsImage.setImageBitmap(this.arrowDownBitmap);
		cooperationImage.setImageBitmap(this.arrowDownBitmap);
		aboutImage.setImageBitmap(this.arrowDownBitmap);

	}

	private TextView createTextBlock(String text, int imptRegion) {
		// imptRegion is an exclusive end index: characters 0 to imptRegion-1 are highlighted. It
		// must not exceed text.length(), or setSpan throws IndexOutOfBoundsException.
		TextView textView = new TextView(activity);
		textView.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 5),
				DensityUtil.dip2px(activity, 5), DensityUtil.dip2px(activity, 5));
		SpannableString txtSpan = new SpannableString(text);
		txtSpan.setSpan(new ForegroundColorSpan(
				ColorRes.highlightText), 0, imptRegion,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// setTextColor sets the base colour; the span overrides it only over its own range.
		textView.setTextColor(ColorRes.normalText);
		textView.setText(txtSpan);
		return textView;
	}
}
