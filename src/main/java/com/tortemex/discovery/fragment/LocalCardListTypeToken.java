/*
 * Gives LocalCardResponseListener the runtime type ArrayList<Card> for Gson list parsing; the
 * outer field is only stored.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Card;

import java.util.ArrayList;

class LocalCardListTypeToken extends TypeToken<ArrayList<Card>>
{

    final LocalCardResponseListener outer;

    LocalCardListTypeToken(LocalCardResponseListener localcardresponselistener)
    {
        outer = localcardresponselistener;
    }
}
