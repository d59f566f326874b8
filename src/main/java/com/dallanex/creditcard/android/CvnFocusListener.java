/*
 * Manages the phone field's tip and clear icons as focus changes and reports focus gain to
 * analytics.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class CvnFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final CardInputView page;

    CvnFocusListener(CardInputView page)
    {
        this.page = page;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
        {
            AnalyticsAgent.reportEventByName(page.activity, PageNames.nameOf(CardInputView.class), "10100013");
            page.phoneTipIcon.setVisibility(View.GONE);
            // The test after hiding the tip always sees GONE, so the clear icon appears only when
            // isFieldFilled reports the phone field filled.
            if(page.phoneTipIcon.getVisibility() == View.GONE && page.isFieldFilled(page.phoneEdit))
                page.phoneClearIcon.setVisibility(View.VISIBLE);
        } else
        {
            // Leaving the field shows the tip only when isPhoneValid fails and always hides the
            // clear icon.
            if(!page.isPhoneValid())
                page.phoneTipIcon.setVisibility(View.VISIBLE);
            else
                page.phoneTipIcon.setVisibility(View.GONE);
            page.phoneClearIcon.setVisibility(View.GONE);
        }
    }
}
