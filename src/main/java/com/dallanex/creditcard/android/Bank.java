/*
 * Holds one bank's values as plain strings; each setter stores its argument unchanged. The getters
 * read under other names: getFieldCodes returns what setPayElements stored, and getBankCode
 * returns what setBinBankId stored.
 */
package com.dallanex.creditcard.android;

/**
 * A bank of a bank list group, read from a {@code <bank>} element of the init reply.
 */
public class Bank {

	private String payElements;
	private String binBankId;
	private String bankName;
	private String cardId;

	public String getFieldCodes() {
		return payElements;
	}

	public void setPayElements(String payElements) {
		this.payElements = payElements;
	}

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

	public String getCardId() {
		return cardId;
	}
}
