/*
 * Dialog button listener that records an analytics page-out for the navigator's current view. It
 * then finishes the activity with result code "1001" and a message saying the user cancelled
 * payment.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

/**
 * 提示框中的按钮监听器
 * 
 * @See DallanexActivity.java
 */
class PaymentCancelListener implements android.content.DialogInterface.OnClickListener {

	final DallanexActivity activity;

	PaymentCancelListener(DallanexActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		AnalyticsAgent.pageOutByName(activity, PageNames.nameOf(activity.getNavigator().getCurrentView().getClass()));
		activity.finishWithResult("1001", "用户取消支付");
	}
}
