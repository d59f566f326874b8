/*
 * Holds one tab's state on a bank payment page: the owning page, the tab index and view, the bank
 * and history card lists, and the grid selection.
 */
package com.dallanex.creditcard.android;

import android.view.View;

import java.util.ArrayList;

class BankListState {

    public BankListState(BankPaymentView page, int index) {
        this.page = page;
        this.index = index;
    }

    final BankPaymentView page;
    View view;
    int index;
    ArrayList<Bank> otherCards;
    ArrayList<Bank> cards;
    ArrayList<Card> historyCards;
    ArrayList<Card> otherHistoryCards;
    BankGridView selection;
}
