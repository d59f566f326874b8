/*
 * Shows and hides a spinning progress image: createView builds the ImageView with an endless
 * rotation, and show and hide toggle its visibility and animation, doing nothing until createView
 * has run.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class LoadingIndicator {
	private ImageView imageView;
	private RotateAnimation animation;
	private Context context;

	public void show() {
		// isShown is also false when an ancestor is hidden or the view is not attached, so show
		// can run on a view that is already VISIBLE.
		if (imageView != null && !imageView.isShown()) {
			DebugLog.log("播放动画");
			imageView.setVisibility(View.VISIBLE);
			imageView.setAnimation(animation);
			animation.startNow();
		}
	}

	public void hide() {
		if (imageView != null && imageView.isShown()) {
			imageView.clearAnimation();
			imageView.setVisibility(View.GONE);
		}
	}

	public ImageView createView() {
		// 7200 degrees over 20000 ms is 20 turns in 20 seconds, one turn a second, pivoting on the
		// view's centre, linear and restarting forever.
		animation = new RotateAnimation(0, 7200,
									Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setStartOffset(0);
		animation.setDuration(20000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatMode(Animation.RESTART);
		// 建立一个资源ID
		int resourceId = ResourceUtil.getDrawableId(context,
										"ump_main_progressbar");
		Drawable drawable = context.getResources().getDrawable(resourceId);
		imageView = new ImageView(context);
		imageView.setImageDrawable(drawable);
		imageView.setAnimation(animation);
		return imageView;
	}
	
	public LoadingIndicator(Context context) {
		this.context = context;
	}
}
