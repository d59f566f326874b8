package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class DialogConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final CardInputView page;

    DialogConfirmListener(CardInputView cardinputview)
    {
        page = cardinputview;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        page.agreementCheckBox.setChecked(true);
        page.submitPayment();
    }
}
