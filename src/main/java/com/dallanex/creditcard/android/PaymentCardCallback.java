package com.dallanex.creditcard.android;

import android.view.View;

class PaymentCardCallback
    implements PanelChangeCallback
{

    final CardInputView page;

    PaymentCardCallback(CardInputView cardinputview)
    {
        page = cardinputview;
    }

    public void onPanelChanged(View view)
    {
        View view1 = page.activity.getNavigator().getCurrentView();
        if(view1 != null)
            AnalyticsAgent.pageOutByName(page.activity, PageNames.nameOf(view1.getClass()));
        AnalyticsAgent.pageInByName(page.activity, PageNames.nameOf(view.getClass()));
    }
}
