/*
 * Opens the live list from a home card after logging the tap, and tags the adapter's shared record
 * first.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class CardMoreClickListener implements View.OnClickListener {
    final Card card;
    final HomeCardAdapter owner;

    CardMoreClickListener(HomeCardAdapter adapter, Card card) {
        this.owner = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Home_cardMore_Click", card.getCardTitle());

        // These setters change owner.record itself, so the values stay on it for any later click
        // that reuses that record.
        owner.record.setPtype("la");
        owner.record.setType("other");
        owner.record.setVid1("other");
        owner.record.setTag("t3");
        owner.record.setVid2("hpage");
        ActivityLauncher.openLive(owner.context, owner.record);
    }
}
