/*
 * Contract SelectionManager uses to key buttons and set their selection.
 */
package com.dallanex.creditcard.android;

public interface Selectable {
	// 应用按钮选择状态
	void applySelection(boolean selected);
	
	int getIndex();
}
