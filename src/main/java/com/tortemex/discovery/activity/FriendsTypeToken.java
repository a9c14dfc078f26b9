/*
 * Gson TypeToken subclass that captures ArrayList<ListenFriends>, so the list's element type
 * survives erasure when FriendsResponseListener parses the response.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.httpModel.ListenFriends;

import java.util.ArrayList;

class FriendsTypeToken extends TypeToken<ArrayList<ListenFriends>> {
    final FriendsResponseListener owner;

    FriendsTypeToken(FriendsResponseListener owner) {
        super();
        this.owner = owner;
    }
}
