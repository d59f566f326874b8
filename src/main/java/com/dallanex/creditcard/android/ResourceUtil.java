/*
 * Finds a drawable's id by its name in this app's package at run time.
 */
package com.dallanex.creditcard.android;

import android.content.Context;

/** Looks up drawables by name; 0 when there is none. */
public class ResourceUtil {
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
