/*
 * Turns a location result into one analytics report: it starts from the base JSON and, for a
 * successful result of type 1, 2 or 3, adds loctype and locinfo before calling reportLocation; a
 * failure or any other type reports the base JSON alone.
 */
package com.dallanex.creditcard.android;

import org.json.JSONException;
import org.json.JSONObject;

class LocationCallback implements LocationListener {
	final AnalyticsAgent analytics;

	LocationCallback(AnalyticsAgent analytics) {
		this.analytics = analytics;
	}

	@Override
	public void onLocationResult(boolean isSuccess, int locType, String locInfo) {
		JSONObject jdata = AnalyticsAgent.buildBaseJson(AnalyticsAgent.context);
		if (isSuccess && locType == 1) {
			try {
				jdata.put("loctype", "1");
				jdata.put("locinfo", locInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returning here keeps type 1 from reaching the report at the end and being sent
			// twice.
			analytics.reportLocation(jdata);
			return;
		} else if (isSuccess && locType == 2) {
			// Types 2 and 3 carry JSON text; if parsing or a key lookup fails, the error is
			// printed and the object is still reported below, possibly lacking these keys.
			try {
				JSONObject jlocInfo = new JSONObject(locInfo);
				jdata.put("loctype", "2");
				jdata.put("locinfo", jlocInfo.get("ip"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (isSuccess && locType == 3) { // wifimac地址
			try {
				JSONObject jlocInfo = new JSONObject(locInfo);
				jdata.put("loctype", "3");
				jdata.put("locinfo", jlocInfo.getString("wifimacs").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		analytics.reportLocation(jdata);
	}
}
