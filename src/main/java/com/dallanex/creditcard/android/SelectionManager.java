package com.dallanex.creditcard.android;

import android.view.View;

import java.util.HashMap;

//选择管理器，用于搜集选择按钮集合以及选择操作响应
public class SelectionManager {
	// 存放按钮的map集合
	private HashMap<Integer, Selectable> buttons;
	// 当前选择按钮id
	private int selectedId = -1;
	/**
	 * Set by BankGridView only when an other-banks button sits at index 7; it lets repeat clicks
	 * on that button through.
	 */
	private boolean hasOtherButton = false;
	
	public SelectionManager() {
		buttons = new HashMap<Integer, Selectable>();
	}
	//设置是否有其他银行按钮
	public void setHasOtherButton(boolean hasOtherButton) {
		this.hasOtherButton = hasOtherButton;
	}
	//设置当前选中索引
	public void setSelectedId(int id) {
		selectedId = id;
	}
	//选择按钮操作
	public void selectItem(int id) {
		// A repeat click on index 7 while hasOtherButton is set reapplies selection, so the focus
		// listener fires again. Any other repeat click does nothing.
		DebugLog.log("currentId" + selectedId + "   当前点击id" + id+"是否有历史卡"+hasOtherButton);
		//当前id等于selected 有其他银行按钮 第八个按钮
		if (selectedId == id && hasOtherButton && id == 7) {
			//取消其他银行按钮选中状态
			((SelectableImageButton) buttons.get(selectedId)).setChecked(false);
			// 重新应用当前按钮的选中状态
			buttons.get(selectedId).applySelection(true);
			return;
		}else if (selectedId == id) {
			return;
		}
		
		// The other-banks button keeps the current highlight, because it draws no checked image of
		// its own.
		SelectableImageButton btn=((SelectableImageButton) buttons.get(id));
		//如果不是更多的银行按钮进行重置
		if(!btn.other){
			// 取消其他按钮的高亮状态
			deselectOthers(id);
		}
		// 记录当前选中按钮
		selectedId = id;
		// 设置当前选中按钮的高亮状态
		buttons.get(selectedId).applySelection(true);
	}
	//取消其他按钮高亮状态
	public void deselectOthers(int idToExclude) {
		// Walks ids 0 to size-1, so registered indices must run from zero without gaps.
		for (int id = 0; id < buttons.size(); id++) {
			if (id != idToExclude) {
				((SelectableImageButton) buttons.get(id))
						.setImageDrawable(null);
			}
		}
	}

	public void register(Selectable button) {
		if (button == null || !(button instanceof View))
			return;
		int id = button.getIndex();
		((View) button).setOnClickListener(new SelectClickListener(this, id));
		// The listener is attached before this check, so a button with a duplicate index still
		// forwards clicks, while the map keeps the first button.
		if (buttons.containsKey(id))
			return;
		buttons.put(id, button);
	}
}
