package com.dallanex.creditcard.android;

import java.util.ArrayList;

public class DetailRecord extends BaseRecord{
	private String title;//标题
	private String subtitle;//副标题
	private String content;
	private String author;//作者
	private String source;//来源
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
	private String amount;//订单金额，单位分
	private String goodsName;//商品名称
	private String orderDesc;//订单描述
	private String orderTime;//订单日期
	private String cardId;//卡号
	private String binBankId;//银行ID
	private String bankName;//银行名称
	private ArrayList<EntryItem> entries;
	private ArrayList<Card> details;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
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
