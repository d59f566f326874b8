/*
 * Keeps the ID-number tip and clear icons in step with focus: gaining focus reports an analytics
 * event, hides the tip and shows the clear icon only when idNumberEdit has text; losing focus
 * hides the clear icon and shows the tip only if isIdNumberValid fails.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

class EditTextFocusListener implements OnFocusChangeListener {
	final CardInputView owner;

	EditTextFocusListener(CardInputView owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		DebugLog.log("pull", "Focuse has changed.");
		if (hasFocus) {
			AnalyticsAgent.reportEventByName(owner.activity, PageNames.nameOf(CardInputView.class), "10100009");
			// In touch mode the first tap only gives the field focus, so performClick makes its
			// click handling run on that same tap.
			if (v.isInTouchMode()) {
				EditText temp = (EditText) v;
				temp.performClick();
			}
			owner.idNumberTipIcon.setVisibility(View.GONE);
			if (owner.idNumberTipIcon.getVisibility() == View.GONE) {
				if (owner.isFieldFilled(owner.idNumberEdit)) {
					owner.idNumberClearIcon.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (!owner.isIdNumberValid()) {
				owner.idNumberTipIcon.setVisibility(View.VISIBLE);
			} else {
				owner.idNumberTipIcon.setVisibility(View.GONE);
			}
			owner.idNumberClearIcon.setVisibility(View.GONE);
		}
	}

}
