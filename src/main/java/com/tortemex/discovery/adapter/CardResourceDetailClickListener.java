/*
 * Detail tap on a resource card. It logs the tap, then has the adapter play the resource with the
 * detail flag true, its program id as an Integer and its isYss value. It then logs a more-content
 * event.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardResource;
import com.tortemex.discovery.stat.StatReporter;

class CardResourceDetailClickListener implements View.OnClickListener {
    final Card card;
    final CardResource resource;

    final HomeCardAdapter owner;

    CardResourceDetailClickListener(HomeCardAdapter adapter, Card card, CardResource cardResource) {
        this.owner = adapter;
        this.card = card;
        this.resource = cardResource;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Home_cardDetail_Click", card.getCardTitle());
        // Without a play manager only the two stat events are sent.
        if (owner.playManager != null) {
            owner.playResource
                    (resource, true, Integer.valueOf(resource.getProgramId()), resource.getIsYss());// 跳转详情生效
        }
        StatReporter.reportMoreContent(card.getCardTitle());
    }
}
