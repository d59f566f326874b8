package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final CardInputView page;

    DismissDialogListener(CardInputView cardinputview)
    {
        page = cardinputview;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        page.dismissAndClear(dialoginterface);
    }
}
