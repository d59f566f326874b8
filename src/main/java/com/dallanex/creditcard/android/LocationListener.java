/*
 * A callback giving whether a location lookup succeeded, its type code and its text.
 */
package com.dallanex.creditcard.android;

/**
 * 位置监听，DataCollector 每次定位后回调
 */
public interface LocationListener {

	void onLocationResult(boolean isSuccess, int locType, String locInfo);
}
