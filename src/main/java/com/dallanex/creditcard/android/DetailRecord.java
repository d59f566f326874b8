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
