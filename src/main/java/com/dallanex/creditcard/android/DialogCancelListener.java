/*
 * Closes the dialog when its button is pressed. cancel(), unlike dismiss(), also fires the
 * dialog's cancel listener if one is set.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

// 点击取消事件
class DialogCancelListener implements OnClickListener {

    DialogCancelListener(BankPaymentView page) {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    final BankPaymentView page;

}
