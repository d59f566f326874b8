/*
 * Starts payment when the pay button is clicked: it locks the button, shows progress and moves
 * focus away before validating the input.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class PayButtonClickListener
    implements android.view.View.OnClickListener
{

    final CardInputView page;

    PayButtonClickListener(CardInputView page)
    {
        this.page = page;
    }

    public void onClick(View view)
    {
        submitPayment();
    }

    private void submitPayment()
    {
        page.confirmButton.setClickable(false);
        page.loadingDialog.showProgress("正在支付...");
        // Moving focus to focusHolder fires the focused field's focus-lost handler, so its tip
        // icon updates before validateInput runs.
        page.focusHolder.requestFocus();
        if(page.validateInput())
        {
        	// Stored cards skip the card-BIN check and submit directly; new cards go through
        	// checkCardBin, and neither branch here unlocks the button or hides progress.
        	if (page.storedCardMode){
        		DebugLog.log("历史卡不用校验kabin直接支付");
        		page.submitPayment();
        	}else
        	{
        		page.checkCardBin();
        	}
        } else
        {
            // Failed validation undoes the locking so the input can be corrected and submitted
            // again.
            page.loadingDialog.dismissProgress();
            page.confirmButton.setClickable(true);
        }
    }
}
