/*
 * Dialog button listener that only cancels its dialog; the stored activity is never used in
 * onClick.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

/**
 * 提示框中的按钮监听器
 * 
 * @See DallanexActivity.java
 */
class DialogCancelListener2 implements android.content.DialogInterface.OnClickListener {

	final DallanexActivity activity;

	DialogCancelListener2(DallanexActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
