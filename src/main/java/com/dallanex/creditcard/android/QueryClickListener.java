/*
 * Builds a HelpDetailPanel with the fixed argument 5 and pushes it onto the activity's navigator,
 * with a QueryCallback that handles analytics for the change.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/**
 * 点击后打开帮助详情面板
 */
class QueryClickListener
    implements android.view.View.OnClickListener
{

    final CardInputView page;

    QueryClickListener(CardInputView page)
    {
        this.page = page;
    }

    public void onClick(View view)
    {
        BasePanel panel = new HelpDetailPanel(page.activity, 5).build();
        // Any exception from push is printed and not rethrown, so a failed push never propagates
        // out of the click.
        try
        {
            page.activity.getNavigator().push(panel, new QueryCallback(this));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
