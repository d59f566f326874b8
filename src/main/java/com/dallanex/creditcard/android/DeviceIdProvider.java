/*
 * Static helpers for the device facts sent with a request: ANDROID_ID, the OS release, a fixed
 * platform name, the screen size and a fresh trace id.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/** Device facts sent with the init request. */
public class DeviceIdProvider {
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** A new id for each request, so the server can trace it. */
	public static String getTraceId(Context context) {
		// A random UUID with its dashes removed, which leaves 32 hex characters.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPlatform() {
		return "Android";
	}

	/** The screen size as width*height in pixels. */
	public static String getPageSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// A display 1080 wide and 1920 high gives "1080*1920"; the values follow the current
		// orientation.
		return dm.widthPixels + "*" + dm.heightPixels;
	}
}
