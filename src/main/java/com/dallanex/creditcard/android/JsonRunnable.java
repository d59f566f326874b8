package com.dallanex.creditcard.android;

import android.content.Context;

import org.json.JSONObject;

final class JsonRunnable
    implements Runnable
{

    final Context context;
    final JSONObject json;

    JsonRunnable(Context context1, JSONObject jsonobject)
    {
        context = context1;
        json = jsonobject;
    }

    public void run()
    {
        AnalyticsAgent.saveToCache(context, json);
    }
}
