package com.dallanex.creditcard.android;

import android.app.AlertDialog;
import android.view.View;

class DetailDialogCloseListener
    implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final DetailButtonClickListener parent;

    DetailDialogCloseListener(DetailButtonClickListener detailbuttonclicklistener, AlertDialog alertdialog)
    {
        parent = detailbuttonclicklistener;
        dialog = alertdialog;
    }

    public void onClick(View view)
    {
        dialog.cancel();
    }
}
