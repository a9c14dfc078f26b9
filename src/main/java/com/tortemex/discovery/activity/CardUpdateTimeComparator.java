/*
 * Orders cards newest first by updateTime: a larger time sorts earlier, and equal times compare as
 * 0.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.CardModel;

import java.util.Comparator;

class CardUpdateTimeComparator implements Comparator<CardModel> {

    final RecommendActivity activity;

    CardUpdateTimeComparator(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    public int compareUpdateTime(CardModel cardModel, CardModel cardModel2) {
        // Example: times 200 and 100 give -1, so the 200 card comes first. Comparing instead of
        // subtracting keeps the result in -1..1 without narrowing a long to an int.
        return cardModel.updateTime > cardModel2.updateTime ? -1 : (cardModel.updateTime < cardModel2.updateTime ? 1 : 0);
    }

    @Override
    public int compare(CardModel cardModel, CardModel cardModel2) {
        return compareUpdateTime(cardModel, cardModel2);
    }
}
