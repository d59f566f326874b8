/*
 * Rounds dp times density half up, so 10.5 dp at density 1.5 gives 15.75 + 0.5, cast to 16.
 */
package com.dallanex.creditcard.android;

import android.content.Context;

/** Converts dp values to pixels for the screen density. */
public class DensityUtil {
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
