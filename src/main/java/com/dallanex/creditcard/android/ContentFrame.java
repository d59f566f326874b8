/*
 * A vertical BasePanel that adds no views of its own. Its buildContent is empty, so its children
 * come only from BasePanel and from views added later.
 */
package com.dallanex.creditcard.android;

import android.widget.LinearLayout;

/** The main screen's first page; HelpPanel fills it with the bank tabs, card form and order strip. */
public class ContentFrame extends BasePanel {
	public ContentFrame(DallanexActivity activity) {
		super(activity);
		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	protected void buildContent(LinearLayout contentLayout) {
	}
}
