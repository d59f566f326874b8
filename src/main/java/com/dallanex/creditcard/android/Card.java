/*
 * Holds one saved card's values as plain strings. Each setter stores its argument unchanged, with
 * no checks or conversion, and every field stays null until its setter runs.
 */
package com.dallanex.creditcard.android;

/**
 * A saved card of the user, read from a {@code <card>} element of the init reply.
 */
public class Card {

	private String cardId;
	private String binBankId;
	private String bankName;
	private String cardType;
	private String payElements;
	private String lastFour;
	private String mobileId;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	/**
	 * Returns the value stored by setBinBankId.
	 */
	public String getBankCode() {
		return binBankId;
	}

	public void setBinBankId(String binBankId) {
		this.binBankId = binBankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * Returns the value stored by setPayElements.
	 */
	public String getFieldCodes() {
		return payElements;
	}

	public void setPayElements(String payElements) {
		this.payElements = payElements;
	}

	public String getLastFour() {
		return lastFour;
	}

	public void setLastFour(String lastFour) {
		this.lastFour = lastFour;
	}

	/**
	 * Returns the value stored by setMobileId.
	 */
	public String getPhone() {
		return mobileId;
	}

	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}
}
