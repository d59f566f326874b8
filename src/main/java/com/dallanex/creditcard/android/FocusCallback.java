/*
 * A callback told which view gained or lost focus.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/** 选择按钮状态变化回调 */
public interface FocusCallback {
	void onFocusChanged(View v, boolean hasFocus);
}
