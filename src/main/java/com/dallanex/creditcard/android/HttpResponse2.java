/*
 * Holds a success flag and a message, reachable both as public fields and through accessors.
 */
package com.dallanex.creditcard.android;

public class HttpResponse2 {
	public String message;
	public boolean success;


	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
