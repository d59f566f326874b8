/*
 * Keeps the name field's tip and clear icons in step with focus: gaining focus reports an
 * analytics event, hides the tip and shows the clear icon only when nameEdit has text; losing
 * focus hides the clear icon and shows the tip only if isNameValid fails.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class FieldFocusListener implements OnFocusChangeListener {
	final CardInputView owner;

	FieldFocusListener(CardInputView owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			AnalyticsAgent.reportEventByName(owner.activity, PageNames.nameOf(CardInputView.class), "10100007");
			owner.nameTipIcon.setVisibility(View.GONE);
			if (owner.nameTipIcon.getVisibility() == View.GONE) {
				if (owner.isFieldFilled(owner.nameEdit)) {
					owner.nameClearIcon
					.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (!owner.isNameValid()) {
				owner.nameTipIcon.setVisibility(View.VISIBLE);
			} else {
				owner.nameTipIcon.setVisibility(View.GONE);
			}
			owner.nameClearIcon.setVisibility(View.GONE);
		}
	}

}
