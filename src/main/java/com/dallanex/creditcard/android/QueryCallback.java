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
		AnalyticsAgent.onEvent(parent.page.activity, PageNames.nameOf(CardInputView.class), "10100022");
        View view1 = parent.page.activity.getPanelManager().getCurrentView();
        if(view1 != null)
			AnalyticsAgent.onPageEnd(parent.page.activity, PageNames.nameOf(view1.getClass()));
		AnalyticsAgent.onPageStart(parent.page.activity, PageNames.nameOf(view.getClass()));
    }
}
