package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class DetailDialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final DetailButtonClickListener parent;

    DetailDialogCancelListener(DetailButtonClickListener detailbuttonclicklistener)
    {
        parent = detailbuttonclicklistener;
    }

    public void onCancel(DialogInterface dialoginterface)
    {
		AnalyticsAgent.reportEventByName(parent.activity, PageNames.nameOf(HelpPanel.class),
				"10000006");
    }
}
