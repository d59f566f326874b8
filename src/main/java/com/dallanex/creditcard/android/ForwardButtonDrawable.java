/*
 * Passes both image names straight to StateDrawableBase and adds no behaviour of its own.
 */
package com.dallanex.creditcard.android;

import android.content.Context;

/** A button background: the normal image, and the focus image while pressed. */
public class ForwardButtonDrawable extends StateDrawableBase {
	public ForwardButtonDrawable(Context context, String normalName, String focusName) {
		super(context, normalName, focusName);
	}
}
