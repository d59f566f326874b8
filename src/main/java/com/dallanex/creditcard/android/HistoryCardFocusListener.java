/*
 * Reacts when a card button gains focus and ignores focus loss. It calls page.restoreCurrent, then
 * rebinds the input form from the button's tag. A Bank tag binds that bank; any other tag is cast
 * to Card and bound as a history card. Each case reports an analytics event, and the listener then
 * clears the other grids.
 */
package com.dallanex.creditcard.android;

import android.view.View;

// 银行按钮获取焦点
class HistoryCardFocusListener implements FocusCallback {

    HistoryCardFocusListener(BankPaymentView page) {
        this.page = page;
    }

    public void onFocusChanged(View v, boolean hasFocus) {
        // 对于银行button ，则隐藏其他背景，选中银行背景
        if (!hasFocus) {
            return;
        }

        // 恢复原先的银行按钮背景
        page.restoreCurrent();

        if (v.getTag() instanceof Bank) {
            Bank bank = (Bank) v.getTag();
            DebugLog.log(BankPaymentView.TAG, "非历史卡银行按钮被点击" + bank.toString() + "cardtype"
                    + page.currentCard.getCardType() + "productId"
                    + page.currentCard.getProductId());
            // 刷新输入卡片集合
            page.presenter.bindCard(page, bank);
            // 上报卡类型
            AnalyticsAgent.reportNamedEvent(page.activity, PageNames.nameOf(CardInputView.class),
                    "10100002",
                    bank.getBankName() + "(" + page.currentCard.getCardTypeName() + ")");

        } else {
            DebugLog.log(BankPaymentView.TAG, "历史卡银行按钮被点击");
            // Any tag that is not a Bank is cast to Card here. A null tag also reaches this
            // branch, because instanceof is false for null.
            Card card = (Card) v.getTag();
            page.presenter.bindHistoryCard(card, page);

            // 上报卡类型
            AnalyticsAgent.reportNamedEvent(
                    page.activity,
                    PageNames.nameOf(CardInputView.class),
                    "10100002",
                    card.getBankName() + "(历史卡)");

        }
        // 清除其他银行按钮背景
        page.clearOtherGrids();
    }

    final BankPaymentView page;

}
