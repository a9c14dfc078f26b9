/*
 * Completes an unfollow request from FollowClickListener. On a success code it sets the row's
 * relation type to "2", restyles the clicked button to the follow look that FriendsAdapter uses
 * for unfollowed rows, and posts a NameFlagHolder with false. Empty, unparsable or failed
 * responses change nothing.
 */
package com.tortemex.discovery.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.event.NameFlagHolder;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

import de.greenrobot.event.EventBus;

class UnfollowResponseListener implements Response.Listener
{

	final FollowClickListener followClickListener;
	final View view;

	UnfollowResponseListener(FollowClickListener followClickListener, View view)
	{
		this.followClickListener = followClickListener;
		this.view = view;
	}

	@Override
	public void onResponse(Object o)
	{
		handleUnfollowResponse((String)o);
	}

	public void handleUnfollowResponse(String response)
	{
		if (!TextUtils.isEmpty(response))
		{
			FMHttpResponse parsedResponse = ApiRequests.parseResponse(response);
			if (parsedResponse != null)
			{
				int code = parsedResponse.getCode();
				if (ApiRequests.isSuccessCode(code))
				{
					// "2" is outside the followed values "1" and "3", so the next click on this
					// row sends a follow request.
					followClickListener.friends.setRelationType("2");
					view.setBackgroundResource(R.drawable.btn_status_shape_selector);
					((TextView) view).setText("关注");
					Drawable drawable = followClickListener.adapter.activity.getResources().getDrawable(R.drawable.bottom_follow_btn_plus);
					assert (drawable != null);
					// Bounds must be set before setCompoundDrawables, which draws nothing
					// otherwise.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					((TextView) view).setCompoundDrawables(drawable, null, null, null);
					EventBus.getDefault().post(new NameFlagHolder(followClickListener.friends.getUserId(), false));
				}
			}
		}
	}
}
