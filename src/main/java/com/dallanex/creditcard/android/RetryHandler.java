/*
 * Decides whether the Apache client retries a request after an IOException.
 */
package com.dallanex.creditcard.android;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a failed request up to maxRetries times, unless it was already sent.
 */
class RetryHandler implements HttpRequestRetryHandler {
	private final int maxRetries;

	RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		Boolean sent = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
		// executionCount is the number of attempts so far, so maxRetries 3 allows up to four
		// attempts. Once the request was sent, there is no retry; a null attribute counts as not
		// sent.
		return executionCount <= maxRetries && !Boolean.TRUE.equals(sent);
	}
}
