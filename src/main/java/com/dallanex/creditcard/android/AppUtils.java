/*
 * Static helpers for the card app: choosing a public key string, checking connectivity through
 * ConnectivityManager, validating phone and expiry text, hiding the soft keyboard, showing
 * single-button alerts that cannot be cancelled, formatting labels and producing a device id. The
 * only shared state is what ConfigReader stores. isValidPhone builds on isNumeric, which builds on
 * matchesPattern. isCardExpiryValid reports empty input through showAlert. getOrCreateUuid builds
 * on getDeviceUuid.
 */
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 一些杂类的方法
 * 
 */
public final class AppUtils {

	/**
	 * 获得公钥
	 * 
	 * @param ctx
	 * @param type
	 * @return
	 */
	public static String getPublicKey(Context ctx, int type) {
		// Type 1 prefers the key cached under "newestUmpSeq" and falls back to the built-in string
		// when that is null or empty. Type 2 always returns its built-in string. Any other type
		// returns the empty string.
		switch (type) {
		case 1:// 获取交易平台公钥
			ConfigReader reader = new ConfigReader(ctx);
			String newPKey = reader.getString("newestUmpSeq");
			// 如果本地缓存公钥为空，那么使用内置公钥
			if (TextUtils.isEmpty(newPKey)) {
				newPKey = "30819F300D06092A864886F70D010101050003818D003081890281810092E0B4EE85A1EC525857EEDA96AB0070B1EFE456E85C560744883105C8303B9128FB114ADC63A3DE2C0D459582101AC9AAF1952E52B0D84DDA0841D020378EE519A290CE5EF6B566B6596B020823A3BEBDC60392EB3E4E79BFEB276634528331DBA18244DBF57EC4CF6C790FC6D1CDA8CCF9DB983D2FE642EF5EB38F8A258C890203010001";
			}
			return newPKey;
		case 2:// 获取第三方公钥，始终使用内置公钥
			ConfigReader reader2 = new ConfigReader(ctx);
			reader2.getString("newestUpopSeq");
			return "30819F300D06092A864886F70D010101050003818D0030818902818100BA728AD0B0A61EBE827AE3F31F27B9CF8928A46FE7E6D1A567C7DD848F98E10FE69288F55720AB937AD8DFAAB1E1E28947316D1DFC11B40E767C9B97A18083E9B94982C439BCC483A0EBD752E095097D2E8F309905F0893AFF3915875491C3A4B6FF97C660FB34DE3967B65ACD9E6A023CDD75973AE466317D81C5FEFCF7EFCB0203010001";
		}
		return "";
	}

	/**
	 * Counts each network that getAllNetworkInfo reports as connected. Wi-Fi and mobile both
	 * connected give 2, and so true. One network gives false, and so does an unavailable service.
	 */
	public static boolean hasMultipleConnections(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
			int connNum = 0;
			for (int i = 0; i < networkInfo.length; i++) {
				if (networkInfo[i].isConnected()) {
					connNum++;
				}
			}
			if (connNum > 1) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * True only when an active network exists, is connected and is Wi-Fi. A connected mobile
	 * network gives false.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 校验手机号合法型
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isValidPhone(String value) {
		// Needs a leading '1', exactly 11 characters and digits only. A 10-character value fails
		// before the regex runs. A null value throws.
		return value.startsWith("1") && value.length() == 11 ? isNumeric(value)
				: false;
	}

	private static boolean matchesPattern(String pattern, String input) {

		return Pattern.compile(pattern).matcher(input).matches();
	}

	/**
	 * 判断是否是数字
	 * 
	 * @param numeric
	 * @return
	 */
	public static boolean isNumeric(String numeric) {
		// The pattern uses '*' and must match the whole input, so the empty string counts as
		// numeric. Signs, spaces and dots do not.
		return AppUtils.matchesPattern("[0-9]*", numeric) ? true : false;
	}

	/**
	 * 键盘闭合方法
	 * 
	 * @param act
	 *            传入一个Activity实例
	 */
	public static void hideKeyboard(Activity act) {
		// getCurrentFocus() is null when no view has focus. The resulting exception is caught and
		// printed, so the call then does nothing.
		try {
			InputMethodManager imm = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					act.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 键盘闭合方法
	 * 
	 * @param act
	 *            传入一个Activity实例
	 */
	public static void hideKeyboardInWindow(Activity act) {
		try {
			InputMethodManager imm = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Takes the token from the decor view, so unlike hideKeyboard it does not need a
			// focused view.
			imm.hideSoftInputFromWindow(act.getWindow().getDecorView()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查当前网络是否可用
	 * 
	 * @param context
	 * 
	 * @return
	 */

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Reports isAvailable of the active network, not isConnected. No active network gives
		// false.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}

	public static final void showAlert(final Context context, String title,
			String msg) {
		// setCancelable(false) keeps Back and outside taps from closing the dialog. The 确定 button
		// closes it through DismissListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(msg).setCancelable(false)
				.setPositiveButton("确定", new DismissListener());
		builder.create();
		builder.show();
	}

	public static final void showAlertWithListener(final Context context,
			String title, String msg, OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(msg).setCancelable(false)
				.setPositiveButton("确定", listener);
		builder.create();
		builder.show();
	}

	public static final void showAlertWithKeyListener(final Context context,
			String title, String msg, OnClickListener listener,
			OnKeyListener keyListener) {
		// The key listener gets key events while the dialog shows, and is the only hook left for
		// Back since the dialog cannot be cancelled.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(msg).setCancelable(false)
				.setPositiveButton("确定", listener)
				.setOnKeyListener(keyListener);
		builder.create();
		builder.show();
	}

	public static boolean isCardExpiryValid(Context activity,
			String expirationDate) {
		if (TextUtils.isEmpty(expirationDate)) {
			showAlert(activity, "错误", "请选择有效期");
			return false;
		}
		// Expects MMYY once '/' is removed, so "08/27" becomes "0827": month 8 from the first two
		// characters and year 27 from the rest.
		expirationDate = expirationDate.replace("/", "");
		Calendar nowDate = Calendar.getInstance();
		int year = Integer.parseInt(expirationDate.substring(2,
				expirationDate.length()));
		// Compares two-digit years. A later year passes, and an earlier year fails. In the same
		// year the card passes only if its month is at or after the current one; the +1 is there
		// because Calendar.MONTH starts at zero. Text that is not numeric throws
		// NumberFormatException.
		int nowYear = nowDate.get(Calendar.YEAR) - 2000;
		if (year - nowYear > 0) {
			return true;
		} else if ((year - nowYear) == 0) {
			int nowMonth = nowDate.get(Calendar.MONTH) + 1;
			int month = Integer.parseInt(expirationDate.substring(0, 2));
			return (month - nowMonth) >= 0;
		}
		return false;
	}

	/**
	 * 形成交易标签，标签格式：(transLabel)transPrice
	 * 
	 * @param transLabel
	 * @param transPrice
	 * @return
	 */
	public static String formatLabel(String transLabel, String transPrice) {
		StringBuilder builder = new StringBuilder();
		builder.append("(");
		builder.append(transLabel);
		builder.append(")");
		builder.append(transPrice);
		return builder.toString();
	}

	/**
	 * 形成银行标签，标签格式：bankName(cardType)
	 */
	public static String formatBankLabel(String bankName, String cardType) {
		StringBuilder builder = new StringBuilder();
		builder.append(bankName);
		builder.append("(");
		builder.append(cardType);
		builder.append(")");
		return builder.toString();
	}

	public static String getDeviceUuid(Context ctx) {
		// If DeviceIdProvider gives null or empty, a random UUID with its dashes removed (32 hex
		// characters) is used. It is not stored, so each such call differs.
		String deviceId = DeviceIdProvider.getDeviceId(ctx);
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = UUID.randomUUID().toString().replaceAll("-", "");
		}
		return deviceId;
	}

	/**
	 * With a non-empty terminalId, returns the stored "umpuuid", or a fresh id that is not stored.
	 * With null or empty terminalId, it generates a new id and stores it.
	 */
	public static String getOrCreateUuid(Context ctx, String terminalId) {
		ConfigReader reader = new ConfigReader(ctx);
		String uuid = "";
		if (terminalId != null && !"".equals(terminalId)) {
			uuid = reader.getString("umpuuid");
			if (uuid == null || "".equals(uuid)) {
				uuid = getDeviceUuid(ctx);
			}
		} else {
			uuid = getDeviceUuid(ctx);
			reader.putString("umpuuid", uuid);
		}
		return uuid;
	}
}
