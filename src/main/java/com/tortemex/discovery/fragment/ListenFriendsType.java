/*
 * Gson TypeToken subclass whose getType() yields ArrayList<ListenFriends> for parsing friend
 * lists. The constructor keeps the AudioListResponseListener that creates it.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.httpModel.ListenFriends;

import java.util.ArrayList;

class ListenFriendsType extends TypeToken<ArrayList<ListenFriends>>
{
    final AudioListResponseListener fragment;

    ListenFriendsType(AudioListResponseListener audioListResponseListener)
    {
        fragment = audioListResponseListener;
    }
}
