package com.dallanex.creditcard.android;

import android.view.View;

class PhoneFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final CardInputView page;

    PhoneFocusListener(CardInputView cardinputview)
    {
        page = cardinputview;
    }

    public void onFocusChange(View view, boolean flag)
    {
        if(flag)
        {
            page.cvvTipIcon.setVisibility(8);
            AnalyticsAgent.reportEventByName(page.activity, PageNames.nameOf(CardInputView.class), "10100012");
            AppUtils.hideKeyboard(page.activity);
        } else
        if(!page.isCvvValid())
            page.cvvTipIcon.setVisibility(0);
        else
            page.cvvTipIcon.setVisibility(8);
    }
}
