/*
 * Handles a dialog's decline button by reporting the same analytics event and label used when the
 * agreement box is unchecked, then cancelling the dialog.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class DisagreeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final CardInputView page;

    DisagreeClickListener(CardInputView page)
    {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        AnalyticsAgent.reportNamedEvent(page.activity, PageNames.nameOf(CardInputView.class), "10100018", "\u4E0D\u540C\u610F");
        dialog.cancel();
    }
}
