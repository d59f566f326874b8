/*
 * Regroups a card-number field after every edit. It strips all spaces and puts one back before
 * every fourth character, so typing "1234567890" shows "1234 5678 90".
 */
package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** 卡号输入监听：每4位数字以空格分隔 */
public class CardBinWatcher {
	private final EditText editText;

	public CardBinWatcher(EditText editText) {
		this.editText = editText;
	}

	public TextWatcher getWatcher() {
		return new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				String digits = s.toString().replaceAll(" ", "");
				StringBuilder grouped = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					if (i > 0 && i % 4 == 0)
						grouped.append(' ');
					grouped.append(digits.charAt(i));
				}
				// Replacing the text fires afterTextChanged again. On that second pass the text is
				// already grouped, so this check ends the loop. After a rewrite the cursor always
				// moves to the end.
				if (!grouped.toString().equals(s.toString())) {
					s.replace(0, s.length(), grouped);
					editText.setSelection(editText.getText().length());
				}
			}
		};
	}
}
