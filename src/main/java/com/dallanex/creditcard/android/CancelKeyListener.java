/*
 * Dialog key listener that treats a back-key release as cancel, calling LoadingView.cancelPayment.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class CancelKeyListener implements DialogInterface.OnKeyListener {
    final LoadingView loadingView;

    CancelKeyListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        // Only ACTION_UP counts, so one press fires once, and returning true marks it consumed.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP) {
            loadingView.cancelPayment(dialog);
            return true;
        }
        return false;
    }
}
