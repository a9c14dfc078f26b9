/*
 * Supplies the runtime type ArrayList<Card> for Gson parsing and only stores its MainFragment.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Card;

import java.util.ArrayList;

class CardListTypeTokenOne extends TypeToken<ArrayList<Card>>
{

    final MainFragment fragment;

    CardListTypeTokenOne(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }
}
