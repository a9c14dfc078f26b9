/*
 * Click handler for the detail area of a home card program: it reports the detail click under the
 * card title, plays the program with the true flag when a play manager exists, then reports a
 * more-content event.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardProgram;
import com.tortemex.discovery.stat.StatReporter;

class ProgramDetailListener implements View.OnClickListener {
    final HomeCardAdapter adapter;
    final Card card;
    final CardProgram program;

    ProgramDetailListener(HomeCardAdapter adapter, Card card, CardProgram program) {
        this.adapter = adapter;
        this.card = card;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Home_cardDetail_Click",
                card.getCardTitle());

        if (adapter.playManager != null) {
            adapter.playProgram(program, true);
        }

        // Sent whether or not a play manager is present.
        StatReporter.reportMoreContent(card.getCardTitle());
    }
}
