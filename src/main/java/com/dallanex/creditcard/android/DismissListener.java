/*
 * Closes whichever dialog the button belongs to, whatever button was pressed.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

/**
 * 
 * 弹框监听：点击时关闭弹框
 * 
 */
final class DismissListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
