/*
 * Dialog button listener: any button press cancels the payment via LoadingView.cancelPayment,
 * which also dismisses the dialog.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final LoadingView loadingView;

    CancelClickListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void onClick(DialogInterface dialog, int which) {
        loadingView.cancelPayment(dialog);
    }
}
