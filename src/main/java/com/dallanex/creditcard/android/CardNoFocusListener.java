/*
 * Toggles the card-number field's tip and clear icons as focus enters or leaves it, logs each
 * change and reports focus gain to analytics.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class CardNoFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final CardInputView page;

    CardNoFocusListener(CardInputView page)
    {
        this.page = page;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
		DebugLog.log("卡号输入框焦点发生变化" + hasFocus);
        if(hasFocus)
        {
        	page.cardTipIcon.setVisibility(View.GONE);
        	// The visibility test always passes right after hiding the tip, so the clear icon
        	// shows exactly when isFieldFilled reports the card field filled.
        	if(page.cardTipIcon.getVisibility() == View.GONE && page.isFieldFilled(page.cardNumberEdit))
        		page.cardClearIcon.setVisibility(View.VISIBLE);
			AnalyticsAgent.reportEventByName(page.activity, PageNames.nameOf(CardInputView.class), "10100006");
        } else
        {
            // On losing focus the tip icon shows only if isCardNumberValid fails, and the clear
            // icon is always hidden.
            if(!page.isCardNumberValid())
                page.cardTipIcon.setVisibility(View.VISIBLE);
            else
                page.cardTipIcon.setVisibility(View.GONE);
            page.cardClearIcon.setVisibility(View.GONE);
        }
    }
}
