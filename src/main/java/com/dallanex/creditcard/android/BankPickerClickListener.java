/*
 * Handles a pick in the bank chooser dialog. It calls page.restoreCurrent, reports the pick,
 * dismisses the dialog, clears the tab grid and the other grids, and marks the triggering button
 * as checked. It rebinds the input form only when the picked bank differs from the presenter's
 * current one, and stores the picked position on the current tab's grid.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import java.util.ArrayList;

// 银行选择dialog中的银行单击点击事件
// 点击后将该银行中打亮
class BankPickerClickListener implements OnClickListener {

    /**
     * onClick uses which as an index into cards, so cards must follow the order of the dialog's
     * items.
     */
    BankPickerClickListener(BankPaymentView page, ArrayList cards, View view) {
        this.page = page;
        this.cards = cards;
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        page.restoreCurrent();

        // 选中原型框打亮
        Bank card = (Bank) cards.get(which);

        AnalyticsAgent.reportNamedEvent(page.activity, PageNames.nameOf(CardInputView.class),
                "10100004",
                AppUtils.formatBankLabel(card.getBankName(),
                        page.currentCard.getCardTypeName()));

        dialog.dismiss();
        // 清除选中的银行按钮
        BankGridView gridView = page.currentTab.selection;
        gridView.clearSelection();
        // 清除其他银行按钮背景框

        page.clearOtherGrids();
        // view is cast without a check, so it must be a SelectableImageButton or this throws
        // ClassCastException.
        SelectableImageButton sib = (SelectableImageButton) view;
        sib.setImageDrawable(page.activity.getResources()
                .getDrawable(
                        ResourceUtil.getDrawableId(page.activity,
                                "ump_select_back_checked_on")));
        // Picking the bank that is already bound skips bindCard, so its existing inputs are not
        // rebuilt.
        if (!card.equals(page.presenter.card)) {
            // 刷新输入卡片集合
            page.presenter.bindCard(page, card);
        }
        // which is the position in cards, so otherIndex refers to the same list the dialog
        // offered.
        gridView.otherIndex = which;
    }

    final View view;
    final ArrayList cards;
    final BankPaymentView page;

}
