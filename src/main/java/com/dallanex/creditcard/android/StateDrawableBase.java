/*
 * Builds, once in the constructor, a state drawable from two named resources chosen by the
 * subclass; getStateDrawable returns that same instance each time.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public abstract class StateDrawableBase {
	protected Context context;
	private StateListDrawable stateDrawable;

	public StateDrawableBase(Context context, String normalName, String pressedName) {
		this.context = context;
		stateDrawable = new StateListDrawable();
		Drawable normalDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, normalName));
		Drawable pressedDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, pressedName));
		// The pressed entry must come first: the first matching entry wins, and a pressed button
		// is usually also enabled, so it would otherwise get the normal image.
		stateDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressedDrawable); // 图片切换
		stateDrawable.addState(new int[] { android.R.attr.state_enabled },
				normalDrawable); // 图片切换
	}

	public Drawable getStateDrawable() {
		return stateDrawable;
	}
}
