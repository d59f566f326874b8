/*
 * On a click, moves focus to the owner's focusHolder, taking it off any focused input field so
 * that field's focus-loss handling runs, and then opens the owner's month picker.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.View.OnClickListener;

class RetryClickListener implements OnClickListener {
	final CardInputView owner;

	RetryClickListener(CardInputView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.focusHolder.requestFocus();
		owner.showMonthPicker();
	}

}
