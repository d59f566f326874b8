/*
 * Closes the detail dialog when its content view is clicked, using cancel() rather than dismiss()
 * so the dialog's cancel listener still fires and the close is reported.
 */
package com.dallanex.creditcard.android;

import android.app.AlertDialog;
import android.view.View;

class DetailDialogCloseListener
    implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final DetailButtonClickListener parent;

    DetailDialogCloseListener(DetailButtonClickListener parent, AlertDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.cancel();
    }
}
