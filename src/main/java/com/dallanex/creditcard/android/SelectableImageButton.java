/*
 * Image button whose selection SelectionManager sets through applySelection. Selecting shows the
 * checked overlay, except on the other button, and notifies the focus callback; deselecting only
 * clears the overlay.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.widget.ImageButton;

//卡行图像按钮
public class SelectableImageButton extends ImageButton implements Selectable{
	private FocusCallback listener;
	//索引，用于为选择管理器进行管理
	private int index = -1;
	/**
	 * Sets the flag alone; the overlay image and callback stay untouched.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean checked;
	private Context context;
	/**
	 * True only for the grid's other button, which never shows the overlay.
	 */
	public boolean other = false;

	public SelectableImageButton(Context context) {
		super(context);
		this.context=context;
	}
	
	// 设置按钮的状态
	public void applySelection(boolean selected) {
		// 如果是选中状态就应用不同的按钮，不选中就是正常形态
		this.checked = selected;
		if (checked) {
			// 设置按钮显示的选中图片
			if(!other){
				setImageDrawable(context.getResources().getDrawable(
					ResourceUtil.getDrawableId(context,
							"ump_select_back_checked_on")));
			}
			// 让状态重新产生颜色，也就是已经改变了样式
			refreshDrawableState();
			DebugLog.log("点击事件"+selected);
			if (listener != null) {
				DebugLog.log("点击事件传递成功");
				listener.onFocusChanged(this, checked);
			}
		} else {
			//未选中时清除选中图片
			setImageDrawable(null);
		}

	}

	// 设置事件对象
	public void setListener(FocusCallback listener) {
		this.listener = listener;
	}
	// 设置索引
	public void setIndex(int index){
		this.index = index;
	}
	// 获取索引
	@Override
	public int getIndex(){
		return index;
	}

}
