/*
 * Error callback for the follow request; it ignores the failure, so the button and the
 * ListenFriends relation type keep their previous state.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FriendFollowErrorListener implements Response.ErrorListener
{
	final FollowClickListener followClickListener;

	FriendFollowErrorListener(FollowClickListener followClickListener)
	{
		this.followClickListener = followClickListener;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{
	}
}
