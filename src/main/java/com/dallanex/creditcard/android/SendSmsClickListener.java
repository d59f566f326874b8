/*
 * Requests an SMS verification code: it picks the phone number, validates it for new cards, marks
 * the page as having sent SMS, reports analytics and posts the request, whose reply goes to
 * ResponseHandler with the page.
 */
package com.dallanex.creditcard.android;

import android.text.TextUtils;
import android.view.View;

class SendSmsClickListener
    implements android.view.View.OnClickListener
{

    final CardInputView page;

    SendSmsClickListener(CardInputView page)
    {
        this.page = page;
    }

    public void onClick(View view)
    {
        AnalyticsAgent.reportEventByName(page.activity, PageNames.nameOf(CardInputView.class), "10100015");
        String phone;
        // New cards read the number from the phone field and store it on the page before
        // validation, so page.phoneNumber keeps even a rejected value; stored cards reuse the
        // stored number without checking it.
        if(!page.storedCardMode)
        {
            phone = page.phoneEdit.getText().toString();
            page.phoneNumber = phone;
            // A number is rejected if it is empty, shorter than 11 characters or refused by
            // AppUtils.isValidPhone; e.g. a 10-digit entry fails the length test, shows an alert
            // and sends nothing.
            if(TextUtils.isEmpty(phone) || phone.length() < 11 || !AppUtils.isValidPhone(phone))
            {
                AppUtils.showAlert(page.activity, "\u9519\u8BEF", "\u8BF7\u8F93\u516511\u4F4D\u624B\u673A\u53F7\u7801");
                return;
            }
        } else
        {
            phone = page.phoneNumber;
        }
        // smsSent is set before the request is posted; ConfirmSubmitListener later passes this
        // flag to the payment view.
        page.smsSent = true;
        String funCode = "101002";
        AnalyticsAgent.reportNamedEvent(page.activity, PageNames.nameOf(CardInputView.class), "10200003", AppUtils.formatLabel(funCode, phone));
        page.loadingDialog.showProgress("\u6B63\u5728\u8BF7\u6C42\u4E0B\u53D1\u77ED\u4FE1\u9A8C\u8BC1\u7801...");
        // The parameters are name-value pairs carrying the trade number, busiType 1 and the phone
        // as mobileId, under the same function code used for the analytics label.
        HttpRequestManager.getInstance(page.activity).send(page.activity, "https://m.payment.example:8080/wirelessbusi/commenurl", new RequestParams(funCode, 513, new String[][] {
            {
                "tradeNo", page.activity.tradeNo
            }, {
                "busiType", "1"
            }, {
                "mobileId", phone
            }
        }), new ResponseHandler(page));
    }
}
