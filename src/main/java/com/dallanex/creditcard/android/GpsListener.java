/*
 * Receives GPS callbacks for a DataCollector. On the first fix it sets the collector's
 * locationFixed flag, reports the coordinates as type 1 through the collector's listener and
 * removes itself via stopUpdates(). Status and provider callbacks are only logged.
 */
package com.dallanex.creditcard.android;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

/**
 * GPS定位监听
 * 
 */
class GpsListener implements LocationListener {

	final DataCollector locator;

	GpsListener(DataCollector locator) {
		this.locator = locator;
	}

	public void onLocationChanged(Location location) {
		DebugLog.log("LocationManager","Gps定位成功");
		double lat = 0, lon = 0;
		// Set before reporting, so any later branch check in DataCollector sees the fix.
		locator.locationFixed = true;
		lat = location.getLatitude();
		lon = location.getLongitude();
		// The payload is plain text; for example, lat 31.2 and lon 121.5 give "lat:31.2
		// lon:121.5".
		locator.listener.onLocationResult(true, 1, "lat:" + lat + " lon:" + lon);
		// Stops further updates, so one GPS registration yields at most this one report.
		locator.stopUpdates();

		DebugLog.log("LocationManager","时间：" + location.getTime());
		DebugLog.log("LocationManager","经度：" + location.getLongitude());
		DebugLog.log("LocationManager","纬度：" + location.getLatitude());
		DebugLog.log("LocationManager","海拔：" + location.getAltitude());
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		switch (status) {
		case LocationProvider.OUT_OF_SERVICE:// 服务区外状态
			DebugLog.log("LocationManager","当前GPS状态为服务区外状态");
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:// 暂停服务状态
			DebugLog.log("LocationManager","当前GPS状态为暂停服务状态");
			break;
		case LocationProvider.AVAILABLE:// 可见状态
			DebugLog.log("LocationManager","当前GPS状态为可见状态");
			break;
		}
	}

	public void onProviderEnabled(String provider) {
		DebugLog.log("LocationManager","onProviderEnabled");
	}

	public void onProviderDisabled(String provider) {
		DebugLog.log("LocationManager","onProviderDisabled");
	}

}
