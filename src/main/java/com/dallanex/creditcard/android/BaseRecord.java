/*
 * Plain holder for a return code, a return message and a request id, with getters and setters that
 * do no checks; DetailRecord extends it.
 */
package com.dallanex.creditcard.android;

public class BaseRecord {
	private String retCode;
	private String retMsg;
	private String rpid;//请求ID

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public String getRpid() {
		return rpid;
	}

	public void setRpid(String rpid) {
		this.rpid=rpid;
	}
	
	
}
