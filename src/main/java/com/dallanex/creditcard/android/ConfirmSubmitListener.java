/*
 * On confirmation, gathers the page's input into a new PayParams, closes the page's dialogs and
 * hands the bank id, params, SMS-sent flag and card number to the payment view.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class ConfirmSubmitListener
    implements android.content.DialogInterface.OnClickListener
{

    final String bankId;
    final CardInputView page;

    ConfirmSubmitListener(CardInputView page, String bankId)
    {
        this.page = page;
        this.bankId = bankId;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        PayParams params = new PayParams();
        page.fillRequest(params);
        page.dismissDialogs();
        // Spaces are stripped from the card number before it is handed on, so "6222 0000 1111" is
        // passed as "622200001111".
        page.paymentView.applyBankSelection(bankId, params, page.smsSent, page.cardNumberEdit.getText().toString().replaceAll(" ", ""));
    }
}
