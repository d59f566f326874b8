package com.dallanex.creditcard.android;

/**
 * Receives a request's result: the response, or the failure and the response.
 */
public interface Logger {
	void log(int requestCode, Object response);

	void log(int requestCode, Throwable t, Object response);
}
