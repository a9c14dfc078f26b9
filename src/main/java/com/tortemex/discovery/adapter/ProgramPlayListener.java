/*
 * Click handler for the play button of a home card program: it reports a play click under the card
 * title and, when the adapter has a play manager, plays the program with the false flag.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardProgram;
import com.tortemex.discovery.stat.StatReporter;

class ProgramPlayListener implements View.OnClickListener {
    final HomeCardAdapter adapter;
    final Card card;
    final CardProgram program;

    ProgramPlayListener(HomeCardAdapter adapter, Card card, CardProgram program) {
        this.adapter = adapter;
        this.card = card;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Home_cardPlay_Click",
                card.getCardTitle());

        // Unlike the detail listener, no more-content event follows.
        if (adapter.playManager != null) {
            adapter.playProgram(program, false);
        }
    }
}
