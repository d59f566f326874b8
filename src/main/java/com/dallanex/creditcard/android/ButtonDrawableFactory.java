/*
 * Builds press-state button backgrounds from named drawable resources, each getter returning a new
 * StateListDrawable that shows a pressed image while the enabled button is pressed and a normal
 * image otherwise. Both getters follow one pattern and differ only in the resource names they look
 * up through ResourceUtil against the stored context, so context must be set before either is
 * called.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ButtonDrawableFactory {
	public Context context;

	public ButtonDrawableFactory(Context context) {
		this.context = context;
	}

	public Drawable getForwardDrawable() {
		StateListDrawable stateDrawable = new StateListDrawable();
		Drawable pressedDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "ump_forward_btn_forcus"));
		Drawable normalDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "ump_forward_btn_normal"));
		// StateListDrawable uses the first entry whose states all match, so entries run from most
		// to least specific; the final empty set matches any state, so a disabled or idle button
		// still shows the normal image.
		stateDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused, android.R.attr.state_pressed }, pressedDrawable); // 图片切换
		stateDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, pressedDrawable); // 图片切换
		stateDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, normalDrawable); // 图片切换
		stateDrawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable); // 图片切换
		stateDrawable.addState(new int[] {}, normalDrawable); // 图片切换
		return stateDrawable;
	}

	public Drawable getSmsButtonDrawable() {
		StateListDrawable stateDrawable = new StateListDrawable();
		Drawable pressedDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "ump_obtainsms_btn_down"));
		Drawable normalDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "ump_obtainsms_btn_normal"));
		stateDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused, android.R.attr.state_pressed }, pressedDrawable); // 图片切换
		stateDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, pressedDrawable); // 图片切换
		stateDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, normalDrawable); // 图片切换
		stateDrawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable); // 图片切换
		stateDrawable.addState(new int[] {}, normalDrawable); // 图片切换
		return stateDrawable;
	}
}
