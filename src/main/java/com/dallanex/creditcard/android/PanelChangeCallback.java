/*
 * A single-method callback that PanelNavigator calls before it switches pages.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/** Told of the page about to be shown (null when no page is left). */
public interface PanelChangeCallback {
	void onPanelChanged(View nextView);
}
