package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class DisagreeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final CardInputView page;

    DisagreeClickListener(CardInputView cardinputview)
    {
        page = cardinputview;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        AnalyticsAgent.reportNamedEvent(page.activity, PageNames.nameOf(CardInputView.class), "10100018", "\u4E0D\u540C\u610F");
        dialoginterface.cancel();
    }
}
