/*
 * Keeps a stack of views with the newest at the head and shows the top one as the container's only
 * child. push tells a callback, then adds and shows the view. back tells the listener, then pops,
 * unless only one page is left.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/** The stack of pages in the main screen's body; the top one is shown in the container. */
public class PanelNavigator {
	private final ViewGroup container;
	private final LinkedList<View> views = new LinkedList<View>();
	private PanelChangeCallback listener;

	public PanelNavigator(DallanexActivity activity, ViewGroup container, HelpPanel helpPanel) {
		this.container = container;
	}

	void setListener(PanelChangeCallback listener) {
		this.listener = listener;
	}

	public void push(View view) {
		push(view, listener);
	}

	/** The callback hears of the view before it is shown, while the old one is still current. */
	public void push(View view, PanelChangeCallback callback) {
		// The first push gives no notice, because there is no page yet to leave.
		if (callback != null && !views.isEmpty()) {
			callback.onPanelChanged(view);
		}
		views.push(view);
		show(view);
	}

	/** Shows the page below the current one; on the first page the listener hears null. */
	public void back() {
		// Index 1 is the page under the top one, because push adds at the head.
		View next = views.size() > 1 ? views.get(1) : null;
		if (listener != null) {
			listener.onPanelChanged(next);
		}
		// With one page left nothing is popped, so the first page stays shown. The listener's null
		// tells it that no page remains.
		if (next != null) {
			views.pop();
			show(next);
		}
	}

	public View getCurrentView() {
		// Returns null when nothing has been pushed.
		return views.peek();
	}

	private void show(View view) {
		container.removeAllViews();
		container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
