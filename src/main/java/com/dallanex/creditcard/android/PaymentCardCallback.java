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
        View view1 = page.activity.getPanelManager().getCurrentView();
        if(view1 != null)
            AnalyticsAgent.onPageEnd(page.activity, PageNames.nameOf(view1.getClass()));
        AnalyticsAgent.onPageStart(page.activity, PageNames.nameOf(view.getClass()));
    }
}
