/*
 * On any click, finishes the owner's activity with result code "0000" and the success message.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.View.OnClickListener;

class PaymentResultClickListener implements OnClickListener {
	final PaymentResultPage owner;

	PaymentResultClickListener(PaymentResultPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
   		owner.activity.finishWithResult("0000", " 支付成功");
	}

}
