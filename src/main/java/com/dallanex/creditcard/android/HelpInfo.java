/*
 * Data holder for a help entry: a numeric code, a name, a value and an array of item strings. code
 * has a setter but no getter in this class.
 */
package com.dallanex.creditcard.android;

public class HelpInfo {

	private int code;
	private String name;
	private String value;
	private String[] items;

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String[] getItems() {
		return items;
	}

	public void setItems(String[] items) {
		this.items = items;
	}
	
	
}
