/*
 * Builds the order summary strip: a background, a button that opens the detail dialog, and a
 * right-aligned amount followed by a unit label, all read from the activity's init result.
 * createDetailView is called by DetailButtonClickListener each time the button is tapped and
 * stacks rows made by createRow with image dividers into a fresh layout. Sizes are converted from
 * dp with DensityUtil, and every layout-params helper returns a new object so no two children
 * share one instance.
 */
package com.dallanex.creditcard.android;

import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

public class OrderInfoView extends RelativeLayout {

	/**
	 * Kept so createDetailView and the helpers can build views and read initResult after
	 * construction.
	 */
	DallanexActivity activity;
	
	public OrderInfoView(DallanexActivity activity) {
		super(activity);
		this.activity=activity;
		// These are LinearLayout params, so the 10 dp top margin takes effect only when this view
		// sits in a LinearLayout.
		LinearLayout.LayoutParams lp=matchWidthLayoutParams();
		lp.topMargin=DensityUtil.dip2px(activity, 10);
		setLayoutParams(lp);
		
		setBackgroundResource(ResourceUtil.getDrawableId(activity, "ump_main_order_bg"));
		Button detailBtn=new Button(activity);
		// The listener gets this view so it can call createDetailView on every tap.
		detailBtn.setOnClickListener(new DetailButtonClickListener(this, activity));
		detailBtn.setId(2372248);
		// No RelativeLayout rule is added, so the button sits at the top-left corner of this view.
		detailBtn.setLayoutParams(wrapRelativeLayoutParams());
		detailBtn.setBackgroundDrawable(new ForwardButtonDrawable(activity, "ump_main_order_tv_normal", "ump_main_order_tv_focues").getStateDrawable());
		detailBtn.setId(2372244);
		detailBtn.setText("详  细");
		detailBtn.setTextSize(16);
		detailBtn.setGravity(Gravity.CENTER);
		detailBtn.setTextColor(Color.WHITE);
		addView(detailBtn);
		
        LinearLayout orderAmountView  = new LinearLayout(activity);
        orderAmountView.setGravity(Gravity.CENTER_VERTICAL);
        // Full height with ALIGN_PARENT_RIGHT puts the amount block on the right edge, and its
        // CENTER_VERTICAL gravity centres the icon and texts inside that height.
        RelativeLayout.LayoutParams rllp=matchHeightRelativeLayoutParams();
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        orderAmountView.setLayoutParams(rllp);
        ImageView orderAmountIcon=new ImageView(activity);
        orderAmountIcon.setLayoutParams(wrapLayoutParams());
        orderAmountIcon.setImageResource(ResourceUtil.getDrawableId(activity, "ump_order_icon_goods_amout"));
        orderAmountView.addView(orderAmountIcon);
        TextView orderAmountLabel=new TextView(activity);
        LinearLayout.LayoutParams linkp=wrapLayoutParams();
        linkp.rightMargin=DensityUtil.dip2px(activity, 5);
        orderAmountLabel.setLayoutParams(linkp);
        orderAmountLabel.setText("订单金额:");
        orderAmountLabel.setId(2372247);
        orderAmountLabel.setTextColor(Color.WHITE);
        orderAmountLabel.setTextSize(16);
        orderAmountView.addView(orderAmountLabel);
        TextView amountT=new TextView(activity);
        linkp=wrapLayoutParams();
        linkp.rightMargin=DensityUtil.dip2px(activity, 5);
        amountT.setLayoutParams(linkp);
        amountT.setTextColor(Color.YELLOW);
        amountT.setTextSize(18);
        // The amount is treated as hundredths: movePointLeft(2) turns 12345 into 123.45 and 5 into
        // 0.05, and toPlainString keeps the result out of exponent form.
        amountT.setText(new BigDecimal(activity.initResult.getAmount()).movePointLeft(2).toPlainString());
        amountT.setId(2372245);
        amountT.setTextColor(ColorRes.amountColor);
        orderAmountView.addView(amountT);
        TextView yuan=new TextView(activity);
        yuan.setLayoutParams(wrapLayoutParams());
        yuan.setText("元");
        yuan.setId(2372246);
        yuan.setTextColor(Color.WHITE);
        yuan.setTextSize(16);
        orderAmountView.addView(yuan);
        addView(orderAmountView);
	}
	
	//创建详细信息的块
	final View createDetailView(){
		// A new view tree is built on every call, so each dialog gets its own children and none
		// has to be detached from an earlier dialog.
		LinearLayout mainContentLayout = new LinearLayout(activity);
		mainContentLayout.setPadding(DensityUtil.dip2px(activity, 10), 0, DensityUtil.dip2px(activity, 10),0);
		mainContentLayout.setOrientation(LinearLayout.VERTICAL);
		mainContentLayout.setGravity(Gravity.CENTER);
		mainContentLayout.setBackgroundResource(ResourceUtil.getDrawableId(activity,"ump_order_detail_bg"));  //整个背景图片
		
		LinearLayout orderView=new LinearLayout(activity);
		orderView.setLayoutParams(matchParentLayoutParams());
		orderView.setOrientation(LinearLayout.VERTICAL);
		orderView.setLayoutParams(new LinearLayout.LayoutParams(matchWidthLayoutParams()));//设置宽度
		
		View orderIdView=createRow("", "订单编号：", "ump_base_icon_no", activity.initResult.getOrderId(), ColorRes.infoTextColor);
		LinearLayout.LayoutParams linkp=matchWidthLayoutParams();
		// The 8 dp margins pair up around the dividers: below the id row and above the name row
		// for the first, below the time row and above the price row for the second.
		linkp.setMargins(0,0,0,DensityUtil.dip2px(activity, 8));
		orderIdView.setLayoutParams(linkp);
		View orderNameView=createRow("", "商品名称：", "ump_base_icon_goods_name", activity.initResult.getGoodsName(), ColorRes.infoTextColor);
		linkp=matchWidthLayoutParams();
		linkp.setMargins(0, DensityUtil.dip2px(activity, 8),0, 0);
		orderNameView.setLayoutParams(linkp);
		// The description row gets no params here, so orderView gives it default ones when it is
		// added, with no extra margin.
		LinearLayout orderDescView=	createRow("", "订单描述：", "ump_base_icon_goods_lable",activity.initResult.getOrderDesc() , ColorRes.infoTextColor);
		
		View orderTimeView=createRow("", "订单时间：", "ump_base_icon_time",activity.initResult.getOrderTime() , ColorRes.infoTextColor);
		linkp=matchWidthLayoutParams();
		linkp.setMargins(0, 0,0, DensityUtil.dip2px(activity, 8));
		orderTimeView.setLayoutParams(linkp);
		// The price row formats the raw amount through StringUtils.format, uses the focal colour
		// on a light grey fill, and its 24 dp bottom margin leaves space at the foot of the
		// dialog.
		View orderPriceView=createRow("", "消费金额：", "ump_base_icon_goods_amout", StringUtils.format(activity.initResult.getAmount()), ColorRes.focal);
		orderPriceView.setBackgroundColor(0xFFEEEEE7);
		linkp=matchWidthLayoutParams();
		linkp.setMargins(0, DensityUtil.dip2px(activity, 8),0,DensityUtil.dip2px(activity, 24) );
		orderPriceView.setLayoutParams(linkp);
		
		orderView.addView(orderIdView);
		orderView.addView(createDivider("ump_orderdetail_divideline"));
		orderView.addView(orderNameView);
		orderView.addView(orderDescView);
		orderView.addView(orderTimeView);
		orderView.addView(createDivider("ump_orderdetail_divideline"));
		orderView.addView(orderPriceView);
		mainContentLayout.addView(orderView);
		return mainContentLayout;
	}
	
	protected View createDivider(String id) {
		// Dividers are full-width image views inset 5 dp on each side, with the named drawable as
		// background and a wrap-content height.
		ImageView view=new ImageView(activity);
		LinearLayout.LayoutParams linkp=matchWidthLayoutParams();
		linkp.setMargins(DensityUtil.dip2px(activity, 5), 0, DensityUtil.dip2px(activity, 5), 0);
		view.setLayoutParams(linkp);
		view.setBackgroundResource(ResourceUtil.getDrawableId(activity, id));
		return view;
	}

	/**创建订单详细信息的单个项
	 * @param bgorder 背景图片
	 * @param name  显示的标题
	 * @param icon_id  标题前边图片的id
	 * @param orderValue  订单中对应的标题值
	 * @param textColor  所显示的字体值的颜色
	 */
	public LinearLayout createRow(String bgorder,String name,String icon_id,String orderValue,int textColor){
		// Rows use LinearLayout's default horizontal orientation, holding an optional icon, a
		// single-line label and a value, each with 3 dp top and bottom margins.
		LinearLayout mainRow = new LinearLayout(activity); 
		mainRow.setBackgroundResource(ResourceUtil.getDrawableId(activity, bgorder));
		mainRow.setGravity(Gravity.CENTER_VERTICAL);
		// A null icon_id leaves out the icon, so the label becomes the first child, still with its
		// 10 dp left margin.
		if(icon_id!=null){
			ImageView idicon = new ImageView(activity);
			LinearLayout.LayoutParams linkp=wrapLayoutParams();
			linkp.setMargins(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 3), 0, DensityUtil.dip2px(activity, 3));
			idicon.setLayoutParams(linkp);
			idicon.setImageResource(ResourceUtil.getDrawableId(activity, icon_id));
			mainRow.addView(idicon);
		}
		TextView nameText = new TextView(activity); 
		nameText.setId(2386054);
		LinearLayout.LayoutParams linkp=wrapLayoutParams();
		linkp.setMargins(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 3),0, DensityUtil.dip2px(activity, 3));
		nameText.setLayoutParams(linkp);
		nameText.setText(name);
		nameText.setTextSize(TextSizeConfig.detailTextSize);
		nameText.setTextColor(ColorRes.labelColor);
	     nameText.setSingleLine(true);

		TextView idvalue = new TextView(activity);
		linkp=wrapLayoutParams();
		linkp.setMargins(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 3), 0, DensityUtil.dip2px(activity, 3));
		idvalue.setLayoutParams(linkp);	
		idvalue.setText(orderValue);
		idvalue.setTextSize(TextSizeConfig.detailTextSize);
		idvalue.setTextColor(textColor);
     idvalue.setSingleLine(true);
     // The value is single-line and ellipsized at the end, so a long goods name or description is
     // cut with an ellipsis rather than wrapping; the label is single-line without ellipsizing.
     idvalue.setEllipsize(TruncateAt.END);
  
		mainRow.addView(nameText);
		mainRow.addView(idvalue);
		return mainRow;
	}

	//布局宽高  match_parent
	public LinearLayout.LayoutParams matchParentLayoutParams(){
		// Each helper returns a new params object, since children whose margins are set separately
		// must not share one instance.
		return new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}
	
	//布局宽度  match_parent 高度 wrap_content
	public LinearLayout.LayoutParams matchWidthLayoutParams(){
		// LayoutParams here resolves to RelativeLayout.LayoutParams, whose WRAP_CONTENT is the
		// same ViewGroup constant as the LinearLayout one.
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	public LinearLayout.LayoutParams wrapLayoutParams(){
		return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	public RelativeLayout.LayoutParams wrapRelativeLayoutParams(){
		// These two return RelativeLayout params for direct children of this view, so rules such
		// as ALIGN_PARENT_RIGHT can be added to them.
		return new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	public RelativeLayout.LayoutParams matchHeightRelativeLayoutParams(){
		return new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}
	
}
