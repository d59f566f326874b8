package com.dallanex.creditcard.android;

import android.view.View;

class CvnFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final CardInputView page;

    CvnFocusListener(CardInputView cardinputview)
    {
        page = cardinputview;
    }

    public void onFocusChange(View view, boolean flag)
    {
        if(flag)
        {
            AnalyticsAgent.reportEventByName(page.activity, PageNames.nameOf(CardInputView.class), "10100013");
            page.phoneTipIcon.setVisibility(8);
            if(page.phoneTipIcon.getVisibility() == 8 && page.isFieldFilled(page.phoneEdit))
                page.phoneClearIcon.setVisibility(0);
        } else
        {
            if(!page.isPhoneValid())
                page.phoneTipIcon.setVisibility(0);
            else
                page.phoneTipIcon.setVisibility(8);
            page.phoneClearIcon.setVisibility(8);
        }
    }
}
