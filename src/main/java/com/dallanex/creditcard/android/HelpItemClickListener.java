package com.dallanex.creditcard.android;

import android.view.View;

class HelpItemClickListener implements ViewChangeListener {
    final HelpPanel helpView;

    HelpItemClickListener(HelpPanel helpPanel) {
        helpView = helpPanel;
    }

    public void onViewShown(View v) {
        View currentRecentView = helpView.activity.getNavigator().getCurrentView();

        if (currentRecentView != null) {
            UmpAgent.pageOutByName(helpView.activity, PageNames.nameOf(currentRecentView.getClass()));
        }
        UmpAgent.pageInByName(helpView.activity, PageNames.nameOf(v.getClass()));

    }


}
