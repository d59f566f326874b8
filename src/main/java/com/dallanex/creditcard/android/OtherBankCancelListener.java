/*
 * Logs and reports an analytics event whenever the dialog it is attached to is cancelled, whether
 * by a back press or by a DialogInterface.cancel() call.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class OtherBankCancelListener implements OnCancelListener {

    OtherBankCancelListener(BankPaymentView page) {
        this.page = page;
    }

    public void onCancel(DialogInterface dialog) {
        DebugLog.log("其他银行选择取消了");
        AnalyticsAgent.reportEventByName(page.activity, PageNames.nameOf(CardInputView.class),
                "10100005");

    }

    final BankPaymentView page;

}
