/*
 * Click handler for the play button of a home card resource: it reports the click under the card
 * title and, when the adapter has a play manager, plays the resource with the false flag.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardResource;
import com.tortemex.discovery.stat.StatReporter;

class CardPlayListener implements View.OnClickListener {
    final HomeCardAdapter adapter;
    final Card card;
    final CardResource resource;

    CardPlayListener(HomeCardAdapter adapter, Card card, CardResource resource) {
        this.adapter = adapter;
        this.card = card;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Home_cardPlay_Click",
                card.getCardTitle());
        if (adapter.playManager != null) {
            // Unlike the detail click, no program id or isYss value is passed here, only 0 and an
            // empty string.
            adapter.playResource(resource, false, 0, "");
        }
    }
}
