/*
 * Reports the decline analytics event when the back key is released inside a dialog; key presses
 * and other keys are ignored.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DisagreeKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final CardInputView page;

    DisagreeKeyListener(CardInputView page)
    {
        this.page = page;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
            AnalyticsAgent.reportNamedEvent(page.activity, PageNames.nameOf(CardInputView.class), "10100018", "\u4E0D\u540C\u610F");
        // Returning false leaves the key unconsumed, so the dialog's normal back handling still
        // runs afterwards.
        return false;
    }
}
