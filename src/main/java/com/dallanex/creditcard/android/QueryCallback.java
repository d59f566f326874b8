package com.dallanex.creditcard.android;

import android.view.View;

class QueryCallback
    implements PanelChangeCallback
{

    final QueryClickListener parent;

    QueryCallback(QueryClickListener queryclicklistener)
    {
        parent = queryclicklistener;
    }

    public void onPanelChanged(View view)
    {
		AnalyticsAgent.reportEventByName(parent.page.activity, PageNames.nameOf(CardInputView.class), "10100022");
        View view1 = parent.page.activity.getNavigator().getCurrentView();
        if(view1 != null)
			AnalyticsAgent.pageOutByName(parent.page.activity, PageNames.nameOf(view1.getClass()));
		AnalyticsAgent.pageInByName(parent.page.activity, PageNames.nameOf(view.getClass()));
    }
}
