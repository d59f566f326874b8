package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class ClearFieldsDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final CardInputView page;

    ClearFieldsDialogListener(CardInputView cardinputview)
    {
        page = cardinputview;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(page.smsCodeEdit != null)
        {
            page.smsCodeEdit.setText("");
            page.smsTipIcon.setVisibility(0);
        }
        if(page.passwordEdit != null)
        {
            page.passwordEdit.setText("");
            page.passwordTipIcon.setVisibility(0);
        }
        if(page.cvvEdit != null)
        {
            page.cvvEdit.setText("");
            page.cvvTipIcon.setVisibility(0);
        }
    }
}
