/*
 * When an icon is clicked, reports the tag given at construction as the analytics label, then asks
 * the page to show its tip popup anchored on the stored ImageView.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.ImageView;

/**
 * 点击事件类
 */
class ImageClickListener
    implements android.view.View.OnClickListener
{

    final String tag;
    final ImageView imageView;
    final CardInputView page;

    ImageClickListener(CardInputView page, String tag, ImageView imageView)
    {
        this.page = page;
        this.tag = tag;
        this.imageView = imageView;
    }

    public void onClick(View view)
    {
        AnalyticsAgent.reportNamedEvent(page.activity, PageNames.nameOf(CardInputView.class), "10000009", tag);
        page.showTip(imageView);
    }
}
