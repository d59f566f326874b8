/*
 * Shows and hides the SMS code field's tip and clear icons as focus changes, logging each change
 * and reporting focus gain to analytics.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class SmsCodeFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final CardInputView page;

    SmsCodeFocusListener(CardInputView page)
    {
        this.page = page;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        DebugLog.log((new StringBuilder("短信验证码输入框焦点变化")).append(hasFocus).toString());
        if(hasFocus)
        {
            AnalyticsAgent.reportEventByName(page.activity, PageNames.nameOf(CardInputView.class), "10100014");
            page.smsTipIcon.setVisibility(View.GONE);
            // The visibility test always passes right after hiding the tip, so the clear icon
            // appears on focus only when isFieldFilled reports the code field filled.
            if(page.smsTipIcon.getVisibility() == View.GONE && page.isFieldFilled(page.smsCodeEdit))
                page.smsClearIcon.setVisibility(View.VISIBLE);
        } else
        {
            // Losing focus shows the tip only if isSmsCodeValid fails and always hides the clear
            // icon, so this listener never leaves it visible after focus leaves.
            if(!page.isSmsCodeValid())
                page.smsTipIcon.setVisibility(View.VISIBLE);
            else
                page.smsTipIcon.setVisibility(View.GONE);
            page.smsClearIcon.setVisibility(View.GONE);
        }
    }
}
