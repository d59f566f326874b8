/*
 * Reports a help-panel analytics event whenever the detail dialog is cancelled, whether by a tap
 * on its content, a touch outside or the back key.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class DetailDialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final DetailButtonClickListener parent;

    DetailDialogCancelListener(DetailButtonClickListener parent)
    {
        this.parent = parent;
    }

    public void onCancel(DialogInterface dialog)
    {
		AnalyticsAgent.reportEventByName(parent.activity, PageNames.nameOf(HelpPanel.class),
				"10000006");
    }
}
