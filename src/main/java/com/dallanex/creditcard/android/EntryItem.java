/*
 * Mutable data holder for one payment entry: pay type, card type code, descriptions, product id,
 * and the lists of Bank and Card objects. The setters keep the given lists by reference.
 * getCardTypeName turns the card type code into a display label, and toString leaves out subtitle
 * and channels.
 */
package com.dallanex.creditcard.android;

import java.util.ArrayList;

public class EntryItem {

	private String payType;
	private String cardType;
	private String payDesc;
	private String subtitle;
	private String productId;
	private ArrayList<Bank> bankList;
	private ArrayList<Card> channels;

	public ArrayList<Card> getChannels() {
		return channels;
	}

	public void setChannels(ArrayList<Card> channels) {
		this.channels = channels;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getPayDesc() {
		return payDesc;
	}

	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	public ArrayList<Bank> getBankList() {
		return bankList;
	}

	public void setBankList(ArrayList<Bank> bankList) {
		this.bankList = bankList;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * 0 is a debit card, 1 and 2 are credit cards.
	 */
	public String getCardTypeName() {
		// Compares against CardTypes.DEBIT first, returning the debit-card label. "1" or "2" give
		// the credit-card label, and any other value, null included, returns null.
		return CardTypes.DEBIT.equals(cardType) ? "储蓄卡" : "1".equals(cardType) || "2".equals(cardType) ? "信用卡" : null;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	@Override
	public String toString() {
		return "BankListInfo [payType=" + payType + ", cardType=" + cardType + ", payDesc=" + payDesc
				+ ", productId=" + productId + ", bankList=" + bankList + "]";
	}
}
