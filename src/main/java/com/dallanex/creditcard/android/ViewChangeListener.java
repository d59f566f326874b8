/*
 * Handles panel switches in DallanexActivity. For a new view it brings the panel's orientation in
 * line with the current configuration and records an analytics page-out and page-in. A null next
 * view means navigation has run out, so onNoMoreViews is called and no analytics are recorded.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/**
 * 视图切换监听器
 * 
 * @See DallanexActivity.java
 */
class ViewChangeListener implements PanelChangeCallback {

	final DallanexActivity activity;

	ViewChangeListener(DallanexActivity activity) {
		this.activity = activity;
	}

	public void onPanelChanged(View nextView) {
		if (nextView != null) {
			int orientation = activity.getResources().getConfiguration().orientation;
			// Assumes every next view is a BasePanel; any other view type throws
			// ClassCastException here.
			BasePanel nextPanel = (BasePanel) nextView;
			// Called only when the orientations differ, so a panel built in the other orientation
			// adjusts before it is shown.
			if (orientation != nextPanel.getCurrentOrientation()) {
				nextPanel.onOrientationChanged(orientation);
			}
			// The page-out is recorded for the navigator's current view before the page-in for
			// nextView.
			AnalyticsAgent.pageOutByName(activity,PageNames.nameOf(activity.getNavigator().getCurrentView().getClass()));
		} else {
			// A null next view means no more panels; this is the only case in which the activity
			// is told that.
			activity.onNoMoreViews();
		}
		if (nextView != null) {
			AnalyticsAgent.pageInByName(activity,PageNames.nameOf(nextView.getClass()));
		}
	}
}
