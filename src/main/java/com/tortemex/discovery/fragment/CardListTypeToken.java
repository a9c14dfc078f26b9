/*
 * Gives CardListResponseListener the runtime type ArrayList<Card> for Gson list parsing; the outer
 * field is only stored.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Card;

import java.util.ArrayList;

class CardListTypeToken extends TypeToken<ArrayList<Card>>
{

    final CardListResponseListener outer;

    CardListTypeToken(CardListResponseListener cardlistresponselistener)
    {
        outer = cardlistresponselistener;
    }
}
