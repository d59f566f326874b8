/*
 * Network-error dialog key listener: releasing back reports the net error to analytics, then
 * cancels the payment.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class NetErrorKeyListener implements DialogInterface.OnKeyListener {
    final LoadingView loadingView;

    NetErrorKeyListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP) {
            AnalyticsAgent.reportException(loadingView.context, "net error", LoadingView.class.getSimpleName());
            loadingView.cancelPayment(dialog);
        }
        // Returns false in every case, so the event is never marked consumed.
        return false;
    }
}
