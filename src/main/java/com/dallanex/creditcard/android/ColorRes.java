/*
 * Colour constants as packed opaque ARGB ints built with Color.rgb, shared by the views of the
 * screens.
 */
package com.dallanex.creditcard.android;

import android.graphics.Color;

/** Text colours of the cashier screens. */
public class ColorRes {
	/**
	 * Several constants share one colour: normal equals normalText; labelText, labelTextColor and
	 * menuTitleText are equal; labelColor equals infoTextColor; highlightText equals
	 * linkTextColor. They are still separate fields, so editing one leaves the others as they are.
	 */
	public static final int normalText = Color.rgb(77, 77, 77);
	public static final int highlightText = Color.rgb(0, 102, 204);
	public static final int menuTitleText = Color.rgb(51, 51, 51);
	public static final int tipText = Color.WHITE;
	public static final int labelText = Color.rgb(51, 51, 51);
	public static final int labelTextColor = Color.rgb(51, 51, 51);
	public static final int labelColor = Color.rgb(56, 90, 107);
	public static final int amountColor = Color.rgb(255, 204, 0);
	public static final int infoTextColor = Color.rgb(56, 90, 107);
	public static final int hintTextColor = Color.rgb(170, 170, 170);
	public static final int inputTextColor = Color.BLACK;
	public static final int buttonTextColor = Color.WHITE;
	public static final int textColor = Color.rgb(51, 153, 0);
	public static final int linkTextColor = Color.rgb(0, 102, 204);
	public static final int focal = Color.rgb(255, 132, 0);
	public static final int normal = Color.rgb(77, 77, 77);
}
