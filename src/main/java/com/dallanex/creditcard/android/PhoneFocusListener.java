/*
 * Handles focus for the CVV tip: gaining focus hides the tip, reports analytics and hides the soft
 * keyboard; losing it shows the tip only when isCvvValid fails.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class PhoneFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final CardInputView page;

    PhoneFocusListener(CardInputView page)
    {
        this.page = page;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
        {
            page.cvvTipIcon.setVisibility(View.GONE);
            AnalyticsAgent.reportEventByName(page.activity, PageNames.nameOf(CardInputView.class), "10100012");
            // The system keyboard is hidden because CardInputTouchListener opens InputHelper's
            // keyboard for the CVV field instead.
            AppUtils.hideKeyboard(page.activity);
        } else
        if(!page.isCvvValid())
            page.cvvTipIcon.setVisibility(View.VISIBLE);
        else
            page.cvvTipIcon.setVisibility(View.GONE);
    }
}
