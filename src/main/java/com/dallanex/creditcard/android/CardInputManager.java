/*
 * Swaps the card input form shown inside container. bindCard and bindHistoryCard each record what
 * was bound, build a new CardInputView and pass its content view to showInputLayout.
 * showInputLayout removes this manager's previous form before adding the new one, so the container
 * keeps only the latest form from this manager.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 包含一系列输入控件的管理
 *
 */
public class CardInputManager
{
	private DallanexActivity activity;

	/**
	 * 当前的父容器
	 */
	public ViewGroup container;

	public CardInputManager(ViewGroup container, DallanexActivity activity)
	{
		this.container = container;
		this.activity = activity;
	}

	/**
	 * 各种需要输入的控件集合，根据不同的支付方式，这个集合内容也不一样
	 */
	public CardInputView inputSet;
	public Bank card;

	/**
	 * 更新各个组件
	 */
	public CardInputView bindCard(BankPaymentView page, Bank card) {
		// Stored so that callers can compare a newly picked bank with the one already bound.
		this.card = card;
		inputSet = new CardInputView(activity, page, card); 
		showInputLayout(inputSet.buildContentView());
		DebugLog.log("更新输入控件集合" + card.toString());
		return inputSet;
	}


	/**
	 * A history card is no bank: card is cleared, so any bank picked after it is bound again.
	 */
	public CardInputView bindHistoryCard(Card card, BankPaymentView page) {
		this.card = null;
		inputSet = new CardInputView(activity, card, page);
		showInputLayout(inputSet.buildContentView());
		DebugLog.log("更新输入控件集合" + card.toString());
		return inputSet;
	}

	private void showInputLayout(LinearLayout newLayout)
	{
		if (container != null)
		{
			if (currentView != null)
			{
				DebugLog.log("移除上一个输入控件集合");
				// 移除上一个
				container.removeView(currentView);
			}
		}
		// Recorded so the next bind call knows which layout to remove.
		currentView = newLayout;
		container.addView(newLayout);
	}

	/**
	 * 当前显示的输入控件集合
	 */
	public View currentView;
}
