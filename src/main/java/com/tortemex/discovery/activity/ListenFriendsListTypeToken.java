/*
 * Gson type token for ArrayList<ListenFriends>; ListenerListLoadListener passes its getType()
 * result to JsonUtils.fromJsonList.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.httpModel.ListenFriends;

import java.util.ArrayList;

class ListenFriendsListTypeToken extends TypeToken<ArrayList<ListenFriends>> {

    final ListenerListLoadListener listener;

    ListenFriendsListTypeToken(ListenerListLoadListener listener) {
        this.listener = listener;
    }
}
