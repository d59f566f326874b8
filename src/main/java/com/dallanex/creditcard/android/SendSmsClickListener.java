package com.dallanex.creditcard.android;

import android.text.TextUtils;
import android.view.View;

class SendSmsClickListener
    implements android.view.View.OnClickListener
{

    final CardInputView page;

    SendSmsClickListener(CardInputView cardinputview)
    {
        page = cardinputview;
    }

    public void onClick(View view)
    {
        AnalyticsAgent.reportEventByName(page.activity, PageNames.nameOf(CardInputView.class), "10100015");
        String s;
        if(!page.storedCardMode)
        {
            s = page.phoneEdit.getText().toString();
            page.phoneNumber = s;
            if(TextUtils.isEmpty(s) || s.length() < 11 || !AppUtils.isValidPhone(s))
            {
                AppUtils.showAlert(page.activity, "\u9519\u8BEF", "\u8BF7\u8F93\u516511\u4F4D\u624B\u673A\u53F7\u7801");
                return;
            }
        } else
        {
            s = page.phoneNumber;
        }
        page.smsSent = true;
        String s1 = "101002";
        AnalyticsAgent.reportNamedEvent(page.activity, PageNames.nameOf(CardInputView.class), "10200003", AppUtils.formatLabel(s1, s));
        page.loadingDialog.showProgress("\u6B63\u5728\u8BF7\u6C42\u4E0B\u53D1\u77ED\u4FE1\u9A8C\u8BC1\u7801...");
        HttpRequestManager.getInstance(page.activity).send(page.activity, "https://m.payment.example:8080/wirelessbusi/commenurl", new RequestParams(s1, 513, new String[][] {
            {
                "tradeNo", page.activity.tradeNo
            }, {
                "busiType", "1"
            }, {
                "mobileId", s
            }
        }), new ResponseHandler(page));
    }
}
