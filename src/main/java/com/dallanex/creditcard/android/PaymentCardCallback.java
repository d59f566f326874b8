/*
 * Panel-change callback that ends the analytics page record for the navigator's current view, when
 * there is one, and starts one for the incoming view, each named by class through PageNames.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class PaymentCardCallback
    implements PanelChangeCallback
{

    final CardInputView page;

    PaymentCardCallback(CardInputView page)
    {
        this.page = page;
    }

    public void onPanelChanged(View view)
    {
        View currentView = page.activity.getNavigator().getCurrentView();
        // A null current view skips the page-out, so only the page-in is reported.
        if(currentView != null)
            AnalyticsAgent.pageOutByName(page.activity, PageNames.nameOf(currentView.getClass()));
        AnalyticsAgent.pageInByName(page.activity, PageNames.nameOf(view.getClass()));
    }
}
