/*
 * Uses the class's simple name, so HelpPanel.class gives "HelpPanel".
 */
package com.dallanex.creditcard.android;

/** The page name the analytics logs use for a screen class. */
public class PageNames {
	public static String nameOf(Class<?> page) {
		return page.getSimpleName();
	}
}
