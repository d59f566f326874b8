/*
 * Shows the page's tip popup below an icon, with text taken from the icon's tag, and narrows and
 * shifts it when the icon sits too near the left edge of the screen.
 */
package com.dallanex.creditcard.android;

import android.widget.ImageView;

class TooltipRunnable
    implements Runnable
{

    final ImageView anchor;
    final CardInputView page;

    TooltipRunnable(CardInputView page, ImageView anchor)
    {
        this.page = page;
        this.anchor = anchor;
    }

    public void run()
    {
        // The tag has to be a String or null; any other type makes the cast throw
        // ClassCastException.
        page.tipText.setText((String)anchor.getTag());
        page.tipPopup.setWidth(page.tipWidth);
        int location[] = new int[2];
        anchor.getLocationOnScreen(location);
        // If the icon's x is less than tipWidth, a full-width popup would run past the left edge,
        // so it shrinks to x + 45 and shifts left by x to start at the edge; e.g. x = 100 and
        // tipWidth = 300 give width 145 at offset -100.
        if(location[0] < page.tipWidth)
        {
            int popupWidth = location[0] + 45;
            System.out.println((new StringBuilder("宽度")).append(popupWidth).toString());
            System.out.println((new StringBuilder("xoff")).append(-location[0]).toString());
            page.tipPopup.setWidth(popupWidth);
            page.tipPopup.showAsDropDown(anchor, -location[0], 0);
        } else
        {
            // Otherwise it keeps tipWidth and shifts left by tipWidth - 45, so its right end sits
            // 45 px past the icon's left edge; e.g. tipWidth 300 gives offset -255.
            System.out.println((new StringBuilder("xoff")).append(-page.tipWidth + 45).toString());
            page.tipPopup.showAsDropDown(anchor, -page.tipWidth + 45, 0);
        }
    }
}
