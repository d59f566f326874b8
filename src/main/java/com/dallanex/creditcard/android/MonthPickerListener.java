/*
 * Handles a choice in the month dialog: records the chosen item and its index on the owner, masks
 * the month button with "**" and closes the dialog.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MonthPickerListener implements OnClickListener {
	final CardInputView owner;
	final String[] items;

	MonthPickerListener(CardInputView owner, String[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.monthSelected = true;
		// A monthIndex of -1 marks no earlier choice here, so the submit button is refreshed on
		// the first choice, after monthSelected is already true.
		if (owner.monthIndex == -1) {
			owner.refreshSubmitButton();
		}

		AnalyticsAgent.reportNamedEvent(owner.activity, PageNames.nameOf(CardInputView.class), "10100011", "月");
		owner.expiryMonth = items[which];
		owner.monthIndex = which;
		owner.monthButton.setText("**");
		dialog.dismiss();
	}

}
