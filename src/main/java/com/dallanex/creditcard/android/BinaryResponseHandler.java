/*
 * Handles responses whose body is an image and keeps that body as bytes instead of text.
 * handleResponse runs on the request thread. It accepts only a single Content-Type header equal to
 * image/jpeg or image/png, then posts a success or failure message through the inherited
 * postMessage. dispatchMessage later turns these into onBinarySuccess or onBinaryFailure, which
 * hand the bytes to the Logger callback. Start and finish messages fall through to the base class.
 */
package com.dallanex.creditcard.android;

import android.os.Message;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class BinaryResponseHandler extends ResponseHandler {

	public BinaryResponseHandler(Logger callback) {
		super(callback);
	}

	/**
	 * Compared by exact string equality, so a header value that carries parameters, such as a
	 * charset suffix, is rejected.
	 */
	private static String[] allowedContentTypes = new String[] { "image/jpeg",
			"image/png" };

	/**
	 * 对于成功返回的数据，交由日志回调处理
	 * 
	 * @param requestCode
	 * @param binaryData
	 */
	public void onBinarySuccess(int requestCode, byte[] binaryData) {
		callback.log(requestCode, binaryData);
	}

	/**
	 * 对于失败返回的数据，交由日志回调处理
	 * 
	 * @param requestCode
	 * @param binaryData
	 */
	public void onBinaryFailure(int requestCode, Throwable e, byte[] binaryData) {
		onThrowable(e);
		callback.log(requestCode, binaryData);
	}

	protected void sendBinarySuccess(int requestCode, byte[] binaryData) {
		postMessage(buildMessage(requestCode, SUCCESS_MESSAGE, binaryData));
	}

	@Override
	protected void sendFailureBytes(int requestCode, Throwable e,
			byte[] responseBody) {
		// Overrides the base version to keep the body as raw bytes. dispatchMessage here casts
		// response[1] back to byte[], so the two must change together.
		postMessage(buildMessage(requestCode, FAILURE_MESSAGE, new Object[] {
				e, responseBody }));
	}

	protected void handleBinarySuccess(int requestCode, byte[] binaryData) {
		onBinarySuccess(requestCode, binaryData);
	}

	protected void handleBinaryFailure(int requestCode, Throwable e,
			byte[] binaryData) {
		onBinaryFailure(requestCode, e, binaryData);
	}

	@Override
	protected void dispatchMessage(Message msg) {
		Object[] response;
		switch (msg.what) {
		case SUCCESS_MESSAGE:
			handleBinarySuccess(msg.arg1, (byte[]) msg.obj);
			break;
		case FAILURE_MESSAGE:
			response = (Object[]) msg.obj;
			handleBinaryFailure(msg.arg1, (Throwable) (response[0]),
					(byte[]) (response[1]));
			break;
		default:
			super.dispatchMessage(msg);
		}
	}

	@Override
	void handleResponse(HttpResponse response, int requestCode) {
		StatusLine status = response.getStatusLine();
		Header[] contentTypeHeaders = response.getHeaders("Content-Type");
		// Checked before the body is read, so a rejected response is reported with a null body and
		// its entity is never consumed.
		if (contentTypeHeaders.length != 1) {
			// malformed/ambiguous HTTP Header, ABORT!
			sendFailureBytes(requestCode, new HttpResponseException(
					status.getStatusCode(),
					"None, or more than one, Content-Type Header found!"), null);
			return;
		}
		Header contentTypeHeader = contentTypeHeaders[0];
		boolean foundAllowedContentType = false;
		for (String anAllowedContentType : allowedContentTypes) {
			if (anAllowedContentType.equals(contentTypeHeader.getValue())) {
				foundAllowedContentType = true;
			}
		}
		if (!foundAllowedContentType) {
			// Content-Type not in allowed list, ABORT!
			sendFailureBytes(requestCode, new HttpResponseException(
					status.getStatusCode(), "Content-Type not allowed!"), null);
			return;
		}
		byte[] responseBody = null;
		try {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				responseBody = EntityUtils.toByteArray(new BufferedHttpEntity(entity));
			}
		} catch (IOException e) {
			sendFailureBytes(requestCode, e, null);
			return;
		}
		// Status 300 or above fails even with an allowed type. A 404 carrying image/png still
		// passes its bytes along as failure data.
		if (status.getStatusCode() >= 300) {
			sendFailureBytes(requestCode, new HttpResponseException(
					status.getStatusCode(), status.getReasonPhrase()),
					responseBody);
		} else {
			sendBinarySuccess(requestCode, responseBody);
		}
	}
}
