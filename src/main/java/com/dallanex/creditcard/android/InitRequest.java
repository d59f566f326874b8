/*
 * Collects the init request's parameters as strings through setters and serialises them in
 * toString. The pairs come out in a fixed order, name=value, joined by '&'. Each setter stores its
 * argument unchanged; nothing is checked or encoded here.
 */
package com.dallanex.creditcard.android;

/** The init request's fields (funCode 101009), written out as k=v&k=v. */
public class InitRequest {
	/**
	 * Every field starts null. toString passes each one to StringUtils.appendParam whether it was
	 * set or not, so how unset values appear depends on that method.
	 */
	private String serviceId;
	private String payType;
	private String protocolVersion;
	private String amountFlag;
	private String userId;
	private String traceId;
	private String pageSize;
	private String identifier;
	private String clientVersion;
	private String osVersion;
	private String platform;
	private String terminalId;
	private String cardSeq;
	private String umpVersion;
	private String upopVersion;

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public void setAmountFlag(String amountFlag) {
		this.amountFlag = amountFlag;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setCardSeq(String cardSeq) {
		this.cardSeq = cardSeq;
	}

	public void setUmpVersion(String umpVersion) {
		this.umpVersion = umpVersion;
	}

	public void setUpopVersion(String upopVersion) {
		this.upopVersion = upopVersion;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The order of these calls fixes the order of the pairs in the request text; moving a call
		// changes that text.
		StringUtils.appendParam(sb, "serviceId", serviceId);
		StringUtils.appendParam(sb, "payType", payType);
		StringUtils.appendParam(sb, "protocolVersion", protocolVersion);
		StringUtils.appendParam(sb, "amountFlag", amountFlag);
		StringUtils.appendParam(sb, "userId", userId);
		StringUtils.appendParam(sb, "traceId", traceId);
		StringUtils.appendParam(sb, "pageSize", pageSize);
		StringUtils.appendParam(sb, "identifier", identifier);
		StringUtils.appendParam(sb, "clientVersion", clientVersion);
		StringUtils.appendParam(sb, "osVersion", osVersion);
		StringUtils.appendParam(sb, "platform", platform);
		StringUtils.appendParam(sb, "terminalId", terminalId);
		StringUtils.appendParam(sb, "cardSeq", cardSeq);
		StringUtils.appendParam(sb, "umpVersion", umpVersion);
		StringUtils.appendParam(sb, "upopVersion", upopVersion);
		// Removes the final character, the separator after the last pair, so the text ends
		// "...&upopVersion=x" rather than with '&'. If nothing had been appended, deleteCharAt(-1)
		// would throw StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
}
