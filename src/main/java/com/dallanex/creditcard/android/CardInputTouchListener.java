/*
 * Opens the InputHelper keyboard for the CVV or password field when a touch on that field ends,
 * creating the page's shared InputHelper on first use.
 */
package com.dallanex.creditcard.android;

import android.view.MotionEvent;
import android.view.View;

class CardInputTouchListener
    implements android.view.View.OnTouchListener
{

    final CardInputView page;

    CardInputTouchListener(CardInputView page)
    {
        this.page = page;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        // Only ACTION_UP acts, so one tap opens the keyboard once; returning true for every event
        // consumes the touch, so the field's own touch handling never runs.
        if(event.getAction() == MotionEvent.ACTION_UP)
            if(view.getId() == page.cvvFieldId)
            {
                // dialogHelper is created lazily and kept on the page, so both fields and later
                // taps reuse the same instance.
                if(page.dialogHelper == null)
                    page.dialogHelper = new InputHelper();
                page.dialogHelper.showKeyboard(page.activity, page.cvvEdit, 3, page.cvvHistory, "cvn2");
            } else
            if(view.getId() == page.passwordFieldId)
            {
                if(page.dialogHelper == null)
                    page.dialogHelper = new InputHelper();
                page.dialogHelper.showKeyboard(page.activity, page.passwordEdit, 6, page.passwordHistory, "pin");
            }
        return true;
    }
}
