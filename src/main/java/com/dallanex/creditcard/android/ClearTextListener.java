/*
 * Empties the one EditText given at construction whenever the view this listener is attached to is
 * clicked.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.EditText;

class ClearTextListener
    implements android.view.View.OnClickListener
{

    final EditText editText;
    final CardInputView page;

    ClearTextListener(CardInputView page, EditText editText)
    {
        this.page = page;
        this.editText = editText;
    }

    public void onClick(View view)
    {
        editText.setText("");
    }
}
