package com.dallanex.creditcard.android;

import android.view.View;

/**
 * 视图切换监听器
 * 
 * @See DallanexActivity.java
 */
class ViewChangeListener implements ViewListener {

	final DallanexActivity activity;

	ViewChangeListener(DallanexActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null nextView means no views remain, and the activity is told via onNoMoreViews.
	 */
	public void onViewChanged(View nextView) {
		if (nextView != null) {
			int orientation = activity.getResources().getConfiguration().orientation;
			// Assumes every view is a BasePanel. Any other view makes this cast throw.
			BasePanel nextPanel = (BasePanel) nextView;
			if (orientation != nextPanel.currentOrientation()) {
				nextPanel.onOrientationChanged(orientation);
			}
			// The page-out is recorded for viewManager's current view before the page-in for
			// nextView.
			UmpAgent.pageOutByName(activity,PageNames.getName(activity.viewManager.getCurrentView().getClass()));
		} else {
			activity.onNoMoreViews();
		}
		if (nextView != null) {
			UmpAgent.pageInByName(activity,PageNames.getName(nextView.getClass()));
		}
	}
}
