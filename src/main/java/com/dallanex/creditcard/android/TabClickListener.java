/*
 * Click listener for tabs: it reads the clicked view's tag as an index and selects that tab on the
 * page.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/** 标签点击：选中被点击的标签（标签tag为其序号） */
class TabClickListener implements View.OnClickListener {
	final BankPaymentView page;

	TabClickListener(BankPaymentView page) {
		this.page = page;
	}

	public void onClick(View v) {
		// The tag must be a String holding an integer. Any other tag makes the cast or the parse
		// throw.
		page.selectTab(Integer.valueOf((String) v.getTag()));
	}
}
