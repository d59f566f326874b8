/*
 * Turns an HTTP response into success or failure callbacks and moves them onto the thread that
 * created the handler. handleResponse runs on the request thread, reads the body as UTF-8 text and
 * calls sendSuccess or sendFailure. Each send method builds a Message tagged with a what code,
 * with the request code in arg1. postMessage then queues it on a MessageForwarder, or dispatches
 * it at once on the calling thread when the creating thread had no Looper. dispatchMessage routes
 * by what to the handle and on methods, which pass results to the Logger callback.
 */
package com.dallanex.creditcard.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * 
 * HTTP响应处理器：把请求结果通过消息分发给日志回调
 * 
 */

public class ResponseHandler {
	/**
	 * Message消息What标志：响应成功
	 */
	protected static final int SUCCESS_MESSAGE = 0;
	/**
	 * Message消息What标志：响应失败
	 */
	protected static final int FAILURE_MESSAGE = 1;
	/**
	 * Message消息What标志：请求开始
	 */
	protected static final int START_MESSAGE = 2;
	/**
	 * Message消息What标志：请求结束
	 */
	protected static final int FINISH_MESSAGE = 3;
	/**
	 * UI线程处理器
	 */
	private Handler handler;
	
	/**
	 * 日志回调接口
	 */
	protected Logger callback;

	public ResponseHandler(Logger callback) {
		// The Looper is checked at construction, so build the handler on the thread that should
		// receive callbacks. Built on a thread without a Looper, every callback runs on the
		// request thread instead.
		if (Looper.myLooper() != null) {
			handler = new MessageForwarder(this);
		}
		this.callback = callback;
	}

	/**
	 * 请求开始执行时回调
	 * 
	 * @param requestCode
	 *            int
	 */
	public void onStart(int requestCode) {
	}

	/**
	 * 请求完成时回调
	 * 
	 */
	public void onFinish(int requestCode) {
	}

	/**
	 * 请求成功时回调
	 * 
	 * @param requestCode
	 *            int
	 * @param json
	 *            String
	 */
	public void onSuccess(int requestCode, String json) {
		// A subclass that overrides onSuccess or onFailure replaces this logging unless it calls
		// super.
		callback.log(requestCode, json);
	}

	/**
	 * 请求捕捉异常到这里，可以打印异常便于调试信息
	 * 
	 * @param t
	 *            Throwable
	 */
	public void onThrowable(Throwable t) {
	}

	/**
	 * 请求失败时回调
	 * 
	 * @param e
	 *            Exception
	 * @param json
	 *            String
	 */
	public void onFailure(int requestCode, Throwable e, String json) {
		onThrowable(e);
		callback.log(requestCode, e, json);
	}

	protected void sendSuccess(int requestCode, String json) {
		postMessage(buildMessage(requestCode, SUCCESS_MESSAGE, json));
	}

	protected void sendFailure(int requestCode, Throwable e, String json) {
		postMessage(buildMessage(requestCode, FAILURE_MESSAGE, new Object[] {
				e, json }));
	}

	protected void sendFailureBytes(int requestCode, Throwable e, byte[] bytes) {
		// The body goes on as UTF-8 text, as handleResponse reads it, since dispatchMessage casts
		// it to String.
		postMessage(buildMessage(requestCode, FAILURE_MESSAGE, new Object[] {
				e, bytes == null ? null : new String(bytes, StandardCharsets.UTF_8) }));
	}

	protected void sendStart(int requestCode) {
		postMessage(buildMessage(requestCode, START_MESSAGE, null));
	}

	protected void sendFinish(int requestCode) {
		postMessage(buildMessage(requestCode, FINISH_MESSAGE, null));
	}

	/**
	 * 成功操作调用
	 * 
	 * @param requestCode
	 *            请求标志
	 */
	protected void handleSuccess(int requestCode, String json) {
		onSuccess(requestCode, json);
	}

	/**
	 * 失败操作调用
	 * 
	 * @param requestCode
	 *            请求标志
	 * @param e
	 *            失败异常
	 */
	protected void handleFailure(int requestCode, Throwable e, String json) {
		onFailure(requestCode, e, json);
	}

	void handleResponse(HttpResponse response, int requestCode) {
		StatusLine status = response.getStatusLine();
		String json = null;
		try {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				json = EntityUtils.toString(new BufferedHttpEntity(entity),
						"UTF-8");
			}
		} catch (IOException ex) {
			sendFailure(requestCode, ex, null);
			return;
		}
		// Status 300 or above is a failure that carries the body text. A 500 yields an
		// HttpResponseException with code 500 and the reason phrase, and redirects count as
		// failures too.
		if (status.getStatusCode() >= 300) {
			sendFailure(requestCode, new HttpResponseException(
					status.getStatusCode(), status.getReasonPhrase()), json);
		} else {
			sendSuccess(requestCode, json);
		}
	}

	/**
	 * 进行UI线程通知变更
	 * 
	 * @param msg
	 *            Message
	 */
	protected void dispatchMessage(Message msg) {
		Object[] response;
		switch (msg.what) {
		case SUCCESS_MESSAGE:
			// The casts must match the senders: SUCCESS carries a String, and FAILURE carries an
			// Object[] of a Throwable and a String. Unknown what codes are ignored.
			handleSuccess(msg.arg1, (String) msg.obj);
			break;
		case FAILURE_MESSAGE:
			response = (Object[]) msg.obj;
			handleFailure(msg.arg1, (Throwable) (response[0]),
					(String) (response[1]));
			break;
		case START_MESSAGE:
			onStart(msg.arg1);
			break;
		case FINISH_MESSAGE:
			onFinish(msg.arg1);
			break;
		}
	}

	/**
	 * 进行通知动作，有UI线程就用handle，否则直接调用
	 * 
	 * @param msg
	 *            Message
	 */
	protected void postMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			dispatchMessage(msg);
		}
	}

	/**
	 * 返回一条消息
	 * 
	 * @param what
	 *            int
	 * @param obj
	 *            Object
	 * @return Message
	 */
	protected Message buildMessage(int requestCode, int what, Object obj) {
		Message msg = null;
		if (handler != null) {
			// obtainMessage takes a pooled Message already aimed at the forwarder. Without a
			// handler, a plain Message is built for direct dispatch only.
			msg = this.handler.obtainMessage(what, obj);
			msg.arg1 = requestCode;
		} else {
			msg = new Message();
			msg.what = what;
			msg.arg1 = requestCode;
			msg.obj = obj;
		}
		return msg;
	}
}
