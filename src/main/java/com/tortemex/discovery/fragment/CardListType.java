/*
 * Gson TypeToken subclass whose getType() yields ArrayList<Card>. It keeps the MainFragment it was
 * created for.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Card;

import java.util.ArrayList;

class CardListType extends TypeToken<ArrayList<Card>>
{
    final MainFragment fragment;

    CardListType(MainFragment mainFragment)
    {
        fragment = mainFragment;
    }
}
