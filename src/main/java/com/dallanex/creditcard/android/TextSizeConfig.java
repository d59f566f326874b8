/*
 * Shared text sizes for the cashier screens. The content and label sizes are both 15, and the
 * button and default text sizes are both 18.
 */
package com.dallanex.creditcard.android;

/** Text sizes (sp) of the cashier screens. */
public class TextSizeConfig {
	public static final int smallTextSize = 12;
	public static final int linkTextSize = 13;
	public static final int detailTextSize = 14;
	public static final int contentTextSize = 15;
	public static final int labelTextSize = 15;
	public static final int buttonTextSize = 18;
	public static final int menuTitle = 17;
	public static final int textSize = 18;
}
