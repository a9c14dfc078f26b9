/*
 * Gson type token for ArrayList<ListenFriends>, used by HeadImagesResponseListener to parse the
 * list array; it keeps the creating listener in owner.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.httpModel.ListenFriends;

import java.util.ArrayList;

class HeadImagesTypeToken
	extends TypeToken<ArrayList<ListenFriends>>
{

	final HeadImagesResponseListener owner;

	HeadImagesTypeToken(HeadImagesResponseListener responseListener)
	{
		this.owner = responseListener;
	}
}
