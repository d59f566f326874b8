/*
 * A clickable text span that forwards taps to a View.OnClickListener and draws its text in
 * ColorRes.linkTextColor.
 */
package com.dallanex.creditcard.android;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;

class LinkSpan extends ClickableSpan {

    LinkSpan(BasePanel panel, OnClickListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Calling super keeps the default underline; only the colour is replaced afterwards.
        super.updateDrawState(ds);
        ds.setColor(ColorRes.linkTextColor);
    }

    final OnClickListener listener;
    final BasePanel panel;

}
