package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class ConfirmSubmitListener
    implements android.content.DialogInterface.OnClickListener
{

    final String value;
    final CardInputView page;

    ConfirmSubmitListener(CardInputView cardinputview, String s)
    {
        page = cardinputview;
        value = s;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        PayParams payparams = new PayParams();
        page.fillRequest(payparams);
        page.dismissDialogs();
        page.payContext.applyBankSelection(value, payparams, page.smsSent, page.cardNumberEdit.getText().toString().replaceAll(" ", ""));
    }
}
