/*
 * Delivers each message to the target's dispatchMessage on the Looper thread that created this
 * handler.
 */
package com.dallanex.creditcard.android;

import android.os.Handler;
import android.os.Message;

class MessageForwarder extends Handler {
	final ResponseHandler target;

	MessageForwarder(ResponseHandler target) {
		super();
		this.target = target;
	}

	public void handleMessage(Message msg) {
		target.dispatchMessage(msg);
	}

}
