/*
 * Both constants hold the same code, "0", so they compare equal.
 */
package com.dallanex.creditcard.android;

/** Card-type codes of the init reply's bank groups: 0 is a debit (savings) card, 1 and 2 credit cards. */
public class CardTypes {
	public static final String DEBIT = "0";
	public static final String SAVINGS = "0";
}
