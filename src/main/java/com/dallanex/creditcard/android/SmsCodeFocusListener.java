package com.dallanex.creditcard.android;

import android.view.View;

class SmsCodeFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final CardInputView page;

    SmsCodeFocusListener(CardInputView cardinputview)
    {
        page = cardinputview;
    }

    public void onFocusChange(View view, boolean flag)
    {
        DebugLog.log((new StringBuilder("短信验证码输入框焦点变化")).append(flag).toString());
        if(flag)
        {
            AnalyticsAgent.reportEventByName(page.activity, PageNames.nameOf(CardInputView.class), "10100014");
            page.smsTipIcon.setVisibility(8);
            if(page.smsTipIcon.getVisibility() == 8 && page.isFieldFilled(page.smsCodeEdit))
                page.smsClearIcon.setVisibility(0);
        } else
        {
            if(!page.isSmsCodeValid())
                page.smsTipIcon.setVisibility(0);
            else
                page.smsTipIcon.setVisibility(8);
            page.smsClearIcon.setVisibility(8);
        }
    }
}
