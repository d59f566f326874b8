/*
 * A random UUID without dashes: 32 hex characters, new on every call.
 */
package com.dallanex.creditcard.android;

import java.util.UUID;

/**
 * Creates the request id (rpid) sent with every request.
 */
public class RequestIdFactory {

	public static String createId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
