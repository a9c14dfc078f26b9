/*
 * Opens the TwyListActivity screen for the tapped card's id.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.view.View;

import com.tortemex.discovery.activity.TwyListActivity;
import com.tortemex.discovery.model.Card;

class CardTwyClickListener implements View.OnClickListener {
    final Card card;

    final HomeCardAdapter owner;

    CardTwyClickListener(HomeCardAdapter adapter, Card card) {
        this.owner = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // The cast needs the adapter's context to be an Activity; any other Context throws
        // ClassCastException.
        TwyListActivity.launch((Activity) owner.context, card.getId());

    }
}
