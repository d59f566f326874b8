/*
 * Mutable holder for the fields of a payment request: terminal, trade, card, bank, identity,
 * password, verification, CVV2, expiry and device values. Most fields have only setters. toString
 * is the only method shown that reads every field, and it builds a parameter string from them.
 */
package com.dallanex.creditcard.android;

public class PayParams {
	
	private String	terminalId;
	private String	mobileId;
	private String  tradeNo;
	private String 	secretCardId;
	private String 	cardId;
	
	private String 	merId;
	
	private String 	binBankId;
	private String 	bankId;
	
	private String 	identityType;
	private String 	identityCode;
	private String 	cardHolder;

	private String 	password;
	private String  verifyCode;

	private String	cvv2;
	private String  validDate;

	private String	deviceId;
	private String	cardNumber;
	
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	
	public String getMobileId() {
		return mobileId;
	}

	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}
	
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	
	public void setSecretCardId(String secretCardId) {
		this.secretCardId = secretCardId;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	
	public void setMerId(String merId) {
		this.merId = merId;
	}
	
	public void setBinBankId(String binBankId) {
		this.binBankId = binBankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	
	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}
	
	public void setIdentityCode(String identityCode) {
		this.identityCode = identityCode;
	}
	
	public String getIdentityCode() {
		return identityCode;
	}
	
	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getCardHolder() {
		return cardHolder;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	
	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Appends all 17 fields in a fixed order through StringUtils.appendParam. The password,
		// cvv2 and cardNumber values are included.
		StringUtils.appendParam(sb, "terminalId", terminalId); 
        StringUtils.appendParam(sb, "mobileId", mobileId);
        StringUtils.appendParam(sb, "tradeNo", tradeNo);
        StringUtils.appendParam(sb, "secretCardId", secretCardId);
        StringUtils.appendParam(sb, "cardId", cardId);
        StringUtils.appendParam(sb, "merId", merId);
        StringUtils.appendParam(sb, "binBankId", binBankId);
        StringUtils.appendParam(sb, "bankId", bankId);
        StringUtils.appendParam(sb, "identityType", identityType);
        StringUtils.appendParam(sb, "identityCode", identityCode);
        StringUtils.appendParam(sb, "cardHolder", cardHolder);
        StringUtils.appendParam(sb, "cvv2", cvv2);
        StringUtils.appendParam(sb, "validDate", validDate);
        StringUtils.appendParam(sb, "password", password);
        StringUtils.appendParam(sb, "verifyCode", verifyCode);
        StringUtils.appendParam(sb, "deviceId", deviceId);
        StringUtils.appendParam(sb, "cardNumber", cardNumber);
        // Drops the last character, which assumes appendParam leaves a trailing separator. On an
        // empty buffer, deleteCharAt(-1) would throw StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}
}
