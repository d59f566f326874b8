/*
 * Dialog confirm handler that ticks the agreement check box, which also fires its checked-change
 * listener when the state changes, and then starts the page's payment submission.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class DialogConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final CardInputView page;

    DialogConfirmListener(CardInputView page)
    {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        page.agreementCheckBox.setChecked(true);
        page.submitPayment();
    }
}
