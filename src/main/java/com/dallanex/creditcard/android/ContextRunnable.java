/*
 * Runnable that, when run, uploads the analytics data cached for its stored context through
 * AnalyticsAgent.
 */
package com.dallanex.creditcard.android;

import android.content.Context;

final class ContextRunnable implements Runnable {
    final Context context;

    ContextRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AnalyticsAgent.uploadCachedFile(context);
    }
}
