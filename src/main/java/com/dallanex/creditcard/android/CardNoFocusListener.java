package com.dallanex.creditcard.android;

import android.view.View;

class CardNoFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final CardInputView page;

    CardNoFocusListener(CardInputView cardinputview)
    {
        page = cardinputview;
    }

    public void onFocusChange(View view, boolean flag)
    {
		DebugLog.log("卡号输入框焦点发生变化" + flag);
        if(flag)
        {
        	page.cardTipIcon.setVisibility(8);
        	if(page.cardTipIcon.getVisibility() == 8 && page.isFieldFilled(page.cardNumberEdit))
        		page.cardClearIcon.setVisibility(0);
			AnalyticsAgent.reportEventByName(page.activity, PageNames.nameOf(CardInputView.class), "10100006");
        } else
        {
            if(!page.isCardNumberValid())
                page.cardTipIcon.setVisibility(0);
            else
                page.cardTipIcon.setVisibility(8);
            page.cardClearIcon.setVisibility(8);
        }
    }
}
