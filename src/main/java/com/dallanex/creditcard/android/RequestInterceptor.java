/*
 * Runs before each request is sent. It adds Accept-Encoding gzip unless the request already names
 * an encoding, then copies every entry of manager.defaultHeaders.
 */
package com.dallanex.creditcard.android;

import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for gzip answers and adds the manager's default headers to every request.
 */
class RequestInterceptor implements HttpRequestInterceptor {
	private final HttpRequestManager manager;

	RequestInterceptor(HttpRequestManager manager) {
		this.manager = manager;
	}

	public void process(HttpRequest request, HttpContext context) {
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		for (Map.Entry<String, String> header : manager.defaultHeaders.entrySet()) {
			// addHeader appends, so a header already on the request is kept and a second one with
			// the same name is added beside it.
			request.addHeader(header.getKey(), header.getValue());
		}
	}
}
