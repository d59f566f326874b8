/*
 * Dialog button handler that empties the SMS code, password and CVV fields and shows each field's
 * tip icon again, skipping any field the page has not created.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.view.View;

class ClearFieldsDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final CardInputView page;

    ClearFieldsDialogListener(CardInputView page)
    {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Each field is null-checked on its own because the page may lack some of them; a field's
        // tip icon is used whenever that field exists.
        if(page.smsCodeEdit != null)
        {
            page.smsCodeEdit.setText("");
            page.smsTipIcon.setVisibility(View.VISIBLE);
        }
        if(page.passwordEdit != null)
        {
            page.passwordEdit.setText("");
            page.passwordTipIcon.setVisibility(View.VISIBLE);
        }
        if(page.cvvEdit != null)
        {
            page.cvvEdit.setText("");
            page.cvvTipIcon.setVisibility(View.VISIBLE);
        }
    }
}
