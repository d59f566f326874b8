/*
 * Wraps one private SharedPreferences file of string settings.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.content.SharedPreferences;

/** The cashier's stored settings (terminal id, key versions, uuid); "" when a key is absent. */
public class ConfigReader {
	private final SharedPreferences prefs;

	public ConfigReader(Context context) {
		prefs = context.getSharedPreferences("dallanex_config", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit writes synchronously before it returns, so a following read sees the value. It
		// also blocks the calling thread until the write is done.
		prefs.edit().putString(key, value).commit();
	}
}
