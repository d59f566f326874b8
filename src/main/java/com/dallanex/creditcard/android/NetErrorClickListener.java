/*
 * Button listener for the network-error dialog: any press reports a "net error" exception to
 * analytics under LoadingView's name, then cancels the payment.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class NetErrorClickListener implements DialogInterface.OnClickListener {
    final LoadingView loadingView;

    NetErrorClickListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void onClick(DialogInterface dialog, int which) {
        AnalyticsAgent.reportException(loadingView.context, "net error", LoadingView.class.getSimpleName());
        loadingView.cancelPayment(dialog);
    }
}
