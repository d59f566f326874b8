/*
 * When the other button gains focus, reports an analytics event and opens the bank dialog for the
 * page's default tab, passing the button along.
 */
package com.dallanex.creditcard.android;

import android.view.View;

// 其他按钮获取焦点事件
class OtherButtonFocusListener implements FocusCallback {

    OtherButtonFocusListener(BankPaymentView page) {
        this.page = page;
    }

    public void onFocusChanged(View v, boolean hasFocus) {
        // Logged on every focus change, gain or loss; only a gain reports the event and opens the
        // dialog.
        DebugLog.log("其他按钮被点击");
        if (hasFocus) {
            AnalyticsAgent.reportEventByName(
                    page.activity,
                    PageNames.nameOf(CardInputView.class),
                    "10100003");
            // 打开dialog
            page.showBankDialog(page.defaultTab, v);
        }
    }

    final BankPaymentView page;

}
