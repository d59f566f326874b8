/*
 * Builds and runs a payment card form. The constructor picks a business code, either from a stored
 * card or from the pay type of the bank's current card. buildContentView then stacks a bank
 * header, input rows chosen by a comma-separated field-code string, an agreement checkbox and a
 * confirm button. Listeners created here call back into refreshSubmitButton, validateInput,
 * checkCardBin and submitPayment. checkCardBin sends a card BIN query under request code 3, and a
 * matching answer leads to the payment request under code 4. Both log callbacks receive results
 * for codes 3, 4 and 513 through ResponseHandler. Any field widget that stays null is treated
 * everywhere as a field that is not shown.
 */
package com.dallanex.creditcard.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.dallanex.creditcard.android.util.HttpDataRecUtil;

/**
 * 输入卡信息页面
 */
public class CardInputView extends BasePanel implements Logger {
	/**
	 * Used only as the tag for the debug output written in log(int, Object).
	 */
	private String logTag = "UmpPayElementsInputView";// 日志标志
	/**
	 * Its currentCard supplies the card type and pay type for the new-card constructor, and is the
	 * reference that handleBinResponse compares the BIN result against.
	 */
	final BankPaymentView paymentView;
	// ===================================================
	// Controls
	// ===================================================
	/* 四要素输入框控件ID */
	int passwordFieldId = 196615;// 密码
	/**
	 * The build methods take these values in a parameter called inputType and pass it on to
	 * createEditText. fillStoredCardNumber later finds the card field with
	 * findViewById(cardNumberFieldId), so these values act as view ids.
	 */
	private int confirmButtonId = 196617;// 确认支付按钮
	int cvvFieldId = 196625;// cvv/cvn校验码
	private int nameFieldId = 196611;// 姓名
	private int idNumberFieldId = 196612;// 身份证号
	public int phoneFieldId = 131073; // 手机号码
	public int agreementLinkId = 131075;
	/**
	 * A zero-size input that takes focus when the form is built, so no visible field starts
	 * focused.
	 */
	EditText focusHolder;// 用于获取焦点的隐藏输入框
	/**
	 * Each editor stays null unless its field code was present. allFieldsFilled, validateInput,
	 * buildPaymentRequest and fillRequest all test for null to skip a field that is not shown.
	 */
	EditText passwordEdit;// 密码编辑框
	EditText cvvEdit;// cvv/cvn2编辑框
	EditText idNumberEdit;// 身份证编辑框
	EditText nameEdit;// 姓名编辑框
	EditText smsCodeEdit;// 短信校验码编辑框
	EditText phoneEdit;// 编辑手机号码编辑框
	/****************************** 清除View+提示 ******************************************/
	ImageView nameTipIcon;// 持卡人姓名提示
	/**
	 * Tip icons start hidden. createTipIcon keeps each one's message in its view tag.
	 */
	ImageView idNumberTipIcon;// 身份证提示
	ImageView cvvTipIcon;// cvv/cvn2提示
	ImageView passwordTipIcon;// 密码提示
	ImageView phoneTipIcon;// 手机提示
	ImageView smsTipIcon;// 短信校验码提示
	/**
	 * A clear icon shares the right-aligned slot with its field's tip icon. updateIconVisibility
	 * lets at most one of the two show after a text change.
	 */
	ImageView nameClearIcon;// 持卡人姓名清除
	ImageView idNumberClearIcon;// 身份证清除
	ImageView phoneClearIcon;// 手机清除
	ImageView smsClearIcon;// 短信校验码清除

	/****************************** 清除View+提示 ******************************************/
	Button getCodeButton;// 发送验证码
	/**
	 * Disabled when built. refreshSubmitButton enables it, and the response and error paths call
	 * setClickable(true) on it again.
	 */
	Button confirmButton; // 确认支付按钮
	/* 手机号 */
	String phoneNumber="";
	/******************************** 成员变量 *******************************/
	/* 提示框宽度 */
	int tipWidth;
	/**
	 * One popup is shared by every tip icon, and tipText is its only content view.
	 */
	PopupWindow tipPopup;
	TextView tipText; // 提示文本
	InputHelper dialogHelper;
	/**
	 * buildPaymentRequest sends the last entry of each list, not the editor text. An empty list
	 * sends "".
	 */
	List<String> passwordHistory;// 密码
	List<String> cvvHistory;// cvv2/cvc2校验码
	/**
	 * Dismissed in both log callbacks and in showError, so a request that ends by any of those
	 * paths closes it.
	 */
	ProgressHelper loadingDialog; // 加载动画
	/**
	 * Stays "" when no constructor branch matches. It is the operation sent by submitPayment and
	 * appears in the analytics labels.
	 */
	private String bizCode = ""; // 业务编码交易
	/**
	 * A value of -1 makes setSingleChoiceItems open with nothing checked.
	 */
	int yearIndex = -1; // 年份索引
	int monthIndex = -1; // 月份索引
	/**
	 * isExpiryValid joins these month first; buildPaymentRequest and fillRequest join them year
	 * first.
	 */
	String expiryYear;
	String expiryMonth;
	/**
	 * Both must be true before allFieldsFilled or isExpiryValid accepts the expiry. populateFields
	 * can set them without any picker being used.
	 */
	Boolean monthSelected = false;
	Boolean yearSelected = false;
	Button yearButton; // 有效期年选择按钮
	Button monthButton; // 有效期月选择按钮
	/* 四要素输入框显示与隐藏 */
	private boolean hasExpiry = false; // 是否有有效期
	/**
	 * Set when code "08" adds the phone and SMS rows. validateInput then also requires smsSent.
	 */
	private boolean needsSmsCode = false; // 是否需要短信验证码
	/**
	 * Checked by validateInput as a condition for submitting whenever needsSmsCode is true.
	 */
	public boolean smsSent = false; // 验证码是否已发送

	/******************************** 成员变量 *******************************/

	/******************************** 属性方法 ********************************/
	private int cardNumberFieldId = 3150384;// 银行卡号
	private int expiryFieldId = 196626;// 有效期
	EditText cardNumberEdit; // 银行卡号编辑框
	/**
	 * The card number with its spaces removed. isCardNumberValid and buildPaymentRequest both
	 * overwrite it from the editor.
	 */
	private String cardNumber;
	ImageView cardTipIcon;// 卡号提示
	ImageView cardClearIcon;// 卡号清除
	/**
	 * Comes from the stored card or from paymentView.currentCard. addCardNumberField compares it
	 * with "0" to choose the hint, so it must not be null.
	 */
	private String cardType;
	/* 是否保存卡模式 */
	boolean storedCardMode = false;// 是否保存过的卡模式
	/**
	 * Only one of storedCard and bankCard is set, depending on which constructor ran; the other
	 * stays null.
	 */
	private Card storedCard;// 保存卡信息
	private Bank bankCard;// 银行卡信息
	private TextView cardTypeText;
	/******************************** 属性方法 ********************************/
	private String bankId;
	/**
	 * One instance is shared by the CVV and password editors.
	 */
	private View.OnTouchListener touchListener = new CardInputTouchListener(this);

	/**
	 * Stored-card mode. The business code depends only on the card's own type: CardTypes.DEBIT
	 * gives "102006", "1" or "2" gives "102008", and any other type leaves it "".
	 */
	public CardInputView(DallanexActivity act, Card card, BankPaymentView paymentView) {
		super(act);
		this.storedCardMode = true;
		this.storedCard = card;
		loadingDialog = new ProgressHelper(act);
		passwordHistory = new ArrayList<String>();
		cvvHistory = new ArrayList<String>();
		this.paymentView = paymentView;
		cardType = card.getCardType();
		if (CardTypes.DEBIT.equals(cardType)) {// 储蓄卡
			bizCode = "102006";
		} else if ("1".equals(cardType)
				|| "2".equals(cardType)) {// 信用卡
			bizCode = "102008";
		}
		// Built once here, so the popup already exists before any tip icon can be shown.
		initTipPopup(); // 初始化提示
	}

	/**
	 * New-card mode. bankCard supplies the logo, name and field codes, while the card type and pay
	 * type come from paymentView.currentCard, which must be non-null. A pay type not listed below
	 * leaves bizCode as "".
	 */
	public CardInputView(DallanexActivity act, BankPaymentView paymentView, Bank card) {
		super(act);
		this.paymentView = paymentView;
		this.storedCardMode = false;
		this.bankCard = card;
		cardType = paymentView.currentCard.getCardType();
		loadingDialog = new ProgressHelper(act);
		passwordHistory = new ArrayList<String>();
		cvvHistory = new ArrayList<String>();

		String payType = paymentView.currentCard.getPayType();
		if ("P1250002".equals(payType)) {
			bizCode = "102007";
		} else if ("P1260000".equals(payType)) {
			bizCode = "102004";
		} else if ("P1220000".equals(payType)) {
			bizCode = "102005";
		}
		initTipPopup(); // 初始化提示
	}

	/**
	 * The width is 160dp converted to pixels and the height wraps the text. Setting a background
	 * drawable is what lets an outside touch dismiss a PopupWindow on older platform versions.
	 */
	private void initTipPopup() {
		this.tipWidth = DensityUtil.dip2px(activity, 160.0f);
		LinearLayout tipLayout = new LinearLayout(activity);
		tipLayout.setLayoutParams(wrapParams());
		tipLayout.setBackgroundResource(ResourceUtil.getDrawableId(activity,
				"ump_allpage_prompt_bg"));
		tipText = new TextView(activity);
		tipText.setTextColor(ColorRes.tipText);
		tipLayout.addView(tipText);
		tipPopup = new PopupWindow(tipLayout, this.tipWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tipPopup.setTouchable(true); // 响应触摸事件
		tipPopup.setFocusable(true); // 可获取焦点
		tipPopup.setOutsideTouchable(true); // 非PopupWindow区域是否响应点击事件
		tipPopup.setBackgroundDrawable(new BitmapDrawable()); // 将背景透明
	}

	/**
	 * The order of the addView calls fixes the vertical order: card section, then agreement row,
	 * then confirm button.
	 */
	protected LinearLayout buildContentView() {
		LinearLayout bg = new LinearLayout(activity);
		bg.setLayoutParams(fillParams());
		bg.setPadding(DensityUtil.dip2px(activity, 10),0, DensityUtil.dip2px(activity, 10), 0);
		bg.setOrientation(LinearLayout.VERTICAL);
		// 添加银行卡区域
		bg.addView(buildCardSection());
		
		/*****协议区区域****/
		View agreementView = buildAgreementRow(); // 协议区
		bg.addView(agreementView);
		/************协议区结束*****************/
		
		// 确认支付区域
		this.confirmButton = (Button) createButton(confirmButtonId, "确认支付", 0);
		// The params object is changed in place, which assumes createButton gave the button
		// LinearLayout params.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
		int margin = DensityUtil.dip2px(activity, 10);
		params.leftMargin=margin;
		params.rightMargin=margin;
		// 一进界面 不可点击
		this.confirmButton.setEnabled(false);
		this.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(
				activity, "ump_edit_bg_unable"));
		this.confirmButton.setOnClickListener(new PayButtonClickListener(this));
		bg.addView(confirmButton);// 添加支付按钮
		return bg;
	}

	/**
	 * Hides the keyboard and reports two analytics events. It then builds the request from the
	 * widgets' current state and sends it under request code 4, whose reply is handled in log(int,
	 * Object) case 4.
	 */
	final void submitPayment() {
		// 支付时隐藏键盘
		AppUtils.hideKeyboardInWindow(activity);
		// 友盟统计
		AnalyticsAgent.reportEventByName(activity, PageNames
				.nameOf(CardInputView.class), "10100016");
		AnalyticsAgent.reportNamedEvent(activity, PageNames
				.nameOf(CardInputView.class), "10200009", "(" + bizCode + ")");
		final PayParams params = this.buildPaymentRequest();// 构建参数
		DebugLog.log("支付参数");
		String url = "https://pay.example:8080/wirelessbusi/commenurl";
		// The 4 here is the request code that both log callbacks switch on to recognise this reply
		// as the payment result.
		RequestParams requestParams = new RequestParams(bizCode,
				4, params);
		HttpRequestManager.getInstance(activity).send(activity, url,requestParams, new ResponseHandler(this));
	}

	/**
	 * 银行信息区
	 * 
	 * @return
	 */
	private LinearLayout buildCardSection() {
		// A vertical container holding the bank header on top and the input rows below it. It has
		// a 5dp top margin.
		LinearLayout domainBar = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParams = matchWidthParams();
		layoutParams.setMargins(0, DensityUtil.dip2px(this.activity, 5), 0, 0);
		domainBar.setLayoutParams(layoutParams);
		domainBar.setOrientation(LinearLayout.VERTICAL);
		// 添加银行卡区域
		domainBar.addView(buildBankHeader()); // 银行信息头部
		domainBar.addView(buildFormFields()); // 四要素填写项
		return domainBar;
	}

	/**
	 * 银行信息头部
	 * 
	 * @return
	 */
	private RelativeLayout buildBankHeader() {
		// Puts the bank logo on the left, and the bank name with a card-kind label to its right.
		RelativeLayout bankHeaderBar = new RelativeLayout(activity);
		bankHeaderBar.setLayoutParams(matchWidthParams());// 添加布局参数

		// 添加银行Logo
		ImageView icon = new ImageView(activity);
		// This id is the anchor for the RIGHT_OF rule on the text block, so both uses must stay
		// equal.
		int iconId = 275780;
		icon.setId(iconId);
		// The bank code is lower-cased, so it must be non-null in whichever source the mode
		// selects.
		String bankCode = storedCardMode == true ? storedCard.getBankCode()
				: bankCard.getBankCode();// 银行编码
		String bankName = storedCardMode == true ? storedCard.getBankName()
				: bankCard.getBankName();
		// The resource name is "ump_" plus the lower-cased code, so code "XYZ" looks up "ump_xyz".
		// A result of 0 means no such drawable, and then "ump_union" is used instead.
		if(ResourceUtil.getDrawableId(activity, "ump_"
				+ bankCode.toLowerCase())!=0)
		   icon.setImageResource(ResourceUtil.getDrawableId(activity, "ump_"
				+ bankCode.toLowerCase()));// 设置银行编码对照的图片
		else
		   icon.setImageResource(ResourceUtil.getDrawableId(activity, "ump_union"));// 无对照图片时使用默认图片
			
		int wh = DensityUtil.dip2px(activity, 35);
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				wh, wh);
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParam.leftMargin = DensityUtil.dip2px(activity, 8.0f);
		icon.setLayoutParams(layoutParam);
		icon.setPadding(0, 0, 5, 0);
		bankHeaderBar.addView(icon);

		// 添加银行卡名信息区
		LinearLayout textLayout = new LinearLayout(activity);
		RelativeLayout.LayoutParams textLayoutParam = relativeMatchWidthParams();
		textLayoutParam.addRule(RelativeLayout.RIGHT_OF, iconId);
		textLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
		textLayoutParam.rightMargin = DensityUtil.dip2px(activity, 8.0f);
		textLayout.setLayoutParams(textLayoutParam);
		TextView title = new TextView(activity);
		title.setSingleLine(true);
		title.setText(bankName);
		title.setId(804);
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setTextSize(TextSizeConfig.labelTextSize);
		LinearLayout.LayoutParams titleParam = wrapParams();
		titleParam.weight = 0;
		title.setLayoutParams(titleParam);
		title.setTextColor(ColorRes.labelText);
		textLayout.addView(title);
		// 银行信息头提示信息
		cardTypeText = new TextView(activity);//
		cardTypeText.setTextSize(TextSizeConfig.labelTextSize);
		
		cardTypeText.setSingleLine(true);
		cardTypeText.setId(275779);
		// Weight 1 lets the card-kind label take the width left over after the bank name, which
		// has weight 0.
		LinearLayout.LayoutParams param = matchWidthParams();
		param.weight = 1;
		cardTypeText.setLayoutParams(param);
		cardTypeText.setGravity(Gravity.LEFT);
		cardTypeText.setTextColor(ColorRes.labelText);

		// 根据卡类型显示卡种
		String cardType = storedCardMode == true ? storedCard.getCardType()
				: this.cardType;
		if ("1".equals(cardType)
				|| "2".equals(cardType)) {
			cardTypeText.setText("信用卡 ");
		} else if (CardTypes.DEBIT.equals(cardType)) {
			cardTypeText.setText("储蓄卡 "); // 储蓄卡
		}
		textLayout.addView(cardTypeText);
		bankHeaderBar.addView(textLayout); // 添加银行头信息
		return bankHeaderBar;
	}

	/**
	 * 表单填写信息
	 * 
	 * @return
	 */
	private View buildFormFields() {
		// Adds one row per field code, in the order the codes appear in the string.
		LinearLayout fieldBar = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParam = matchWidthParams();
		// The -5dp top margin pulls the rows up slightly under the header.
		layoutParam.setMargins(DensityUtil.dip2px(this.activity, 10), DensityUtil.dip2px(this.activity, -5), DensityUtil.dip2px(this.activity, 10), DensityUtil.dip2px(this.activity, 2));
		fieldBar.setLayoutParams(layoutParam);
		fieldBar.setOrientation(LinearLayout.VERTICAL);

		// 解决键盘弹不出问题
		this.focusHolder = createEditText("just for Focus", View.NO_ID, 0);
		this.focusHolder.setClickable(true);
		this.focusHolder.setFocusable(true);
		this.focusHolder.requestFocus();
		this.focusHolder.setInputType(InputType.TYPE_CLASS_PHONE);
		// 隐藏
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
		param.setMargins(0, DensityUtil.dip2px(this.activity, 0), 0, 0);
		this.focusHolder.setLayoutParams(param);
		fieldBar.addView(focusHolder);

		// 根据传进来的展现项参数进行构造视图控件
		String needShowViews = storedCardMode == true ? storedCard
				.getFieldCodes() : bankCard.getFieldCodes();
		String[] needShowViewCodes = needShowViews.split(",");

		// In stored mode the masked card number row is always added first, and "01" is then
		// ignored, so the row never appears twice.
		boolean hasStoredCard = storedCardMode && storedCard != null;
		if (hasStoredCard)// 保存卡信息
		{
			addCardNumberField(fieldBar);
		}
		for (String v : needShowViewCodes) {
			if (v.startsWith("["))
				continue;
			if (v.equals("01") && hasStoredCard == false)// 银行卡号
			{
				addCardNumberField(fieldBar);
			} else if (v.equals("04"))// 持卡人姓名
			{
				fieldBar.addView(buildNameField("", "姓名", nameFieldId, -1));
			} else if (v.equals("05")) {
				continue;
			} else if (v.equals("06"))// 二要素身份证号
			{
				// The stored-mode hint asks for only the last four ID digits, which matches the
				// 4-character watcher limit and the 4-character rule in isIdNumberValid.
				fieldBar.addView(buildIdNumberField("", storedCardMode ? "请输入您身份证号的后四位"
						: "身份证号", idNumberFieldId, 0));
			} else if (v.equals("03"))// 有效期
			{
				// Set before the row is added, so allFieldsFilled, validateInput and
				// buildPaymentRequest all see the expiry as required.
				hasExpiry = true;
				fieldBar.addView(buildExpiryField("卡正面有效期，如：06/15", "有效期",
						expiryFieldId, -1));
			} else if (v.equals("02"))// 卡背面签名末尾数字
			{
				fieldBar.addView(buildCvvField("卡背面签名栏末尾3位数字", "安全码", cvvFieldId,
						-1));
			} else if (v.equals("07"))// 支付密码
			{
				fieldBar.addView(buildPasswordField("", "密码", passwordFieldId, -1));
			} else if (v.equals("08"))// 手机校验码
			{
				needsSmsCode = true;
				fieldBar.addView(buildPhoneField());
			}
		}
		return fieldBar;
	}

	/**
	 * The hint depends only on whether cardType equals "0". The stored-number fill runs after
	 * addView, and only after buildCardNumberField has created cardTipIcon and cardClearIcon.
	 */
	private void addCardNumberField(LinearLayout fieldBar) {
		View cardNumberField = null;
		if (this.cardType.equals("0"))
			cardNumberField = buildCardNumberField("储蓄卡卡号", "储蓄卡卡号", cardNumberFieldId,0);
		else
			cardNumberField = buildCardNumberField("信用卡卡号", "信用卡卡号", cardNumberFieldId,0);
		fieldBar.addView(cardNumberField);
		fillStoredCardNumber(cardNumberField);
	}

	/**
	 * Does nothing outside stored mode. Last four digits "1234" show as "****1234" in a disabled
	 * editor, with both icons hidden so the user cannot clear it.
	 */
	private void fillStoredCardNumber(View cardNumberField) {
		if (storedCardMode && storedCard != null) {
			EditText cardNumberEdit = (EditText) cardNumberField
					.findViewById(cardNumberFieldId);
			String cardNumberText = "****"
					+ storedCard.getLastFour();
			cardNumberEdit.setText(cardNumberText);
			cardNumberEdit.setEnabled(false);
			cardTipIcon.setVisibility(View.GONE);
			cardClearIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * cvv2 校验码
	 * 
	 * @return
	 */
	private View buildCvvField(String title, String hint, int inputType,
			int count) {
		// The inputType argument becomes the editor's view id. The 3-character watcher limit
		// matches isCvvValid, which accepts exactly 3 characters. The 40dp right padding leaves
		// room for the tip icon overlaid at the right edge.
		LinearLayout bar = new LinearLayout(this.activity);
		LinearLayout.LayoutParams param = matchWidthParams();
		param.setMargins(0, DensityUtil.dip2px(this.activity, 10), 0, 0);
		bar.setLayoutParams(param);
		bar.setGravity(Gravity.CENTER_VERTICAL);

		// 相对布局，用于添加提示图标
		RelativeLayout relativeBar = new RelativeLayout(activity);
		LinearLayout.LayoutParams param1 = matchWidthParams();
		param1.weight = 1;
		// The 21dp right margin keeps a gap before the static hint image added next to the input.
		param1.setMargins(0, 0, DensityUtil.dip2px(this.activity, 21), 0);
		relativeBar.setLayoutParams(param1);

		cvvEdit = createEditText(hint, inputType, count);
		cvvEdit.setOnTouchListener(this.touchListener);
		cvvEdit.setPadding(DensityUtil.dip2px(this.activity, 10), 0, DensityUtil.dip2px(this.activity, 40), 0);
		cvvEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
		cvvEdit.addTextChangedListener(new MaxLengthTextWatcher(this,cvvEdit, 3));
		relativeBar.addView(cvvEdit, relativeMatchWidthParams());

		cvvTipIcon = createTipIcon("CVN2应为3位数字");
		relativeBar.addView(cvvTipIcon);
		bar.addView(relativeBar);
		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(ResourceUtil.getDrawableId(activity,
				"ump_cvv2_tip"));
		bar.addView(imageView, wrapParams());
		return bar;
	}

	/**
	 * 有效期
	 * 
	 * @return
	 */
	private View buildExpiryField(String title, String hint, int inputType,
			int count) {
		// Has no text editor. The expiry is entered only through the two selector buttons, month
		// first and then year. The title, hint and inputType parameters are not read here.
		LinearLayout bar = new LinearLayout(this.activity);
		LinearLayout.LayoutParams param = matchWidthParams();
		param.setMargins(0, DensityUtil.dip2px(this.activity, 15), 0, 0);
		bar.setBackgroundResource(ResourceUtil.getDrawableId(activity,
				"ump_edit_bg_normal"));
		bar.setLayoutParams(param);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		// 显示有效期文字
		TextView text = new TextView(activity);
		text.setText("有效期");
		text.setPadding(DensityUtil.dip2px(this.activity, 4), 0, 0, 0);
		text.setTextSize(TextSizeConfig.smallTextSize);
		text.setTextColor(Color.rgb(111, 111, 111));
		bar.addView(text, wrapParams());
		// 月份选择
		bar.addView(buildDateSelector(2));
		// 年选择
		bar.addView(buildDateSelector(1));
		return bar;
	}

	/**
	 * 年/月选择器
	 * @param type 1:年; 2:月
	 * @return
	 */
	private LinearLayout buildDateSelector(int type) {
		// Type 1 builds the year button and type 2 the month button. Any other value returns an
		// empty weighted container.
		LinearLayout alignBar = new LinearLayout(activity);
		LinearLayout.LayoutParams param = linearWidthParams(0);
		param.weight = 1;
		int dp10 = DensityUtil.dip2px(activity, 10);
		param.setMargins(dp10, 0, dp10, 0);
		alignBar.setLayoutParams(param);
		alignBar.setGravity(Gravity.CENTER_VERTICAL);
		if (type == 1) {// 年选择
			yearButton = new Button(activity);
			yearButton.setGravity(Gravity.CENTER);
			yearButton.setTextSize(TextSizeConfig.smallTextSize);
			// Both selector buttons are 30dp high and share the row width through weight 1.
			int dp30=DensityUtil.dip2px(activity, 30.0f);
			LinearLayout.LayoutParams buttonParam = linearHeightParams(dp30);
			buttonParam.weight = 1;
			buttonParam.setMargins(dp10, 0, 0, 0);
			yearButton.setLayoutParams(buttonParam);
			yearButton.setBackgroundDrawable(new ForwardButtonDrawable(activity,
					"ump_selectdate_btn_normal", "ump_selectdate_btn_down").getStateDrawable());
			yearButton.setOnClickListener(new ClickFocusListener(this));
			alignBar.addView(yearButton);
			alignBar.addView(buildDateLabel("年"));
		} else if (type == 2) {// 月选择
			monthButton = new Button(activity);
			monthButton.setTextSize(TextSizeConfig.smallTextSize);
			monthButton.setGravity(Gravity.CENTER);
			int dp30=DensityUtil.dip2px(activity, 30.0f);
			LinearLayout.LayoutParams monthBarParam = linearHeightParams(dp30);
			monthBarParam.weight = 1;
			monthBarParam.setMargins(dp10, 0, 0, 0);
			monthButton.setLayoutParams(monthBarParam);
			monthButton.setBackgroundDrawable(new ForwardButtonDrawable(activity,
					"ump_selectdate_btn_normal", "ump_selectdate_btn_down").getStateDrawable());
			monthButton.setOnClickListener(new RetryClickListener(this));
			alignBar.addView(monthButton);
			alignBar.addView(buildDateLabel("月"));
		}
		return alignBar;
	}

	/**
	 * 构建标签
	 * 
	 * @param text
	 * @return
	 */
	private TextView buildDateLabel(String text) {
		// Weight 0 keeps the label at its text width beside the weighted button.
		TextView label = new TextView(activity);
		LinearLayout.LayoutParams params = wrapParams();
		params.weight = 0;
		label.setLayoutParams(params);
		label.setTextSize(TextSizeConfig.smallTextSize);
		label.setTextColor(Color.rgb(76, 89, 110));
		label.setText(text);
		return label;
	}

	/**
	 * 年选择器
	 */
	final void showYearPicker() {
		// Lists ten years starting at the current one: year Y gives Y through Y+9 as four-digit
		// strings. yearIndex pre-checks the previous choice. The dialog is kept in yearDialog so
		// dismissDialogs can close it.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int yearArrayLen = 10;
		String[] years = new String[yearArrayLen];
		int index = 0 ;
		for(;index<yearArrayLen;index++){
			years[index] = year+index+"";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("有效期-年");
		builder.setSingleChoiceItems(years, yearIndex,new YearPickerListener(this, years));
		yearDialog = builder.create();
		yearDialog.show();
	}

	/**
	 * 月选择器
	 */
	final void showMonthPicker() {
		// Month strings are two digits, "01" to "12". The dialog is kept so dismissDialogs can
		// close it.
		String[] months = { "01", "02", "03", "04", "05", "06", "07", "08","09", "10", "11", "12" };
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("有效期-月");
		builder.setSingleChoiceItems(months, monthIndex,new MonthPickerListener(this, months));
		monthDialog = builder.create();
		monthDialog.show();
	}

	/** ********************构建持卡人姓名******************************* */
	private View buildNameField(String title, String hint, int inputType,int count) {
		// A limit of Integer.MAX_VALUE means the watcher sets no practical length cap on the name.
		// The tip and clear icons overlay the right padding.
		RelativeLayout relativeBar = new RelativeLayout(activity);
		LinearLayout.LayoutParams relativeParams = matchWidthParams();
		relativeParams.setMargins(0, DensityUtil.dip2px(this.activity, 15), 0, 0);
		relativeBar.setLayoutParams(relativeParams);
		nameEdit = createEditText(hint, inputType, count);
		nameEdit.setPadding(DensityUtil.dip2px(this.activity, 10), 0, DensityUtil.dip2px(this.activity, 40), 0);
		nameEdit.addTextChangedListener(new MaxLengthTextWatcher(this,nameEdit, Integer.MAX_VALUE));
		nameEdit.setOnFocusChangeListener(new FieldFocusListener(this));
		relativeBar.addView(nameEdit, relativeMatchWidthParams());

		// 持卡人姓名的提示信息
		nameTipIcon = createTipIcon("请输入持卡人姓名");
		relativeBar.addView(nameTipIcon);
		// 持卡人姓名的清除信息
		nameClearIcon = createClearIcon(nameEdit);
		relativeBar.addView(nameClearIcon);
		return relativeBar;
	}

	/*************************** 二要素中证件号 ***********************************/
	/** *********************构建证件输入相关**************************** */
	private View buildIdNumberField(String title, String hint, int inputType,
			int count) {
		// The tip icon and the clear icon are added in the same right-aligned position.
		RelativeLayout relativeBar = new RelativeLayout(activity);
		LinearLayout.LayoutParams relativeParams = matchWidthParams();
		relativeParams.setMargins(0, DensityUtil.dip2px(this.activity, 15), 0,
				0);
		relativeBar.setLayoutParams(relativeParams);
		idNumberEdit = createEditText(hint, inputType, count);
		idNumberEdit.setPadding(DensityUtil.dip2px(this.activity, 10), 0,
				DensityUtil.dip2px(this.activity, 40), 0);
		idNumberEdit.setOnFocusChangeListener(new EditTextFocusListener(this));
		idNumberEdit.setCursorVisible(true);
		// 根据是否绑卡模式限制输入框长度
		TextWatcher watcher = storedCardMode == true ? new MaxLengthTextWatcher(
				this,idNumberEdit, 4) : new MaxLengthTextWatcher(this,idNumberEdit, 18);
		idNumberEdit.addTextChangedListener(watcher);
		idNumberEdit.setClickable(true);
		idNumberEdit.setFocusable(true);
		relativeBar.addView(idNumberEdit, relativeMatchWidthParams());
		// 证件号的提示信息
		idNumberTipIcon = createTipIcon("请正确输入身份证号码");
		relativeBar.addView(idNumberTipIcon);
		// 证件号的清除信息
		idNumberClearIcon = createClearIcon(idNumberEdit);
		relativeBar.addView(idNumberClearIcon);
		return relativeBar;
	}

	/*************************** 密码框 ***********************************************/
	/**
	 * 构建密码框
	 * 
	 * @return
	 */
	private View buildPasswordField(String title, String hint, int inputType,
			int count) {
		// A 6-character watcher limit, matching isPasswordValid's rule of exactly 6. Unlike the
		// name and ID rows, this row gets no clear icon.
		RelativeLayout relativeBar = new RelativeLayout(activity);
		LinearLayout.LayoutParams relativeParams = matchWidthParams();
		relativeParams.setMargins(0, DensityUtil.dip2px(this.activity, 15), 0, 0);
		relativeBar.setLayoutParams(relativeParams);
		passwordEdit = createEditText(hint, inputType, count);
		passwordEdit.setPadding(DensityUtil.dip2px(this.activity, 10), 0, 0, 0);
		passwordEdit.setOnTouchListener(this.touchListener);
		passwordEdit.setOnFocusChangeListener(new InfoFocusListener(this));
		passwordEdit.addTextChangedListener(new MaxLengthTextWatcher(this,passwordEdit, 6));
		relativeBar.addView(passwordEdit, relativeMatchWidthParams());

		// 密码的提示信息
		passwordTipIcon = createTipIcon("密码填写错误");
		relativeBar.addView(passwordTipIcon);
		return relativeBar;
	}

	/*********************** 提示信息 ******************************/
	/**
	 * 构建输入控件上相关的提示信息
	 * 
	 * @param tipString
	 * @return
	 */
	private ImageView createTipIcon(String tipString) {
		// The message is stored in the view tag and also given to the click listener. The icon
		// stays hidden until showTip or showCardError makes it visible.
		ImageView tipIcon = new ImageView(activity);
		tipIcon.setTag(tipString);
		tipIcon.setImageResource(ResourceUtil.getDrawableId(activity,
				"ump_allpage_tip_icon"));
		tipIcon.setPadding(10, 10, 10, 10);
		RelativeLayout.LayoutParams params = relativeWrapParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(0, 0, DensityUtil.dip2px(activity,3), 0);
		tipIcon.setLayoutParams(params);
		tipIcon.setVisibility(View.GONE);
		tipIcon.setOnClickListener(new ImageClickListener(this,tipString, tipIcon));
		return tipIcon;
	}

	/**
	 * Posting TooltipRunnable queues it on the view's message queue. It therefore runs after the
	 * visibility change has been handled, not during this call.
	 */
	void showTip(ImageView tipIcon) {
		// 提示时隐藏键盘
		AppUtils.hideKeyboardInWindow(activity);
		tipIcon.setVisibility(View.VISIBLE);
		tipIcon.invalidate();
		tipIcon.post(new TooltipRunnable(this, tipIcon));
	}

	/**
	 * Starts hidden. ClearTextListener is bound to the single editor passed in.
	 */
	private ImageView createClearIcon(EditText widget) {
		ImageView clearIcon = new ImageView(activity);
		clearIcon.setImageResource(ResourceUtil.getDrawableId(activity,
				"ump_iocn_delete"));
		clearIcon.setPadding(10, 10, 10, 10);
		RelativeLayout.LayoutParams params = relativeWrapParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(0, 0, DensityUtil.dip2px(activity,3.00f), 0);
		clearIcon.setLayoutParams(params);
		clearIcon.setVisibility(View.GONE);
		clearIcon.setOnClickListener(new ClearTextListener(this,widget));
		return clearIcon;
	}

	/** *********************构建手机号码*********************************** */
	private View buildPhoneField() {
		// A vertical block with the phone row on top and the SMS row below it.
		LinearLayout phoneBar = new LinearLayout(activity);
		LinearLayout.LayoutParams params = matchWidthParams();
		params.setMargins(0, DensityUtil.dip2px(this.activity, 15), 0, 0);
		phoneBar.setLayoutParams(params);
		phoneBar.setOrientation(LinearLayout.VERTICAL);
		phoneBar.setFocusable(true);
		phoneBar.setFocusableInTouchMode(true);

		// 相对布局，用于添加提示图标
		RelativeLayout relativeBar = new RelativeLayout(activity);
		LinearLayout.LayoutParams relativeParams = matchWidthParams();
		relativeParams.bottomMargin = DensityUtil.dip2px(activity, 15);
		relativeBar.setLayoutParams(relativeParams);

		// This overload takes the hint and the view id.
		phoneEdit = createEditText("手机号码", phoneFieldId);
		phoneEdit.setPadding(DensityUtil.dip2px(this.activity, 10), 0, 0, 0);
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		// 设置手机号码的焦点变化监听器
		phoneEdit.setOnFocusChangeListener(new CvnFocusListener(this));
		//设置手机号码位数
		phoneEdit.addTextChangedListener(new MaxLengthTextWatcher(this,phoneEdit, 11));

		LinearLayout.LayoutParams inputViewParam = matchWidthParams();
		phoneEdit.setLayoutParams(inputViewParam);
		relativeBar.addView(phoneEdit, relativeMatchWidthParams());

		// 添加提示图标
		phoneTipIcon = createTipIcon("请正确输入银行预留手机号码");
		relativeBar.addView(phoneTipIcon);
		// 添加提示清除
		phoneClearIcon = createClearIcon(phoneEdit);
		relativeBar.addView(phoneClearIcon);

		phoneBar.addView(relativeBar);

		/** 已保存卡则显示打码的手机号且不可编辑 */
		if (storedCardMode) {// 如果是保存卡
			// phoneNumber keeps the full stored number for the SMS-sent message. The shown text
			// keeps the first three and the last four characters, so "12345678901" shows as
			// "123****8901". A number shorter than four characters would make substring throw.
			String phone = storedCard.getPhone();
			this.phoneNumber = phone;
			phone = phone.substring(0, 3) + "****"
					+ phone.substring(phone.length() - 4, phone.length());
			phoneEdit.setText(phone);
			phoneEdit.setEnabled(false);
			phoneTipIcon.setVisibility(View.GONE);
			phoneClearIcon.setVisibility(View.GONE);
		}

		phoneBar.addView(buildSmsField());
		return phoneBar;
	}

	/** ********************构建短信校验码*********************************** */
	private View buildSmsField() {
		// Lays out the SMS code editor with a 70dp button pinned to the right. The tip and clear
		// icons are positioned to the button's left.
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(this.matchWidthParams());
		this.smsCodeEdit = createEmptyEditText(0);
		this.smsCodeEdit.setHint("短信验证码");
		this.smsCodeEdit.setPadding(DensityUtil.dip2px(activity, 10), 0, 0, 0);
		this.smsCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.smsCodeEdit.setOnFocusChangeListener(new SmsCodeFocusListener(this));
		this.smsCodeEdit.setId(3298354);
		this.smsCodeEdit.addTextChangedListener(new MaxLengthTextWatcher(this,smsCodeEdit, 4));
		layout.addView(smsCodeEdit);
		RelativeLayout.LayoutParams smsParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 70), LinearLayout.LayoutParams.WRAP_CONTENT);
		smsParams.setMargins(0, 0, DensityUtil.dip2px(activity, 1),0);
		smsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		smsParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// 0x20002 is the button's id and is also the LEFT_OF anchor for both icons below, so the
		// values must match.
		this.getCodeButton = (Button) createRelativeButton(0x20002,"获  取", 0);
		// 注册获取验证码按钮
		SmsTimer.getInstance().register(getCodeButton);
		this.getCodeButton.setLayoutParams(smsParams);
		this.getCodeButton.setOnClickListener(new SendSmsClickListener(this));
		layout.addView(getCodeButton);
		getCodeButton.post(new PopupHeightRunnable(this));
		// 短信校验码的提示信息
		smsTipIcon = createTipIcon("短信验证码错误");
		RelativeLayout.LayoutParams iconParam = relativeWrapParams();
		// The tip and clear icons share the spot left of the button. updateIconVisibility shows at
		// most one of them.
		iconParam.addRule(RelativeLayout.LEFT_OF, 0x20002);
		iconParam.setMargins(0, 0, DensityUtil.dip2px(activity, 3), 0);
		iconParam.addRule(RelativeLayout.CENTER_VERTICAL);
		smsTipIcon.setLayoutParams(iconParam);
		layout.addView(smsTipIcon);
		// 短信校验码的清除
		smsClearIcon = createClearIcon(smsCodeEdit);
		RelativeLayout.LayoutParams clearParams = relativeWrapParams();
		clearParams.addRule(RelativeLayout.LEFT_OF, 0x20002);
		clearParams.addRule(RelativeLayout.CENTER_VERTICAL);
		smsClearIcon.setLayoutParams(clearParams);
		layout.addView(smsClearIcon);
		return layout;
	}

	/**
	 * Updates icon visibility after a text change. Going from empty to non-empty shows the clear
	 * icon and hides the tip. Going from non-empty to empty hides both. Non-empty to non-empty
	 * swaps a visible tip for the clear icon only when overLimit is false. Empty to empty changes
	 * nothing.
	 */
	void updateIconVisibility(boolean wasEmpty, boolean isEmpty,ImageView tipIcon, ImageView clearIcon, boolean overLimit) {
		if (wasEmpty && !isEmpty) {
			clearIcon.setVisibility(View.VISIBLE);
			tipIcon.setVisibility(View.GONE);
		} else if (!wasEmpty && isEmpty) {
			clearIcon.setVisibility(View.GONE);
			tipIcon.setVisibility(View.GONE);
		} else if (!wasEmpty && !isEmpty) {
			if (!overLimit && tipIcon.getVisibility() == View.VISIBLE) {
				tipIcon.setVisibility(View.GONE);
				clearIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	// ===================================================
	// Validation methods
	// ===================================================
	/**
	 * 刷新确认支付是否可点击
	 */
	final void refreshSubmitButton() {
		// Does nothing before buildContentView has created the confirm button. The enabled state
		// only tracks whether fields are non-empty, because format checks happen later in
		// validateInput.
		DebugLog.log("检查确认支付按钮是否可以被点击");

		if (confirmButton != null) {
			if (allFieldsFilled() == false) {
				confirmButton.setEnabled(false);
				this.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(
						activity, "ump_edit_bg_unable"));
			} else {
				confirmButton.setEnabled(true);
				this.confirmButton.setBackgroundDrawable(new ButtonDrawableFactory(activity).getForwardDrawable());
			}
		}
	}

	/**
	 * 判断FormView中所有需要填写的四要素是否已填写
	 * 
	 * @return
	 */
	private boolean allFieldsFilled() {
		// Only tests for non-empty text. Fields that are not shown are null and skipped. The
		// expiry needs both selector flags, and the phone is skipped in stored mode.
		if (cardNumberEdit != null && !isFieldFilled(cardNumberEdit)) // 卡号
		{
			return false;
		}
		if (nameEdit != null && !isFieldFilled(nameEdit)) // 姓名
		{
			return false;
		}
		if (idNumberEdit != null && !isFieldFilled(idNumberEdit)) {// 二要素输入证件号码
			return false;
		}
		if (hasExpiry == true && !(yearSelected && monthSelected)) // 有效期
		{
			return false;
		}
		if (cvvEdit != null && !isFieldFilled(cvvEdit)) // cvv2/cvc2
		{
			return false;
		}
		if (passwordEdit != null && !isFieldFilled(passwordEdit)) {
			return false; // 密码
		}
		if (storedCardMode == false && phoneEdit != null && //
				!isFieldFilled(phoneEdit)) {
			return false; // 手机号码
		}
		if (smsCodeEdit != null && !isFieldFilled(smsCodeEdit)) {
			return false; // 短信验证码
		}
		return true;
	}

	/**
	 * Text made only of spaces still counts as filled, because TextUtils.isEmpty tests only for
	 * length 0.
	 */
	boolean isFieldFilled(EditText field) {
		String content = field.getText().toString();
		if (TextUtils.isEmpty(content))
			return false;
		return true;
	}

	/**
	 * 验证是否所有表单信息
	 * 
	 * @return
	 */
	final boolean validateInput() {
		// 卡号输入
		if (cardNumberEdit != null && storedCardMode == false && !isCardNumberValid()) {
		    // validateInput checks fields in display order and stops at the first failure. Each
		    // failure reports analytics, shows an alert and returns false. The stored-mode card
		    // number is exempt because it is masked and disabled.
		    AppUtils.showAlert(this.activity,"错误","输入错误，请重新输入");
			AnalyticsAgent.reportNamedEvent(activity, PageNames
					.nameOf(CardInputView.class), "10000007", "卡号输入错误");
			return false;
		}
		// 验证持卡人姓名
		if (this.nameEdit != null && !isNameValid())// 姓名
		{    AnalyticsAgent.reportEventByName(activity, PageNames
		        .nameOf(CardInputView.class), "10000007姓名输入错误");
			AppUtils.showAlert(this.activity,"错误", "输入错误，请重新输入");
			return false;
		}
		// 证件号码验证
		if (this.idNumberEdit != null && !isIdNumberValid())// 证件号码
		{
			AnalyticsAgent.reportNamedEvent(activity, PageNames
					.nameOf(CardInputView.class), "10000007", "证件号输入错误");
			AppUtils.showAlert(this.activity,"错误", "输入错误，请重新输入");
			return false;
		}
		// 有效期验证
		if (hasExpiry == true && !isExpiryValid())// 有效期
		{
			AnalyticsAgent.reportNamedEvent(activity, PageNames
					.nameOf(CardInputView.class), "10000007", "有效期输入错误");
			AppUtils.showAlert(this.activity,"错误", "请选择正确的有效期");
			return false;
		}
		// 安全码验证
		if (cvvEdit != null && !isCvvValid())// 安全码
		{
			AnalyticsAgent.reportNamedEvent(activity, PageNames
					.nameOf(CardInputView.class), "10000007", "安全码输入错误");
			AppUtils.showAlert(this.activity,"错误", "输入错误，请重新输入");
			return false;
		}
		// 密码验证
		if (passwordEdit != null && !isPasswordValid())// 密码
		{
			AnalyticsAgent.reportNamedEvent(activity, PageNames
					.nameOf(CardInputView.class), "10000007", "密码输入错误");
			AppUtils.showAlert(this.activity,"错误", "输入错误，请重新输入");
			return false;
		}
		// 手机号码验证
		if (storedCardMode == false && phoneEdit != null && !isPhoneValid())// 手机号码
		{
			AnalyticsAgent.reportNamedEvent(activity, PageNames
					.nameOf(CardInputView.class), "10000007", "手机号输入错误");
			AppUtils.showAlert(this.activity,"错误", "输入错误，请重新输入");
			return false;
		}
		// 短信校验码
		if (smsCodeEdit != null && !isSmsCodeValid())// 短信校验码
		{
			AnalyticsAgent.reportNamedEvent(activity, PageNames
					.nameOf(CardInputView.class), "10000007", "短信验证码号输入错误");
			AppUtils.showAlert(this.activity,"错误", "输入错误，请重新输入");
			return false;
		}
		//获取验证码
		if (needsSmsCode && !smsSent) {
			AppUtils.showAlert(this.activity,"错误", "请获取短信验证码");
			return false;
		}
		// 验证协议区,
		if(false==agreementCheckBox.isChecked()){
			//显示提示窗口
			String message="您是否同意并已阅读《示例收银台服务协议》";
			// An unchecked agreement opens a confirm dialog with DialogConfirmListener,
			// DisagreeClickListener and DisagreeKeyListener, then returns false, so submitting
			// stops here either way.
			showConfirmDialog(this.activity,"错误",message,new DialogConfirmListener(this),
					new DisagreeClickListener(this),new DisagreeKeyListener(this));
			return false;
		}
		return true;
	}
	
	/**
	 * 选择是提示窗口
	 * @param activity 上下文
	 * @param okOnclick 选择是回调方法
	 */
	private void showConfirmDialog(DallanexActivity activity, String title,
			String message,
			android.content.DialogInterface.OnClickListener okOnclick, android.content.DialogInterface.OnClickListener cancelOnClick,
			android.content.DialogInterface.OnKeyListener onKeyListener) {
		// The positive button slot carries the label "否" and the cancel listener. The negative
		// slot carries "是" and the confirm listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		 builder.setPositiveButton("否",cancelOnClick);
		 builder.setNegativeButton("是",okOnclick);
		// 监听系统按键
		builder.setOnKeyListener(onKeyListener);
		builder.create();
		builder.show();
	}

	/**
	 * 有效期验证
	 * 
	 * @return
	 */
	private boolean isExpiryValid() {
		// 是否选择月份与年份
		if (!this.yearSelected || !this.monthSelected)
			return false;
		// Month comes first here, while buildPaymentRequest and fillRequest put the year first.
		// The string's format therefore depends on which path built it.
		String cardValiDate = expiryMonth + expiryYear;// 有效期
		return AppUtils.isCardExpiryValid(activity, cardValiDate);
	}

	/**
	 * 校验卡号输入
	 * 
	 * @return
	 */
	final boolean isCardNumberValid() {
		// Also stores the number without spaces in cardNumber as a side effect. "1234 5678 9012
		// 3456" becomes 16 characters and passes. Only the length, 15 to 25, is checked, not
		// whether each character is a digit.
		String text = cardNumberEdit.getText().toString();
		this.cardNumber = text.replaceAll(" ", "");
		if (cardNumber.length() < 15 || cardNumber.length() > 25) {
			return false;
		}
		return true;
	}

	/**
	 * cvv校验码是否合法
	 */
	final boolean isCvvValid() {
		// Accepts exactly three characters of any kind.
		String str = cvvEdit.getEditableText().toString();
		if (TextUtils.isEmpty(str) || str.length() != 3) {
			return false;
		}
		return true;
	}

	/**
	 * 验证姓名的输入
	 * 
	 * @return
	 */
	final boolean isNameValid() {
		// Any non-empty name passes.
		String name = this.nameEdit.getText().toString();
		if (TextUtils.isEmpty(name))
			return false;
		return true;
	}

	/**
	 * 验证手机号的输入
	 * 
	 * @return
	 */
	final boolean isPhoneValid() {
		// The whole decision is left to AppUtils.isValidPhone.
		String phone = this.phoneEdit.getText().toString();
		if (AppUtils.isValidPhone(phone)) {
			return true;
		}
		return false;
	}

	/**
	 * 验证短信校验码的输入
	 * 
	 * @return
	 */
	final boolean isSmsCodeValid() {
		// Exactly four characters are needed, which matches the 4-character watcher limit.
		String smsCode = this.smsCodeEdit.getText().toString();
		if (smsCode == null || smsCode.length() != 4)
			return false;
		return true;
	}

	/**
	 * 证件号码验证
	 */
	final boolean isIdNumberValid() {
		// Upper-casing first turns a lowercase "x" into "X", so either case passes. In stored mode
		// "1234" and "123X" pass. In new-card mode 17 digits followed by a digit or X pass.
		String idNumberStr = idNumberEdit.getText().toString().toUpperCase();
		if (this.storedCardMode) {
			String regex1 = "[0-9]{4}"; // 身份证后4位数字
			String regex2 = "[0-9]{3}[0-9xX]"; // 身份证后4位,最后一位可以为0到9或大小写x
			Pattern pattern1 = Pattern.compile(regex1);
			Pattern pattern2 = Pattern.compile(regex2);
			Matcher matcher1 = pattern1.matcher(idNumberStr);
			Matcher matcher2 = pattern2.matcher(idNumberStr);
			if (matcher1.matches() || matcher2.matches())
				return true;
		} else {
			String regex = "[0-9]{17}[0-9xX]";// 匹配身份证
			Pattern pattern = Pattern.compile(regex);
			Matcher match = pattern.matcher(idNumberStr);
			if (match.matches())
				return true;
		}
		return false;
	}

	// ===================================================
	// Builders
	// ===================================================
	/**
	 * 构建请求参数
	 */
	protected PayParams buildPaymentRequest() {
		// Reads the live widgets and lists at call time. Stored mode sends the stored card's id,
		// bank code and last four digits. New-card mode encrypts the full number with public key 1
		// and also sends its last four digits.
		PayParams request = new PayParams();// 构成所需的请求参数对象
		request.setDeviceId(activity.deviceId); // 设备
		request.setTradeNo(activity.tradeNo);
		// 商户标识
		request.setMerId(activity.initResult.getMerchantId());
		// 终端号
		request.setTerminalId(new ConfigReader(activity)
				.getString("terminalId"));
		// 卡标识
		if (storedCardMode) {
			request.setCardId(storedCard.getCardId());
			request.setBankId(storedCard.getBankCode());// 获取编码
			request.setCardNumber(storedCard.getLastFour());
		} else {
			request.setCardId(bankCard.getCardId());
			request.setBankId(bankCard.getBankCode());// 获取编码
			// 银行卡号
			String cardInput = this.cardNumberEdit.getText().toString();
			// Spaces are removed before encryption and before the last four digits are taken.
			cardNumber = cardInput.replaceAll(" ", "");
			// 系统对卡信息加密
			String encrypted = CardEncryptor.encrypt(this.cardNumber, AppUtils
					.getPublicKey(activity, 1));
			// 卡标识
			request.setSecretCardId(encrypted);
			// 取卡号末四位
			int len = cardNumber.length();
			request.setCardNumber(cardNumber.substring(len - 4, len));
		}
		// 有效期
		if (hasExpiry == true)
			request.setValidDate(this.expiryYear + this.expiryMonth);
		// CVV 验证码
		if (cvvEdit != null) {
			String cvv2 = cvvHistory.size() > 0 ? cvvHistory.get(cvvHistory.size() - 1) : "";
			request.setCvv2(cvv2);
		}
		// 持卡人姓名
		if (nameEdit != null)
			request.setCardHolder(nameEdit.getText().toString());
	    // 证件号码
		if (idNumberEdit != null) {
			// The identity type is always "1", whatever the mode.
			request.setIdentityCode(idNumberEdit.getText().toString());
			//二要素仅启用身份证校验
			request.setIdentityType("1");
		}
		// 手机号码
		if (storedCardMode == false && phoneEdit != null)// 普通卡模式
			request.setMobileId(phoneEdit.getText().toString());
		else if (storedCardMode == true) {// 储存卡模式
			// Stored mode sends the full stored phone number, not the masked text in the editor.
			request.setMobileId(storedCard.getPhone());
		}
		// 短信校验码
		if (smsCodeEdit != null) {
			request.setVerifyCode(smsCodeEdit.getText().toString());
		}
		// 支付密码
		if (passwordEdit != null) {
			String lastPassword = passwordHistory.size() > 0 ? 
					passwordHistory.get(passwordHistory.size() - 1): "";
			request.setPassword(lastPassword);
		}
		return request;
	}

	/**
	 * 密码验证
	 */
	final boolean isPasswordValid() {
		// Accepts exactly six characters.
		String str = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(str) || str.length() != 6) {
			return false;
		} else
			return true;
	}

	/**
	 * Failure callback. It returns if the activity is finishing. Otherwise it frees the confirm
	 * button and closes the loading dialog for every request code, stops the BIN spinner for code
	 * 3, and reports analytics per code. The alert text depends on whether a network is available.
	 */
	public void log(int requestCode, Throwable e, Object debugObject) {
		if (activity.isFinishing()) {
			return;
		}
		confirmButton.setClickable(true);
		loadingDialog.dismissProgress();
		switch (requestCode) {
		case 3:
			stopProgress();
			AnalyticsAgent.reportNamedEvent(activity, PageNames.nameOf(CardInputView.class), "10200008",
					AppUtils.formatLabel("100009", "网络异常"));
			break;
		case 4:
			AnalyticsAgent.reportNamedEvent(activity, PageNames.nameOf(CardInputView.class), "10200010",
					AppUtils.formatLabel(bizCode, "网络异常"));
		    break;
		case 513:
			AnalyticsAgent.reportNamedEvent(activity, PageNames.nameOf(CardInputView.class), "10200004",
					AppUtils.formatLabel("101002", "网络异常"));
			break;
		}
		if (AppUtils.isNetworkAvailable(activity) == false) {
			AppUtils.showAlert(this.activity, "注意","网络未连接，请设置网络！");
		} else {
			AppUtils.showAlert(this.activity, "注意","网络异常,请稍后重试！");
		}
	}

	/**
	 * Success callback. debugObject is cast to String, so the response must be a String. Code 3
	 * goes to handleBinResponse, 4 is the payment result, 513 is the SMS request reply, and other
	 * codes are ignored.
	 */
	public void log(int requestCode, Object debugObject) {
		if (activity.isFinishing()) {
			return;
		}
		// 分类解析
		String response = (String) debugObject;
		DebugLog.log(logTag, "request.requestId:" + debugObject + "----"
				+ response.replaceAll("\n", "   "));
		switch (requestCode) {
		case 3:
			handleBinResponse(response);
			break;
		case 4: {
			loadingDialog.dismissProgress();
			DebugLog.log(logTag, "确认支付-->" + response);
			confirmButton.setClickable(true);
			Map map = HttpDataRecUtil.getData(response);// 解析响应
			BaseRecord result = HttpDataRecUtil.ReceiveMaptoBean(map);
			AnalyticsAgent.reportNamedEvent(activity, PageNames
					.nameOf(CardInputView.class), "10200010",AppUtils.formatLabel(
					result.getRetCode(), result.getRetMsg()));
			// A return code of "0000" pushes the result page, and a failure in push is only
			// printed. Any other code reports the message and shows it with
			// ClearFieldsDialogListener.
			if (result != null && result.getRetCode().equals("0000")) {// 交易成功
				BasePanel paymentResultPage = 
					new PaymentResultPage(activity, result.getRetCode()).build();
				try {
					activity.getNavigator().push(paymentResultPage, 
							new PaymentCardCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {// 交易失败
			    AnalyticsAgent.reportNamedEvent(activity, PageNames
					     .nameOf(CardInputView.class), "10000007", result.getRetMsg());
				AppUtils.showAlertWithListener(this.activity, "支付失败",result.getRetMsg(),
						new ClearFieldsDialogListener(this));
			}
			break;
		}
		// The success message shows phoneNumber. buildPhoneField sets it only in stored-card mode,
		// and otherwise it keeps its initial "".
		case 513: {// 短信验证码请求响应
			loadingDialog.dismissProgress();
			Map map = HttpDataRecUtil.getData(response);
			String code = (String)map.get("retCode");
			//解析消息返回码
			String message = (String)map.get("retMsg");
			AnalyticsAgent.reportNamedEvent(activity, PageNames
					.nameOf(CardInputView.class), "10200004", 
					code + "(" + message + ")");
			if("0000".equals(code)){
				 SmsTimer.getInstance().start();//开始计时器
				 AppUtils.showAlert(this.activity, "提示", "短信验证码已下发至"+phoneNumber+"，请注意查收");
			}else{
				AppUtils.showAlert(this.activity, "提示", message);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Kept so startProgress can size the spinner to this row's height.
	 */
	private LinearLayout cardLayout;

	private View buildCardNumberField(String title, String hint, int inputType,
			int count) {
		// The row holds, in order, a support-banks image, the editor, a tip icon, a clear icon and
		// a spinner. Only the editor has weight 1.
		cardLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams cardLayoutParam = matchWidthParams();
		cardLayoutParam.setMargins(0, DensityUtil.dip2px(activity, 10), 0, 0);
		cardLayout.setLayoutParams(cardLayoutParam);
		cardLayout.setGravity(Gravity.CENTER);
		cardLayout.setBackgroundResource(ResourceUtil.getDrawableId(activity,
				"ump_edit_bg_normal"));
		ImageView imageView = new ImageView(activity);
		LinearLayout.LayoutParams imageParam = wrapParams();
		imageParam.leftMargin = DensityUtil.dip2px(activity, 7);
		imageView.setLayoutParams(imageParam);
		imageView.setImageResource(ResourceUtil.getDrawableId(activity,"ump_more_support_banks"));
		cardLayout.addView(imageView);
		cardNumberEdit = createEditText(hint, inputType, count);
		// The editor has no background of its own, because the row container carries the edit
		// background.
		cardNumberEdit.setBackgroundDrawable(null);
		cardNumberEdit.addTextChangedListener(new CardBinWatcher(
				cardNumberEdit).getWatcher());// 添加卡号监听
		// The 23-character cap counts spaces. isCardNumberValid removes spaces before applying its
		// 15–25 range.
		cardNumberEdit.addTextChangedListener(new MaxLengthTextWatcher(this,cardNumberEdit, 23));// 最多输入23个字符
		cardNumberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		cardNumberEdit.setFocusable(true);
		cardNumberEdit.setOnFocusChangeListener(new CardNoFocusListener(this));
		LinearLayout.LayoutParams cardParam = matchWidthParams();
		cardParam.weight = 1;
		cardLayout.addView(cardNumberEdit, cardParam);
		// 构造提示图标
		cardTipIcon = createTipIcon("卡号输入错误，如有疑问请联系发卡行！");
		LinearLayout.LayoutParams cardTipParam = wrapParams();
		cardTipParam.weight = 0;
		cardTipIcon.setLayoutParams(cardTipParam);
		cardLayout.addView(cardTipIcon);
		// 构造清除图标
		cardClearIcon = createClearIcon(cardNumberEdit);
		LinearLayout.LayoutParams clearParam = wrapParams();
		clearParam.weight = 0;
		cardClearIcon.setLayoutParams(clearParam);
		cardLayout.addView(cardClearIcon);
		// 构造进度条
		this.progressIcon = createProgressIcon();
		LinearLayout.LayoutParams progressParam = wrapParams();
		progressParam.weight = 0;
		progressIcon.setLayoutParams(progressParam);
		cardLayout.addView(progressIcon);
		return cardLayout;
	}

	/*
	 * 查询卡号时播放加载动画
	 */
	private void startProgress() {
		// Runs only if the spinner is not already showing. It hides the tip and clear icons, sizes
		// the spinner to the row height minus 4 pixels, and starts the rotation at once.
		if (progressIcon != null && progressIcon.isShown() == false) {
			DebugLog.log("播放动画");
			cardTipIcon.setVisibility(View.GONE);
			cardClearIcon.setVisibility(View.GONE);
			int height = cardLayout.getHeight();
			progressIcon.setLayoutParams(linearHeightParams(height - 4));// 设置高度
			progressIcon.setVisibility(View.VISIBLE);
			progressIcon.setAnimation(this.progressAnimation);
			progressAnimation.startNow();
		}
	}

	/**
	 * Clears the animation and hides the spinner, but only when it is currently shown.
	 */
	private void stopProgress() {
		if (progressIcon != null && progressIcon.isShown() == true) {
			progressIcon.clearAnimation();
			progressIcon.setVisibility(View.GONE);
		}
	}

	private ImageView progressIcon;
	private RotateAnimation progressAnimation;
	private Handler handler = new Handler();

	/**
	 * A rotation of 7200 degrees over 20000 ms is one full turn per second. The animation is
	 * linear, restarts each cycle and repeats without end.
	 */
	private ImageView createProgressIcon() {
		// 加载动画
		progressAnimation = new RotateAnimation(0, 7200,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		progressAnimation.setStartOffset(0);
		progressAnimation.setDuration(20000);
		progressAnimation.setRepeatCount(Animation.INFINITE);
		progressAnimation.setInterpolator(new LinearInterpolator());
		progressAnimation.setRepeatMode(Animation.RESTART);
		Drawable progressRes = activity.getResources().getDrawable(
				ResourceUtil.getDrawableId(activity, "ump_main_progressbar"));
		ImageView progressIcon = new ImageView(activity);
		progressIcon.setImageDrawable(progressRes);
		progressIcon.setVisibility(View.GONE);
		progressIcon.setAnimation(progressAnimation);
		return progressIcon;
	}

	/**
	 * If the spaced-stripped number is unchanged since the last accepted BIN match, payment is
	 * sent directly. Otherwise the encrypted number is sent under code 3 while the spinner runs.
	 * An empty number also goes straight to submitPayment, because isCardNumberChanged returns
	 * false for it.
	 */
	final void checkCardBin() {
		if (!this.isCardNumberChanged()) {
			DebugLog.log("用户输入的卡号，已经正确通过校验了，直接调用支付");
			submitPayment();
			return;
		}
		DebugLog.log("发起网络校验卡BI");
		this.startProgress();
		String operation = "100009";// 接口
		String cardInput = this.cardNumberEdit.getText().toString();
		String cardNumber = cardInput.replaceAll(" ", "");
		AnalyticsAgent.reportNamedEvent(activity, PageNames
				.nameOf(CardInputView.class), "10200007", "(" + operation + ")");
		// 对卡信息加密
		String encrypted = CardEncryptor.encrypt(cardNumber, AppUtils
				.getPublicKey(activity, 1));
		String mobileUrl = "https://pay.example:8080/wirelessbusi/commenurl";
		RequestParams requestParams = new RequestParams(operation,
				3, new String[][] { { "secretCardId",
						encrypted } });
		HttpRequestManager.getInstance(activity).send(activity, mobileUrl,
				requestParams, new ResponseHandler(this));
	}

	/**
	 * lastCardNumber starts null, so the first non-empty number always counts as changed.
	 */
	private boolean isCardNumberChanged() {
		String cardInput = this.cardNumberEdit.getText().toString();
		String cardNumber = cardInput.replaceAll(" ", "");
		if (!TextUtils.isEmpty(cardNumber)) {
			return !cardNumber.equals(lastCardNumber);
		} else {
			/* 没有输入卡号 */
			return false;
		}
	}

	/**
	 * Set only when a BIN reply matches both the chosen card type and the chosen bank. Until then,
	 * every checkCardBin call queries again.
	 */
	public String lastCardNumber = null;

	/**
	 * On "0000" a card type of "2" is first turned into "1". For example, a reply of "2" then
	 * matches a current card type of "1". Next the bank must appear in findProductBank's list.
	 * Finally the BIN bank must equal bankCard's code to pay; otherwise the user is asked to
	 * switch banks. Every failure goes through showError.
	 */
	private void handleBinResponse(String response) {
		stopProgress();
		// 存储查询到的卡类型
		Map map = HttpDataRecUtil.getData(response);
		String code = (String) map.get("retCode");
		String message = (String) map.get("retMsg");
		if ("0000".equals(code)) {// 查询成功
			bankId = (String) map.get("binBankId");
			String cardType = (String) map.get("cardType");
			String bankName = (String) map.get("bankName");
			AnalyticsAgent.reportNamedEvent(activity, PageNames
					.nameOf(CardInputView.class), "10200008",
					AppUtils.formatLabel(code, message));
			if (TextUtils.isEmpty(cardType) == false && "2".equals(cardType))
				// 卡类型"2"按信用卡类型处理
				cardType = "1";
			/* 比较卡类型是否相同,枚举值 */
			DebugLog.log("当前选择银行列表信息"+this.paymentView.currentCard.toString());
			if (cardType.equals(this.paymentView.currentCard.getCardType())) 
			{
				if (findProductBank(cardType, bankId,this.paymentView.currentCard.getPayType()) != null) 
				{
					if (bankId.equals(this.bankCard.getBankCode())) 
					{
						// 卡号与选择银行相同，则发起支付
						DebugLog.log("卡号与选择银行相同，则发起支付");
						// 存储最后输入的卡信息
						this.lastCardNumber = this.cardNumberEdit.getText().toString().replaceAll(" ", "");
						submitPayment();
					} else 
					{
						// 卡号与选择银行不同，则提示
						this.loadingDialog.dismissProgress();
						this.confirmButton.setClickable(true);
						DebugLog.log("提示用户是否更换银行");
						showBankConfirm(bankName, bankId);
					}
				} else {
					showError("该卡暂不支持，请使用其他卡进行支付！");
				}
			} else {
				// 用户选择的卡类型和卡bin查出的卡类型不一致
				// 弹出消息提示用户
				showError("与所选卡类型不匹配");
			}
		} else// 查询失败，错误提示信息
		{
			showError(message);
		}
	}

	/**
	 * Closes the loading dialog and frees the confirm button before showing the message on the
	 * card tip icon.
	 */
	private void showError(String message) {
		loadingDialog.dismissProgress();
		confirmButton.setClickable(true);
		showCardError(message);
	}

	/**
	 * Kept after show() so dismissDialogs can close either picker later.
	 */
	private AlertDialog yearDialog;
	private AlertDialog monthDialog;

	/**
	 * Safe to call when a picker was never opened, because dismissDialog skips null and hidden
	 * dialogs.
	 */
	final void dismissDialogs() {
		dismissDialog(yearDialog);
		dismissDialog(monthDialog);
	}

	/**
	 * 消除对话框统一实现
	 * 
	 * @param dialog
	 */
	private void dismissDialog(AlertDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 卡号系统比对提示（更换银行）
	 * 
	 * @param bankName
	 * @param binBankId
	 */
	private void showBankConfirm(String bankName, String binBankId) {
		// "是" runs ConfirmSubmitListener with the BIN bank id. "否" and the key listener go to the
		// dismiss listeners.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("输入的卡号为" + bankName + "\n" + "是否使用此卡进行支付?");
		builder.setPositiveButton("是", new ConfirmSubmitListener(this,binBankId));
		builder.setNegativeButton("否", new DismissDialogListener(this));
		// 监听系统按键
		builder.setOnKeyListener(new DismissDialogKeyListener(this));
		builder.create();
		builder.show();
	}

	/**
	 * 填充请求
	 * 
	 * @param request
	 */
	void fillRequest(PayParams request) {
		// Copies the raw widget text into the request, so the card number keeps its spaces. A
		// missing expiry month or year is stored as "" before joining year then month.
		// populateFields reverses this copy.
		if (cardNumberEdit != null)
			request.setCardNumber(cardNumberEdit.getText().toString());
		if (hasExpiry == true) {
			if (TextUtils.isEmpty(expiryMonth) == true)
				expiryMonth = "";
			if (TextUtils.isEmpty(this.expiryYear) == true)
				expiryYear = "";
			request.setValidDate(expiryYear + expiryMonth);
		}
		if (nameEdit != null)
			request.setCardHolder(nameEdit.getText().toString());
		if (idNumberEdit != null)
			request.setIdentityCode(idNumberEdit.getText().toString());
		if (phoneEdit != null)
			request.setMobileId(phoneEdit.getText().toString());
		if (smsCodeEdit != null)
			request.setVerifyCode(smsCodeEdit.getText().toString());
	}

	/**
	 * 填充输入项到UI组件
	 * 
	 * @param request
	 */
	public void populateFields(PayParams request) {
		// Restores widgets from a request. The expiry string is split year first: "3006" gives
		// year "30" and month "06", and a 1-character string gives "" for both. The buttons show
		// "**" instead of the values but the flags are set, so allFieldsFilled accepts them.
		if (cardNumberEdit != null)// 卡号
			cardNumberEdit.setText(request.getCardNumber());
		if (hasExpiry == true) {// 有效期
			String expiry = request.getValidDate();
			if (!TextUtils.isEmpty(expiry)) {
				if (expiry.length() >= 2)
					expiryYear = expiry.substring(0, 2);
				else
					expiryYear = "";
				if (expiry.length() >= 4)
					expiryMonth = expiry.substring(2, 4);
				else
					expiryMonth = "";
				if (!TextUtils.isEmpty(expiryYear)) {
					yearButton.setText("**");
					yearSelected = true;
				}
				if (!TextUtils.isEmpty(expiryMonth)) {
					monthButton.setText("**");
					monthSelected = true;
				}
			}
		}
		if (nameEdit != null) // 姓名
			nameEdit.setText(request.getCardHolder());
		if (idNumberEdit != null)// 证件号
			idNumberEdit.setText(request.getIdentityCode());
		if (phoneEdit != null)// 手机号
			phoneEdit.setText(request.getMobileId());
		if (smsCodeEdit != null)// 短信校验码
			smsCodeEdit.setText(request.getVerifyCode());
	}

	/**
	 * Only the card number is cleared; the other fields keep their text.
	 */
	void dismissAndClear(DialogInterface dialog) {
		dialog.dismiss();
		if (cardNumberEdit != null)
			cardNumberEdit.setText("");
	}

	/**
	 * The message is written into the icon's tag, where createTipIcon keeps tip text, before
	 * showTip runs. The clear icon is hidden so only the tip shows.
	 */
	private void showCardError(String errorText) {
		// 显示提示
		cardTipIcon.setVisibility(View.VISIBLE);
		cardTipIcon.setTag(errorText);
		showTip(this.cardTipIcon);
		cardClearIcon.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	private Map findProductBank(String cardType, String bankId,String payType) {
		// Returns a map holding the first matching entry's productId and Bank, from the first
		// entry that matches both pay type and card type. Returns null if no entry or bank matches
		// or the list is null. handleBinResponse only checks whether the result is null.
		ArrayList entries = activity.initResult.getEntries();// 从界面初始化信息中获取可选银行列表
		if (entries != null) {
			Iterator i = entries.iterator();
			while (i.hasNext()) {
				EntryItem info = (EntryItem) i.next();
				DebugLog.log("info.getPayType()"+info.getPayType()+"(payType)"+payType+
						"info.getCardType()"+info.getCardType()+"(cardType)"+cardType);
				if (info.getPayType().equals(payType)
						&& info.getCardType().equals(cardType)) {// 判断支付方式与卡类型
					ArrayList banks = info.getBankList();
					if (banks != null) {
						Iterator bi = banks.iterator();
						while (bi.hasNext()) {
							Bank bank = (Bank) bi.next();
							if (bank.getBankCode().equals(bankId)) {
								Map stringKeyedMap = new HashMap();
								stringKeyedMap.put("productId", info
										.getProductId());
								stringKeyedMap.put("bankBean", bank);
								return stringKeyedMap;
							}
						}
					}
				}
			}
		}
		return null;
	}

	
	@Override
	protected void buildContent(LinearLayout layout) {

	}

	/**
	 * Starts checked. validateInput refuses to proceed while it is unchecked.
	 */
	CheckBox agreementCheckBox;
	/**
	 *协议区域 
	 */
	private View buildAgreementRow(){
		// A horizontal row: the checkbox, then the agreement text with its clickable part.
		LinearLayout agreementLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams param = matchWidthParams();
		param.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);
		param.gravity = Gravity.TOP;
		agreementLayout.setLayoutParams(param);
		agreementLayout.setOrientation(LinearLayout.HORIZONTAL);

		/**********CheckBox控件*****************/
		agreementCheckBox = new CheckBox(activity);
		LinearLayout.LayoutParams checkBoxParam = wrapParams();
		checkBoxParam.gravity = Gravity.CENTER_VERTICAL;
		agreementCheckBox.setChecked(true);
		agreementCheckBox.setText(null);
		int resId = ResourceUtil.getDrawableId(activity, "ump_checkbox_focus");// xml文件
		// 设置原始的CheckBox图标大小
		Drawable drawable = getResources().getDrawable(resId);
		agreementCheckBox.setWidth(drawable.getIntrinsicWidth());
		agreementCheckBox.setButtonDrawable(resId);
		agreementCheckBox.setBackgroundDrawable(null);
		agreementCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener(this, resId));
		agreementLayout.addView(agreementCheckBox, checkBoxParam);
		
		LinearLayout.LayoutParams param2 = wrapParams();
		param2.gravity = Gravity.CENTER_VERTICAL;
		agreementLayout.addView(buildAgreementLink(), param2);	
		return agreementLayout;
	}
	
	/**
	 * 构建协议文字，协议名称部分可点击
	 * @return
	 */
	private View buildAgreementLink() {
		// linkStart 3 is the length of "我同意", so the link span covers exactly the agreement name.
		// With its 11 characters the span is 3 to 14.
		LinearLayout alignBar = new LinearLayout(activity);
		LinearLayout.LayoutParams param = matchWidthParams();
		alignBar.setLayoutParams(param);
		alignBar.setClickable(false);
		String agreementName = "《示例收银台服务协议》";
		int linkStart = 3;
		int linkEnd = linkStart + agreementName.length();
		String agreementText = "我同意"+agreementName;
		View hintText = createLinkText(agreementText,TextSizeConfig.linkTextSize,linkStart, linkEnd,
				new QueryClickListener(this));
		alignBar.addView(hintText);
		return alignBar;
	}
}
