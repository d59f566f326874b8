/*
 * When the back key is released inside a dialog, passes that dialog to the page's dismissAndClear.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissDialogKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final CardInputView page;

    DismissDialogKeyListener(CardInputView page)
    {
        this.page = page;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
            page.dismissAndClear(dialog);
        // Returning false lets default back handling run as well, after dismissAndClear has
        // already been called.
        return false;
    }
}
