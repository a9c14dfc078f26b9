/*
 * Captures ArrayList<Card> as a Gson type token. Subclassing keeps the generic argument, so
 * getType() can return the full list type.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Card;

import java.util.ArrayList;

class SubscribeCardListTypeToken extends TypeToken<ArrayList<Card>> {

    final RecommendSubscribeActivity
            activity;

    SubscribeCardListTypeToken(RecommendSubscribeActivity recommendSubscribeActivity) {
        this.activity = recommendSubscribeActivity;
    }
}
