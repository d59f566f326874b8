/*
 * Forwards a tap to its SelectionManager using the button index fixed when the button was
 * registered.
 */
package com.dallanex.creditcard.android;

import android.view.View;

// 选择按钮点击监听器
class SelectClickListener implements View.OnClickListener {
	final SelectionManager owner;
	// 按钮id
	final int index;

	SelectClickListener(SelectionManager owner, int id) {
		this.owner = owner;
		this.index = id;
	}

	@Override
	public void onClick(View v) {
		DebugLog.log("dev", "clicked" + index);
		owner.selectItem(index);
	}

}
