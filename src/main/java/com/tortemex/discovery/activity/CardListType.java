/*
 * Gson TypeToken subclass capturing ArrayList<Card>, because generic arguments are erased at
 * runtime and TypeToken reads them from this subclass's superclass signature.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Card;

import java.util.ArrayList;

class CardListType extends TypeToken<ArrayList<Card>> {
    final CardListResponseListener owner;

    CardListType(CardListResponseListener cardListResponseListener) {
        this.owner = cardListResponseListener;
    }
}
