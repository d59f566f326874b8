/*
 * Dialog button handler that passes the clicked dialog to the page's dismissAndClear, matching the
 * back-key path.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final CardInputView page;

    DismissDialogListener(CardInputView page)
    {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        page.dismissAndClear(dialog);
    }
}
