package com.dallanex.creditcard.android;

import android.view.View;

/**
 * 点击后打开帮助详情面板
 */
class QueryClickListener
    implements android.view.View.OnClickListener
{

    final CardInputView page;

    QueryClickListener(CardInputView cardinputview)
    {
        page = cardinputview;
    }

    public void onClick(View view)
    {
        HelpDetailPanel helpdetailpanel = new HelpDetailPanel(page.activity, 5);
        BasePanel basepanel = helpdetailpanel.build();
        try
        {
            page.activity.getNavigator().push(basepanel, new QueryCallback(this));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
