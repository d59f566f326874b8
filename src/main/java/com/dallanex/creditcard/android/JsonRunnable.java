/*
 * Runnable that writes one analytics JSON object to the cache through AnalyticsAgent.saveToCache,
 * so the save runs on whatever thread or handler the runnable is posted to.
 */
package com.dallanex.creditcard.android;

import android.content.Context;

import org.json.JSONObject;

final class JsonRunnable
    implements Runnable
{

    final Context context;
    final JSONObject json;

    JsonRunnable(Context context, JSONObject json)
    {
        this.context = context;
        this.json = json;
    }

    public void run()
    {
        AnalyticsAgent.saveToCache(context, json);
    }
}
