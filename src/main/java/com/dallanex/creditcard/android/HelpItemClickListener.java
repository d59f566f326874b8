/*
 * Navigator change callback that logs analytics: page-out for the view currently shown, then
 * page-in for the incoming view v.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class HelpItemClickListener implements PanelChangeCallback {
    final HelpPanel helpView;

    HelpItemClickListener(HelpPanel helpPanel) {
        helpView = helpPanel;
    }

    public void onPanelChanged(View v) {
        View currentRecentView = helpView.activity.getNavigator().getCurrentView();

        // Skipped when the navigator has no current view yet.
        if (currentRecentView != null) {
            AnalyticsAgent.pageOutByName(helpView.activity, PageNames.nameOf(currentRecentView.getClass()));
        }
        AnalyticsAgent.pageInByName(helpView.activity, PageNames.nameOf(v.getClass()));

    }


}
