/*
 * Runs one HTTP request on a worker thread and reports its lifecycle to a ResponseHandler: a start
 * message, then the response handling, then a finish message. Failures go through sendFailureBytes
 * when the handler is a BinaryResponseHandler and through sendFailure otherwise; the constructor
 * decides this once. IO errors are retried while the client's HttpRequestRetryHandler agrees. Once
 * it refuses, a ConnectException wrapping the last cause reaches run.
 */
package com.dallanex.creditcard.android;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

class HttpRequestTask implements Runnable {
	private final AbstractHttpClient httpClient;
	private final HttpContext context;
	private final HttpUriRequest request;
	private final ResponseHandler handler;
	private int requestCode;
	/**
	 * Counts attempts over the task's whole life and is never reset, so running the same task
	 * again continues from the earlier count.
	 */
	private int retryCount;
	private boolean binary;

	public HttpRequestTask(AbstractHttpClient client, HttpContext context,
			HttpUriRequest request, ResponseHandler responseHandler,
			int requestCode) {
		super();
		this.httpClient = client;
		this.context = context;
		this.request = request;
		this.handler = responseHandler;
		this.requestCode = requestCode;
		if (handler instanceof BinaryResponseHandler) {
			binary = true;
		}
	}

	/**
	 * 执行请求，重试失败后的IOException以失败消息通知处理器
	 */
	public void run() {
		try {
			if (handler != null) {
				handler.sendStart(requestCode);
			}
			executeWithRetry();
			if (handler != null) {
				handler.sendFinish(requestCode);
			}
		} catch (IOException e) {
			// On final failure the finish message is posted before the failure message, so
			// onFinish runs first.
			if (handler != null) {
				handler.sendFinish(requestCode);
				if (binary) {
					handler.sendFailureBytes(requestCode, e, null);
				} else {
					handler.sendFailure(requestCode, e, null);
				}
			}
		}
	}

	private void executeRequest() throws IOException {
		// An interrupted thread skips the request. An interrupt during execute drops the response
		// unhandled. Neither case reports a failure.
		if (!Thread.currentThread().isInterrupted()) {
			HttpResponse response = httpClient.execute(request, context);
			if (!Thread.currentThread().isInterrupted()) {
				if (handler != null) {
					handler.handleResponse(response, requestCode);
				}
			}
		}
	}

	private void executeWithRetry() throws IOException {
		IOException cause = null;
		HttpRequestRetryHandler retryHandler = httpClient
				.getHttpRequestRetryHandler();
		boolean retry = true;
		while (retry) {
			try {
				executeRequest();
				return;
			} catch (UnknownHostException ex) {
				if (handler != null) {
					if (binary) {
						handler.sendFailureBytes(requestCode, ex, null);
					} else {
						handler.sendFailure(requestCode, ex, "can't resolve host");
					}
				}
				return;
			} catch (IOException ex) {
				cause = ex;
				retry = retryHandler.retryRequest(cause, ++retryCount, context);
			} catch (NullPointerException ex) {
				// HttpClient may throw an NPE; wrap it so the retry handler
				// can decide whether to retry
				cause = new IOException("NPE in HttpClient" + ex.getMessage());
				retry = retryHandler.retryRequest(cause, ++retryCount, context);
			} catch (Exception ex) {
				if (handler != null) {
					handler.sendFailure(requestCode, ex, null);
				}
				return;
			}
		}
		ConnectException ex = new ConnectException();
		ex.initCause(cause);
		throw ex;
	}
}
