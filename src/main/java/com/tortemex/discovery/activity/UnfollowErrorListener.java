/*
 * Error callback for the unfollow request; it ignores the failure, so the button keeps the cancel
 * style and the relation type is unchanged.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UnfollowErrorListener implements Response.ErrorListener
{
	final FollowClickListener followClickListener;

	UnfollowErrorListener(FollowClickListener followClickListener)
	{
		this.followClickListener = followClickListener;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{
	}
}
