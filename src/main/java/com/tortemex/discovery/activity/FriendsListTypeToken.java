/*
 * Subclassing TypeToken fixes the generic type ArrayList<ListenFriends>, which
 * GetFriendsResponseListener passes to JsonUtils to parse the response's list array.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.httpModel.ListenFriends;

import java.util.ArrayList;

class FriendsListTypeToken
	extends TypeToken<ArrayList<ListenFriends>>
{

	final GetFriendsResponseListener owner;

	FriendsListTypeToken(GetFriendsResponseListener ownerAdapter)
	{
		this.owner = ownerAdapter;
	}
}
