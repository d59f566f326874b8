/*
 * Handles a choice in the year dialog: records part of the chosen item and its index on the owner,
 * masks the year button with "**" and closes the dialog.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class YearPickerListener implements OnClickListener {
	final CardInputView owner;
	final String[] items;

	YearPickerListener(CardInputView owner, String[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.yearSelected = true;
		// A yearIndex of -1 marks no earlier choice here, so the submit button is refreshed on the
		// first choice, after yearSelected is already true.
		if (owner.yearIndex == -1) {
			owner.refreshSubmitButton();
		}

		AnalyticsAgent.reportNamedEvent(owner.activity, PageNames.nameOf(CardInputView.class), "10100011", "年");
		// Keeps the item from its third character on, so "2030" is stored as "30".
		owner.expiryYear = items[which].substring(2);
		owner.yearIndex = which;
		owner.yearButton.setText("**");
		dialog.dismiss();
	}

}
