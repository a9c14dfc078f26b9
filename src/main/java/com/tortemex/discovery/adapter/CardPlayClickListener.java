/*
 * Direct-play tap on a program card. It logs the card title, then has the adapter play the program
 * with the detail flag false. This happens only when a play manager exists; otherwise the tap is
 * only logged.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardProgram;
import com.tortemex.discovery.stat.StatReporter;

class CardPlayClickListener implements View.OnClickListener {
    final Card card;
    final CardProgram program;
    final HomeCardAdapter owner;

    CardPlayClickListener(HomeCardAdapter adapter, Card card, CardProgram program) {
        this.owner = adapter;
        this.card = card;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Home_cardPlay_Click", card.getCardTitle());
        if (owner.playManager != null) {
            owner.playProgram(program, false);// 直接播放
        }
    }
}
