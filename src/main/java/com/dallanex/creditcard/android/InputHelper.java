/*
 * Shows a numeric keypad dialog for a PIN or a security code. Key presses edit a private digit
 * buffer, and the display shows only asterisks. On 确定 the real digits are added to the caller's
 * list and the target field gets the same number of asterisks. 取消 discards the digits.
 */
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** 安全键盘：数字键盘对话框，输入框只显示掩码，确定后把输入的数字追加到history */
public class InputHelper {
	/**
	 * Twelve labels laid out three per row make four rows. Two of the labels are the clear and
	 * delete commands rather than digits.
	 */
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "清除", "0", "删除" };

	public void showKeyboard(Activity activity, final EditText edit, final int maxLen,
			final List<String> history, String type) {
		final StringBuilder digits = new StringBuilder();
		LinearLayout pad = new LinearLayout(activity);
		pad.setOrientation(LinearLayout.VERTICAL);
		final TextView display = new TextView(activity);
		display.setGravity(Gravity.CENTER);
		display.setTextSize(22);
		pad.addView(display);
		LinearLayout row = null;
		for (int i = 0; i < KEYS.length; i++) {
			// A new row starts at indices 0, 3, 6 and 9, so row is never null when a button is
			// added.
			if (i % 3 == 0) {
				row = new LinearLayout(activity);
				pad.addView(row);
			}
			final String key = KEYS[i];
			Button button = new Button(activity);
			button.setText(key);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if ("清除".equals(key))
						digits.setLength(0);
					else if ("删除".equals(key)) {
						if (digits.length() > 0)
							digits.deleteCharAt(digits.length() - 1);
					} else if (digits.length() < maxLen)
						digits.append(key);
					display.setText(mask(digits.length()));
				}
			});
			row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		// Any type other than "pin" gets the security-code title.
		new AlertDialog.Builder(activity).setTitle("pin".equals(type) ? "请输入密码" : "请输入安全码")
				.setView(pad).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The list receives the plain digits, an empty string when nothing was
						// typed. Each confirm adds one more entry.
						history.add(digits.toString());
						edit.setText(mask(digits.length()));
					}
				}).show();
	}

	private static String mask(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++)
			sb.append('*');
		return sb.toString();
	}
}
