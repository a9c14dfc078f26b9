/*
 * Detail tap on a program card. It logs the tap, asks the adapter to play the program with its
 * detail flag set, then logs a more-content event.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardProgram;
import com.tortemex.discovery.stat.StatReporter;

class CardDetailClickListener implements View.OnClickListener {
    final Card card;
    final CardProgram program;

    final HomeCardAdapter owner;

    CardDetailClickListener(HomeCardAdapter adapter, Card card, CardProgram program) {
        this.owner = adapter;
        this.card = card;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Home_cardDetail_Click", card.getCardTitle());
        // With no play manager nothing plays, but both stat events are still sent.
        if (owner.playManager != null) {
            owner.playProgram(program, true);// 跳转详情生效
        }
        StatReporter.reportMoreContent(card.getCardTitle());
    }
}
