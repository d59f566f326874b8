/*
 * Runs on each response. If the entity's Content-Encoding lists gzip, the entity is replaced by a
 * GzipDecompressingEntity, so callers read the inflated bytes.
 */
package com.dallanex.creditcard.android;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Wraps a gzip-encoded answer so that its body is read inflated.
 */
class ResponseInterceptor implements HttpResponseInterceptor {

	ResponseInterceptor(HttpRequestManager manager) {
	}

	public void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		Header encoding = entity == null ? null : entity.getContentEncoding();
		if (encoding != null) {
			for (HeaderElement element : encoding.getElements()) {
				// The name is compared without regard to case, so "GZIP" also matches. Other
				// encodings, such as deflate, pass through unchanged.
				if (element.getName().equalsIgnoreCase("gzip")) {
					response.setEntity(new GzipDecompressingEntity(entity));
					// Stops at the first gzip element, so the entity is wrapped only once.
					return;
				}
			}
		}
	}
}
