/*
 * Direct-play tap on a resource card. After logging, the adapter plays the resource with the
 * detail flag false, provided a play manager exists.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardResource;
import com.tortemex.discovery.stat.StatReporter;

class CardResourcePlayClickListener implements View.OnClickListener {
    final Card card;
    final CardResource resource;
    final HomeCardAdapter owner;

    CardResourcePlayClickListener(HomeCardAdapter adapter, Card card, CardResource cardResource) {
        this.owner = adapter;
        this.card = card;
        this.resource = cardResource;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Home_cardPlay_Click", card.getCardTitle());
        if (owner.playManager != null) {
            // The program id and isYss slots get 0 and an empty string here, while the detail
            // listener reads both from the resource.
            owner.playResource(resource, false, 0, "");// 直接播放
        }
    }
}
