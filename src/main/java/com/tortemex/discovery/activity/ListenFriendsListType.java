/*
 * Gson TypeToken that captures ArrayList<ListenFriends>; ListenFriendsResponseListener uses its
 * Type to decode the friend list. The stored listener is not read here.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.httpModel.ListenFriends;

import java.util.ArrayList;

class ListenFriendsListType extends com.google.gson.reflect.TypeToken<ArrayList<ListenFriends>> {
    final ListenFriendsResponseListener owner;

    ListenFriendsListType(ListenFriendsResponseListener listener) {
        this.owner = listener;
    }
}
