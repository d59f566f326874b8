/*
 * Static helpers for building request strings, showing fen amounts as yuan, and trimming text that
 * may be null.
 */
package com.dallanex.creditcard.android;

import java.math.BigDecimal;

/**
 * String helpers for request parameters and amounts.
 */
public class StringUtils {

	/**
	 * Appends "key=value&"; a null value is left out.
	 */
	public static void appendParam(StringBuffer sb, String key, String value) {
		if (value != null) {
			// The trailing "&" stays after the last pair.
			sb.append(key).append("=").append(value).append("&");
		}
	}

	/**
	 * An amount in fen as yuan, e.g. "1234" gives "12.34元".
	 */
	public static String format(String amount) {
		// BigDecimal rules apply. Text that is not a number throws. An input with decimals, such
		// as "12.345", becomes 0.12345, and setScale(2) then throws because it would have to
		// round.
		return new BigDecimal(amount).movePointLeft(2).setScale(2).toPlainString() + "元";
	}

	/**
	 * Trimmed text, "" for null.
	 */
	public static String clean(String str) {
		return str == null ? "" : str.trim();
	}
}
