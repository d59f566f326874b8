/*
 * Drives the password tip icon from focus: gaining focus reports an analytics event, hides the
 * soft keyboard for the owner's activity and hides the tip; losing focus shows the tip only when
 * isPasswordValid fails.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class InfoFocusListener implements OnFocusChangeListener {
	final CardInputView owner;

	InfoFocusListener(CardInputView owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			AnalyticsAgent.reportEventByName(owner.activity, PageNames.nameOf(CardInputView.class), "10100010");
			AppUtils.hideKeyboard(owner.activity);
			owner.passwordTipIcon.setVisibility(View.GONE);
		} else {
			if (!owner.isPasswordValid()) {
				owner.passwordTipIcon.setVisibility(View.VISIBLE);
			} else {
				owner.passwordTipIcon.setVisibility(View.GONE);
			}
		}
	}
}
