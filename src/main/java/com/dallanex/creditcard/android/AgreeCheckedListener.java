package com.dallanex.creditcard.android;

import android.widget.CompoundButton;

class AgreeCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final int drawableId;
    final CardInputView page;

    AgreeCheckedListener(CardInputView cardinputview, int i)
    {
        page = cardinputview;
        drawableId = i;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            page.agreementCheckBox.setButtonDrawable(drawableId);
            AnalyticsAgent.reportNamedEvent(page.activity, PageNames.nameOf(CardInputView.class), "10100018", "\u540C\u610F");
        } else
        {
            page.agreementCheckBox.setButtonDrawable(ResourceUtil.getDrawableId(page.activity, "ump_checkbox_normal"));
            AnalyticsAgent.reportNamedEvent(page.activity, PageNames.nameOf(CardInputView.class), "10100018", "\u4E0D\u540C\u610F");
        }
    }
}
