/*
 * Caps an EditText at maxLength characters and keeps the owner's tip and clear icons and submit
 * button up to date. After each change the text is cut to the limit, the field is matched by
 * identity against five of the owner's fields to choose its icon pair, and the submit button is
 * refreshed only when the field turns from empty to non-empty or back.
 */
package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

class MaxLengthTextWatcher implements TextWatcher {
	private EditText editText;
	private int maxLength;
	/**
	 * Starts true, so the first non-empty text counts as a change and refreshes the submit button.
	 */
	private boolean wasEmpty;
	private boolean overLimit;
	
	final CardInputView owner;

	public MaxLengthTextWatcher(CardInputView owner, EditText editText, int maxLength) {
		this.owner = owner;
		this.wasEmpty = true;
		this.overLimit = false;
		this.editText = editText;
		this.maxLength = maxLength;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		int editLen = editable.length();
		if (editLen > maxLength) {
			// With maxLength 4 and text "12345", this deletes from index 4 to 5, leaving "1234";
			// the edit re-enters this method, which sets overLimit false, and the outer call then
			// sets it true.
			editable.delete(maxLength, editLen);
			overLimit = true;
		} else {
			overLimit = false;
		}
		if (editText == owner.nameEdit) {
			owner.updateIconVisibility(wasEmpty,
					TextUtils.isEmpty(editable),
					owner.nameTipIcon, owner.nameClearIcon,
					overLimit);
		} else if (editText == owner.idNumberEdit) {
			owner.updateIconVisibility(wasEmpty,
					TextUtils.isEmpty(editable),
					owner.idNumberTipIcon, owner.idNumberClearIcon,
					overLimit);
		} else if (editText == owner.phoneEdit) {
			owner.updateIconVisibility(wasEmpty,
					TextUtils.isEmpty(editable),
					owner.phoneTipIcon, owner.phoneClearIcon,
					overLimit);
		} else if (editText == owner.smsCodeEdit) {
			owner.updateIconVisibility(wasEmpty,
					TextUtils.isEmpty(editable),
					owner.smsTipIcon, owner.smsClearIcon,
					overLimit);
		} else if (editText == owner.cardNumberEdit) {
			owner.updateIconVisibility(wasEmpty,
					TextUtils.isEmpty(editable),
					owner.cardTipIcon, owner.cardClearIcon,
					overLimit);
		}

		if (!wasEmpty && TextUtils.isEmpty(editable)) {
			wasEmpty = true;
			owner.refreshSubmitButton();
		} else if (wasEmpty && !TextUtils.isEmpty(editable)) {
			wasEmpty = false;
			owner.refreshSubmitButton();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
