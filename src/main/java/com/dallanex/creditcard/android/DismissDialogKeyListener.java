package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissDialogKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final CardInputView page;

    DismissDialogKeyListener(CardInputView cardinputview)
    {
        page = cardinputview;
    }

    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        if (i == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_UP)
            page.dismissAndClear(dialoginterface);
        return false;
    }
}
