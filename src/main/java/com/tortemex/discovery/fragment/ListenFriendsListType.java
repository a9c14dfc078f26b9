/*
 * Gson TypeToken subclass that keeps the generic type ArrayList<ListenFriends>, which
 * RankResponseListener passes to JsonUtils.fromJsonList to parse the list array.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.httpModel.ListenFriends;

import java.util.ArrayList;

class ListenFriendsListType extends TypeToken<ArrayList<ListenFriends>> {
    final RankResponseListener outer;

    ListenFriendsListType(RankResponseListener listener) {
        super();
        outer = listener;
    }
}
