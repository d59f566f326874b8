/*
 * Keeps the agreement check box's button drawable in step with its checked state and reports every
 * change to analytics under one event id, with a different label for the checked and unchecked
 * cases.
 */
package com.dallanex.creditcard.android;

import android.widget.CompoundButton;

class AgreeCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final int drawableId;
    final CardInputView page;

    AgreeCheckedListener(CardInputView page, int drawableId)
    {
        this.page = page;
        this.drawableId = drawableId;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked)
        {
            // The drawable given at construction is used only for the checked state; unchecking
            // always falls back to the drawable looked up by name, whatever was passed in.
            page.agreementCheckBox.setButtonDrawable(drawableId);
            AnalyticsAgent.reportNamedEvent(page.activity, PageNames.nameOf(CardInputView.class), "10100018", "\u540C\u610F");
        } else
        {
            page.agreementCheckBox.setButtonDrawable(ResourceUtil.getDrawableId(page.activity, "ump_checkbox_normal"));
            AnalyticsAgent.reportNamedEvent(page.activity, PageNames.nameOf(CardInputView.class), "10100018", "\u4E0D\u540C\u610F");
        }
    }
}
