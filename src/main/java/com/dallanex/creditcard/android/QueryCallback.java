/*
 * Panel-change callback for the help panel: it reports the help-open event, then ends analytics
 * for the navigator's current view, if any, and starts it for the new panel's view.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class QueryCallback
    implements PanelChangeCallback
{

    final QueryClickListener parent;

    QueryCallback(QueryClickListener parent)
    {
        this.parent = parent;
    }

    public void onPanelChanged(View view)
    {
		AnalyticsAgent.reportEventByName(parent.page.activity, PageNames.nameOf(CardInputView.class), "10100022");
        View currentView = parent.page.activity.getNavigator().getCurrentView();
        if(currentView != null)
			AnalyticsAgent.pageOutByName(parent.page.activity, PageNames.nameOf(currentView.getClass()));
		AnalyticsAgent.pageInByName(parent.page.activity, PageNames.nameOf(view.getClass()));
    }
}
