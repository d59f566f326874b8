/*
 * Mutable data holder that adds terminal, key-version, order, merchant, card and bank fields to
 * the return code, message and request id inherited from BaseRecord. Every field starts null, and
 * each setter stores its argument unchanged, with no checks or conversions, so amounts, times and
 * ids stay strings exactly as supplied. The two lists are kept by reference: setEntries and
 * setDetails store the caller's list, and the getters return that same list, so a change made on
 * either side is seen by both.
 */
package com.dallanex.creditcard.android;

import java.util.ArrayList;

public class DetailRecord extends BaseRecord{
	/**
	 * Separate from BaseRecord's fields and from the agent's terminal id; it changes only through
	 * setTerminalId.
	 */
	private String terminalId;//终端ID
	private String newestUmpVer;//交易平台公钥版本
	private String newestUmpSeq;
	private String newestUpopVer;//第三方公钥版本
	private String newestUpopSeq;//第三方公钥
	private String tag;//标签
	private String note;//备注
	private String remark;
	private String summary;//概述
	private String keyword;//关键字
	private String category;//分类
	private String mobileId;//手机ID
	private String merchantId;//商户号
	private String merName;//商户名称
	private String orderId;//订单号
	/**
	 * Held as text. Nothing here parses or checks it, so a value such as "1050" must be converted
	 * by the caller before any arithmetic.
	 */
	private String amount;//订单金额，单位分
	private String goodsName;//商品名称
	private String orderDesc;//订单描述
	/**
	 * Stored exactly as given; no date format is enforced.
	 */
	private String orderTime;//订单日期
	private String cardId;//卡号
	private String binBankId;//银行ID
	private String bankName;//银行名称
	/**
	 * Null until setEntries is called. setEntries keeps the caller's list itself, so later changes
	 * to that list show through getEntries.
	 */
	private ArrayList<EntryItem> entries;
	/**
	 * Holds Card objects. Like entries, it is stored and returned by reference and stays null
	 * until set.
	 */
	private ArrayList<Card> details;
	public String getTerminalId() {
		return terminalId;
	}
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	public String getNewestUmpVer() {
		return newestUmpVer;
	}
	public void setNewestUmpVer(String newestUmpVer) {
		this.newestUmpVer = newestUmpVer;
	}
	public String getNewestUmpSeq() {
		return newestUmpSeq;
	}
	public void setNewestUmpSeq(String newestUmpSeq) {
		this.newestUmpSeq = newestUmpSeq;
	}
	public String getNewestUpopVer() {
		return newestUpopVer;
	}
	public void setNewestUpopVer(String newestUpopVer) {
		this.newestUpopVer = newestUpopVer;
	}
	public String getNewestUpopSeq() {
		return newestUpopSeq;
	}
	public void setNewestUpopSeq(String newestUpopSeq) {
		this.newestUpopSeq = newestUpopSeq;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getMobileId() {
		return mobileId;
	}
	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public String getMerName() {
		return merName;
	}
	public void setMerName(String merName) {
		this.merName = merName;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getOrderDesc() {
		return orderDesc;
	}
	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getBinBankId() {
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
	public ArrayList<EntryItem> getEntries() {
		return entries;
	}
	public void setEntries(ArrayList<EntryItem> entries) {
		this.entries = entries;
	}
	public ArrayList<Card> getDetails() {
		return details;
	}
	public void setDetails(ArrayList<Card> details) {
		this.details = details;
	}
}
