/*
 * A recommend-list row carrying one CardModel; RecommendListAdapter creates it with view type 1.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.CardModel;

class CardItem extends RecommendListItem {

    public final CardModel card;

    public CardItem(int viewType, CardModel card) {
        super(viewType);
        this.card = card;
    }
}
