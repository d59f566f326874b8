/*
 * Shows one reused, non-cancelable spinner dialog with a message and dismisses it on request.
 */
package com.dallanex.creditcard.android;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressHelper {
	private ProgressDialog progressDialog;
	protected Context context;

	public ProgressHelper(Context context) {
		this.context = context;
	}

	/**
	 * 显示ProgressDialog
	 * 
	 */
	public void showProgress(String msg) {
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
			}
			// While the dialog is already showing, a new call leaves it as is, so its message is
			// not updated; any exception while showing is printed and swallowed.
			if (!progressDialog.isShowing()) {
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage(msg);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 取消提示框
	 */
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}
}
