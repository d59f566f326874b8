/*
 * Collects location signals for the payment flow and reports each outcome through one listener
 * callback, onLocationResult(success, type, payload). The constructor records which permissions
 * are granted, and locate() checks that record on every branch. locate() starts GPS asynchronously
 * and then, right away, tries a network signal: Wi-Fi BSSIDs (type 3), or cell tower identity
 * (type 2) with a local IP fallback (type 4), or it reports -1 when there is no network.
 * GpsListener reports a fix as type 1 and stops updates, and StopUpdatesTask stops them after
 * gpsTimeout. setListener must be called before locate(), or nothing happens.
 */
package com.dallanex.creditcard.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCollector {

	// 定位成功标识
	boolean locationFixed = false;
	// context
	Context context;
	// GPS
	private LocationManager locationManager;
	/**
	 * GpsListener bound to this instance; the same object is registered in locate() and removed in
	 * stopUpdates(), and removal works only because that reference is shared.
	 */
	private LocationListener gpsListener;
	// 手机信号管理
	TelephonyManager telephonyManager;
	/**
	 * 定位超时时限
	 */
	private int gpsTimeout;

	// 位置监听
	com.dallanex.creditcard.android.LocationListener listener;
	public int locationType = -1;
	/**
	 * Holds a key, with value "true", only for granted permissions, and lookups test for null, so
	 * a missing key means not granted. It is filled once in the constructor, so a permission
	 * granted later is not seen by this instance.
	 */
	public Map<String, String> permissionMap;

	public DataCollector(Context context) {
		// 构造函数，初始化
		telephonyManager = null;
		listener = null;
		gpsListener = new GpsListener(this);
		// 25 seconds. When it expires StopUpdatesTask removes GPS updates, and no result is
		// reported for the missing fix.
		gpsTimeout = 25 * 1000;

		this.context = context;
		permissionMap = new HashMap<String, String>();
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 检查权限
		checkPermissions();
		Log.d("LocationManager", permissionMap.size() + "");
	}

	/**
	 * 检查权限
	 * 
	 */
	private void checkPermissions() {
		// The then-branches are empty on purpose: a denied permission just leaves no key, and any
		// other result counts as granted.
		if (PackageManager.PERMISSION_DENIED == context.checkPermission(
				Manifest.permission.ACCESS_FINE_LOCATION, Binder.getCallingPid(), Binder.getCallingUid())) {
		} else {
			permissionMap.put(Manifest.permission.ACCESS_FINE_LOCATION,"true");
		}
		if (PackageManager.PERMISSION_DENIED == context.checkPermission(
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Binder.getCallingPid(), Binder.getCallingUid())) {
		} else {
			permissionMap.put(Manifest.permission.ACCESS_COARSE_LOCATION,"true");
		}
		if (PackageManager.PERMISSION_DENIED == context.checkPermission(
				Manifest.permission.ACCESS_WIFI_STATE, Binder.getCallingPid(),
				Binder.getCallingUid())) {
		} else {
			permissionMap.put(Manifest.permission.ACCESS_WIFI_STATE,"true");
		}
		if (PackageManager.PERMISSION_DENIED == context.checkPermission(
				Manifest.permission.ACCESS_NETWORK_STATE,
				Binder.getCallingPid(), Binder.getCallingUid())) {
		} else {
			permissionMap.put(Manifest.permission.ACCESS_NETWORK_STATE,"true");
		}
	}

	/**
	 * 设置服务监听器
	 * 
	 * @param listener
	 *            LocationListener
	 */
	public void setListener(com.dallanex.creditcard.android.LocationListener listener) {
		this.listener = listener;
	}

	/**
	 * 停止服务
	 */
	public void stopUpdates() {
		if (locationManager != null && gpsListener != null) {
			locationManager.removeUpdates(gpsListener);
		}
	}

	/**
	 * 检查可用的Provider，并得到数据
	 */
	public void locate() {
		// Reset on each call. The !locationFixed checks below therefore skip a branch only if
		// GpsListener sets the flag while this call is still running.
		locationFixed = false;
		// With no listener there is nowhere to report, so not even GPS is requested.
		if (listener == null) {
			DebugLog.log("LocationManager","listener is null");
			return;
		}

		DebugLog.log("LocationManager","开始定位GPS");
		// GPS定位
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			if (null != permissionMap.get(Manifest.permission.ACCESS_FINE_LOCATION)) {
				// Asks for updates at least 3000 ms and 1 m apart. GpsListener reports the first
				// fix and then removes itself.
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 3000, 1, gpsListener);
				// The timeout runs on the main looper whatever thread called locate(). Every call
				// posts its own task.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new StopUpdatesTask(this), gpsTimeout);
			}
		}

		// 判断是否有网络
		DebugLog.log("LocationManager","没有使用GPS");
		// Runs whether or not GPS was started, so the listener may get a network result now and a
		// GPS result later from the same call.
		if (!AppUtils.isNetworkAvailable(context)) {
			// 没有网络
			DebugLog.log("LocationManager","当前网络不可用");
			listener.onLocationResult(false, -1, null);
		} else {
			// 有网络，使用wifi
			if (null != permissionMap
					.get(Manifest.permission.ACCESS_WIFI_STATE)
					&& AppUtils.isWifiConnected(context) && !locationFixed) {
					
				// Reached only with the Wi-Fi permission, an active Wi-Fi connection and no fix.
				// Otherwise control falls to the cell branch, which needs both the network state
				// and the fine location permissions; if neither branch applies, no result is
				// reported.
				DebugLog.log("LocationManager","使用的是wifi网络环境");

				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				// Reads the results of the last scan; no new scan is started here.
				List<ScanResult> list = wifiManager.getScanResults();
				if (list.size()>0) {
					JSONArray wifiMacs = new JSONArray();
					// Takes at most the first 10 entries in list order; for example, 14 scan
					// results give 10 BSSIDs.
					for (int i = 0; i < list.size() && i < 10; i++) {
						wifiMacs.put(list.get(i).BSSID);
					}
					DebugLog.log("LocationManager","路由macs："+Arrays.toString(list.toArray()));
					JSONObject obj = new JSONObject();
					try {
						obj.put("wifimacs", wifiMacs);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The payload is a JSON object with a single key "wifimacs" that holds the
					// BSSID array.
					listener.onLocationResult(true, 3,obj.toString());
				} else {
					// An empty scan list is reported as a failure with type 3.
					listener.onLocationResult(false, 3, "wifi macs is null");
				}
				// 使用3/2G网络
			} else if (null != permissionMap
					.get(Manifest.permission.ACCESS_NETWORK_STATE)
					&& null != permissionMap
							.get(Manifest.permission.ACCESS_FINE_LOCATION)) {
				if (!locationFixed) {
					DebugLog.log("LocationManager","使用的是3G/2G网络环境");
					telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					// Only GPRS, EDGE and HSDPA take the GSM path, and CDMA, EVDO_0, EVDO_A and
					// 1xRTT take the CDMA path. Every other type, LTE and UMTS among them, reaches
					// the default failure.
					int networkType = telephonyManager.getNetworkType();
					CdmaCellLocation cdmaCellLocation = null;
					GsmCellLocation gsmCellLocation = null;
					switch (networkType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:// 2G网络
					case TelephonyManager.NETWORK_TYPE_HSDPA:// 3G网络
						DebugLog.log("LocationManager","网络类型GSM");
						// A null cell location falls back to the local IP, reported as type 4.
						gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
						if (gsmCellLocation == null) {
							Log.e("LocationManager","GsmCellLocation is null!!!");
							String ipAddress = getLocalIp();
							if (ipAddress != null) {
								listener.onLocationResult(true, 4, ipAddress);
							} else {
								listener.onLocationResult(false, 4, "ip is null");
							}
							
						} else {
							JSONObject obj = new JSONObject();
							int lac = gsmCellLocation.getLac();
							// Splits the operator string into 3 characters of MCC and the next 2
							// of MNC, so a three-digit MNC keeps only its first two digits. A
							// string shorter than five characters makes substring throw, and
							// nothing in this branch catches it.
							mcc = telephonyManager.getNetworkOperator().substring(0, 3);
							mnc = telephonyManager.getNetworkOperator().substring(3, 5);
							int cid = gsmCellLocation.getCid();
							try {
								obj.put("radioType", "gsm");
								obj.put("cid", cid);
								obj.put("mnc", mnc);
								obj.put("mcc", mcc);
								obj.put("lac", lac);
								// getLocalIp may return null. org.json's put with a null value
								// removes the key, so "ip" is then left out of the payload.
								obj.put("ip", getLocalIp());
								// A cell success is type 2, with JSON keys radioType, cid, mnc,
								// mcc, lac and ip.
								listener.onLocationResult(true, 2, obj.toString());
							} catch (JSONException e) {
								e.printStackTrace();
								listener.onLocationResult(false, 2, "gsm json 异常");
							}
						}
						break;

					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
						DebugLog.log("LocationManager","网络类型CDMA");
						try{
							// The catch-all below also covers a failed cast and substring errors
							// on this path.
							cdmaCellLocation =(CdmaCellLocation) telephonyManager.getCellLocation();
							if (cdmaCellLocation != null) {
								JSONObject obj = new JSONObject();
								int networkId = cdmaCellLocation.getNetworkId();
								mcc = telephonyManager.getNetworkOperator().substring(0,3);
								// For CDMA, "mnc" carries the system ID, "lac" the network ID and
								// "cid" the base station ID.
								mnc = String.valueOf(cdmaCellLocation.getSystemId());
								int cid = cdmaCellLocation.getBaseStationId();
								try {
									obj.put("radioType", "cdma");
									obj.put("cid", cid);
									obj.put("mnc", mnc);
									obj.put("mcc", mcc);
									obj.put("lac", networkId);
									obj.put("ip", getLocalIp());
									listener.onLocationResult(true, 2, obj.toString());
								} catch (JSONException e) {
									e.printStackTrace();
									listener.onLocationResult(false, 2, "cdma json 异常");
								}
							} else {
								Log.e("LocationManager","CdmaCellLocation is null!!!");
								String ipAddress = getLocalIp();
								if (ipAddress != null) {
									listener.onLocationResult(true, 4, ipAddress);
								} else {
									// Unlike the GSM fallback, a missing IP here is reported with
									// a null payload.
									listener.onLocationResult(false, 4, null);
								}
							}
						}catch(Exception e){
							// Any exception on the CDMA path ends with only this log line, and the
							// listener gets no result.
							DebugLog.log("LocationManager","网络类型CDMA SDK1.5 暂不支持CDMA");
						}
						break;
					default:
						listener.onLocationResult(false, 2, "unknow network type");
						break;
					}
				}
			}
		}
	}

	/**
	 * 得到IP
	 * 
	 * @return String
	 */
	public String getLocalIp() {
		// Walks the interfaces in enumeration order and returns the first non-loopback address it
		// finds, which may be IPv4 or IPv6. It returns null when there is none or when listing
		// fails.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr
						.hasMoreElements();) {
					InetAddress inetAddress = ipAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException e) {
			Log.e("WifiPreference IpAddress", e.toString());
		}
		return null;
	}

	/**
	 * Written by the cell branches of locate() and kept between calls; they are read only on the
	 * branch that just set them.
	 */
	private String mcc=null;
	private String mnc=null;
}
