package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public abstract class StateDrawableBase {
	protected Context context;
	private StateListDrawable stateDrawable;

	public StateDrawableBase(Context context, String customView, String resName) {
		this.context = context;
		stateDrawable = new StateListDrawable();
		Drawable customDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, customView));
		Drawable soundDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, resName));
		// A StateListDrawable uses the first state that matches. Pressed must come before enabled,
		// or the pressed image never shows.
		stateDrawable.addState(new int[] { android.R.attr.state_pressed },
				soundDrawable); // 图片切换
		stateDrawable.addState(new int[] { android.R.attr.state_enabled },
				customDrawable); // 图片切换
	}

	public Drawable getStateDrawable() {
		return stateDrawable;
	}
}
