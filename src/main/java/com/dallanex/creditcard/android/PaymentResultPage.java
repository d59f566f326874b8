/*
 * Builds the payment result panel. For result code "0000" it lays out an order summary card with a
 * completion button beneath it; for any other code it adds nothing and calls the activity's result
 * handler onFailure. The constructor also passes the result code to the activity, and the button's
 * listener ends the activity with the success code.
 */
package com.dallanex.creditcard.android;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PaymentResultPage extends BasePanel {
	public static int buttonId = 5242881;
	private OnClickListener clickListener = new PaymentResultClickListener(
			this);

	public PaymentResultPage(DallanexActivity activity, String resultCode) {
		super(activity, "结果页", true);
		this.resultCode = resultCode;
		activity.setResultCode(resultCode);
	}

	private String resultCode;

	@Override
	protected void buildContent(LinearLayout content) {
		// The constant comes first, so a null resultCode takes the failure branch instead of
		// throwing.
		if ("0000".equals(this.resultCode)) {
			LinearLayout.LayoutParams params = fillParams();
			// Ten dp of side padding, converted to pixels for the screen density, keeps the card
			// off the screen edges.
			content.setPadding(DensityUtil.dip2px(activity, 10), 0, DensityUtil.dip2px(activity, 10), 0);
			content.setLayoutParams(params);
			content.setOrientation(LinearLayout.VERTICAL);

			RelativeLayout orderLayout = new RelativeLayout(activity);
			RelativeLayout.LayoutParams orderparams = this.relativeMatchWidthParams();
			orderparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			orderparams.setMargins(0, DensityUtil.dip2px(activity, 20), 0, 0);
			View detailView = buildDetailView();
			// The button below is placed with RelativeLayout.BELOW against this same id, so the
			// two numbers must stay equal.
			detailView.setId(8869908);
			detailView.setLayoutParams(orderparams);
			orderLayout.addView(detailView);

			// 按钮放在订单详情下方
			RelativeLayout.LayoutParams buttonparams = this.relativeMatchWidthParams();
			buttonparams.addRule(RelativeLayout.BELOW, 8869908);
			buttonparams.setMargins(0, DensityUtil.dip2px(activity, 20), 0, 0);
			// Its background is a pressed and normal state drawable built from the forward-button
			// images.
			Button actionButton = (Button) createButton(buttonId, "完成", 0);
			actionButton.setLayoutParams(buttonparams);
			actionButton.setBackgroundDrawable(new ForwardButtonDrawable(
					activity, "ump_forward_btn_normal", "ump_forward_btn_forcus")
					.getStateDrawable());
			actionButton.setOnClickListener(clickListener);
			orderLayout.addView(actionButton);
			orderLayout.setLayoutParams(this.fillParams());
			content.addView(orderLayout);
		} else {
			// Called while the content is being built, so failure is reported as soon as the page
			// is built.
			activity.getResultHandler().onFailure();
		}
	}

	/**
	 * Builds the order card: a padded vertical box with a background image, holding five label
	 * rows filled from activity.initResult, a divider, and a centred success icon with its label.
	 */
	protected View buildDetailView() {
		LinearLayout contain = new LinearLayout(activity);
		contain.setPadding(DensityUtil.dip2px(activity, 10), 0, DensityUtil.dip2px(activity, 10), 0);
		contain.setOrientation(LinearLayout.VERTICAL);
		contain.setBackgroundResource(ResourceUtil
				.getDrawableId(activity, "ump_order_detail_bg"));

		LinearLayout detailLayout = new LinearLayout(activity);
		detailLayout.setLayoutParams(this.fillParams());
		detailLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams fillParams2 = new LinearLayout.LayoutParams(
				matchWidthParams());
		detailLayout.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil
				.dip2px(activity, 10), DensityUtil.dip2px(activity, 10),
				DensityUtil.dip2px(activity, 10));
		// This replaces the layout params set a few lines above, so the match-width params are the
		// ones in effect.
		detailLayout.setLayoutParams(fillParams2);

		View orderNum = createInfoRow("", "订单编号：", "ump_base_icon_no", activity.initResult.getOrderId());
		View orderGoods = createInfoRow("", "商品名称：", "ump_base_icon_goods_name", activity.initResult.getGoodsName());
		// The second and fourth rows get a light background, striping the five rows.
		orderGoods.setBackgroundColor(0xffeeeee7);
		View orderDesc = createInfoRow("", "订单描述：", "ump_base_icon_goods_lable", activity.initResult.getOrderDesc());
		View orderTime = createInfoRow("", "订单时间：", "ump_base_icon_time", activity.initResult.getOrderTime());
		orderTime.setBackgroundColor(0xffeeeee7);
		// The amount is formatted by StringUtils.format and drawn in the focal colour.
		LinearLayout orderAmount = createInfoRow("", "消费金额：", "ump_base_icon_goods_amout", StringUtils.format(activity.initResult.getAmount()), ColorRes.focal);

		detailLayout.addView(orderNum);
		detailLayout.addView(orderGoods);
		detailLayout.addView(orderDesc);
		detailLayout.addView(orderTime);
		detailLayout.addView(orderAmount);

		LinearLayout endPayLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams fillPrams3 = matchWidthParams();
		fillPrams3.setMargins(0, DensityUtil.dip2px(activity, 10), 0,
				DensityUtil.dip2px(activity, 10));
		endPayLayout.setGravity(Gravity.CENTER);
		endPayLayout.setLayoutParams(fillPrams3);
		endPayLayout.setOrientation(LinearLayout.HORIZONTAL);

		ImageView payStatus = new ImageView(activity);
		LinearLayout.LayoutParams paramsChild = wrapParams();
		paramsChild.gravity = Gravity.CENTER;
		payStatus.setBackgroundResource(ResourceUtil.getDrawableId(activity,
				"ump_pay_success"));
		paramsChild.setMargins(0, 0, 0, 0);
		payStatus.setLayoutParams(paramsChild);
		endPayLayout.addView(payStatus);

		TextView statusLabel = new TextView(activity);
		LinearLayout.LayoutParams paramsChild2 = wrapParams();
		paramsChild2.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);
		paramsChild2.gravity = Gravity.CENTER;
		statusLabel.setTextColor(ColorRes.textColor);
		statusLabel.setTextSize(TextSizeConfig.textSize);
		statusLabel.setLayoutParams(paramsChild2);
		statusLabel.setText("完成支付！");
		endPayLayout.addView(statusLabel);

		contain.addView(detailLayout);
		contain.addView(createIconView("ump_orderdetail_divideline"));
		contain.addView(endPayLayout);
		return contain;
	}
}
