/*
 * Click handler for the detail area of a home card resource. It reports the click under the card
 * title, asks the HomeCardAdapter to play the resource with the true flag, its program id and
 * isYss value, then reports a more-content event.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardResource;
import com.tortemex.discovery.stat.StatReporter;

class CardDetailListener implements View.OnClickListener {
    final HomeCardAdapter adapter;
    final Card card;
    final CardResource resource;

    CardDetailListener(HomeCardAdapter adapter, Card card, CardResource resource) {
        this.adapter = adapter;
        this.card = card;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Home_cardDetail_Click",
                card.getCardTitle());

        // Without a play manager, both events are still reported but nothing plays.
        if (adapter.playManager != null) {
            adapter.playResource(resource, true,
                    Integer.valueOf(resource.getProgramId()), (resource.getIsYss()));
        }

        StatReporter.reportMoreContent(card.getCardTitle());
    }
}
