/*
 * Sets the get-code button's height 4 px below the SMS code field's, e.g. 96 for a 100 px field;
 * it has to run after layout, since getHeight returns 0 before then.
 */
package com.dallanex.creditcard.android;

class PopupHeightRunnable
    implements Runnable
{

    final CardInputView page;

    PopupHeightRunnable(CardInputView page)
    {
        this.page = page;
    }

    public void run()
    {
        page.getCodeButton.setHeight(page.smsCodeEdit.getHeight() - 4);
    }
}
