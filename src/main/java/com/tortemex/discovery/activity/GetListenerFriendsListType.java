/*
 * Gson type token capturing ArrayList<ListenFriends>, so getType keeps the element type; it holds
 * the response listener that built it.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.httpModel.ListenFriends;

import java.util.ArrayList;

class GetListenerFriendsListType extends TypeToken<ArrayList<ListenFriends>> {

    final GetListenerResponseListener owner;

    GetListenerFriendsListType(GetListenerResponseListener owner) {
        this.owner = owner;
    }
}
