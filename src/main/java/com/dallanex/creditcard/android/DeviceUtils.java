/*
 * Gathers facts for the statistics agent: the local time as text, the stored report policy, the
 * network operator code, a name for the mobile network type, and the class name of the context
 * passed in. Every method reads fresh values on each call, and nothing is cached.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 统计代理使用的设备信息
 */
public class DeviceUtils {

	/**
	 * 运营商信息，mncMcc 为 MCC 加 MNC
	 */
	public static class OperatorInfo {
		public String mncMcc;
	}

	public static String getCurrentTime() {
		// A new formatter is made on each call, so callers never share one SimpleDateFormat. It
		// uses the default locale and time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 上报策略：1 为实时发送，其他值只写缓存；默认 1
	 */
	public static int getReportPolicy(Context context) {
		// Reads a preferences file separate from ConfigReader's. With no value stored, the result
		// is 1.
		return context.getSharedPreferences("ump_agent_setting", Context.MODE_PRIVATE)
				.getInt("report_policy", 1);
	}

	/**
	 * 无运营商信息时返回 null
	 */
	public static OperatorInfo getOperatorInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getNetworkOperator is empty when no network is registered, and that case also returns
		// null.
		if (tm == null || TextUtils.isEmpty(tm.getNetworkOperator())) {
			return null;
		}
		OperatorInfo info = new OperatorInfo();
		// The string is the MCC digits followed by the MNC digits, five or six characters in all.
		info.mncMcc = tm.getNetworkOperator();
		return info;
	}

	public static String getNetworkType(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Any code not listed here, including newer ones, gives "UNKNOWN".
		switch (tm.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return "GPRS";
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return "EDGE";
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return "CDMA";
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "1xRTT";
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return "EVDO_0";
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return "EVDO_A";
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return "UMTS";
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return "HSDPA";
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return "HSUPA";
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return "HSPA";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "LTE";
		case TelephonyManager.NETWORK_TYPE_NR:
			return "NR";
		default:
			return "UNKNOWN";
		}
	}

	/**
	 * 当前 Activity 的完整类名
	 */
	public static String getActivityName(Context context) {
		// Returns the class of whatever context is passed, so it names an Activity only when an
		// Activity is passed.
		return context.getClass().getName();
	}
}
