package com.dallanex.creditcard.android;

public class BaseRecord {
	private String header;
	private String footer;
	private String footnote;//脚注

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public String getFootnote() {
		return footnote;
	}

	public void setFootnote(String footnote) {
		this.footnote=footnote;
	}
	
	
}
