package com.dallanex.creditcard.android;

import android.widget.ImageView;

class TooltipRunnable
    implements Runnable
{

    final ImageView anchor;
    final CardInputView page;

    TooltipRunnable(CardInputView cardinputview, ImageView imageview)
    {
        page = cardinputview;
        anchor = imageview;
    }

    public void run()
    {
        page.tipText.setText((String)anchor.getTag());
        page.tipPopup.setWidth(page.tipWidth);
        int ai[] = new int[2];
        anchor.getLocationOnScreen(ai);
        if(ai[0] < page.tipWidth)
        {
            int i = ai[0] + 45;
            System.out.println((new StringBuilder("宽度")).append(i).toString());
            System.out.println((new StringBuilder("xoff")).append(-ai[0]).toString());
            page.tipPopup.setWidth(i);
            page.tipPopup.showAsDropDown(anchor, -ai[0], 0);
        } else
        {
            System.out.println((new StringBuilder("xoff")).append(-page.tipWidth + 45).toString());
            page.tipPopup.showAsDropDown(anchor, -page.tipWidth + 45, 0);
        }
    }
}
