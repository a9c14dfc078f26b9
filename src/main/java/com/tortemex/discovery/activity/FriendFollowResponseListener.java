/*
 * Completes a follow request started by FollowClickListener. A success code marks the row's
 * ListenFriends as followed, gives the clicked button the cancel look that FriendsAdapter uses,
 * and posts two EventBus events about the change. An empty, unparsable or non-success response
 * changes nothing.
 */
package com.tortemex.discovery.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.event.ListenFriendsHolder;
import com.tortemex.discovery.event.NameFlagHolder;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

import de.greenrobot.event.EventBus;

class FriendFollowResponseListener implements Response.Listener
{
	final FollowClickListener followClickListener;
	final View view;

	FriendFollowResponseListener(FollowClickListener followClickListener, View view)
	{
		this.followClickListener = followClickListener;
		this.view = view;
	}

	@Override
	public void onResponse(Object o)
	{
		handleFollowResponse((String)o);
	}

	public void handleFollowResponse(String response)
	{
		if (!TextUtils.isEmpty(response))
		{
			FMHttpResponse parsedResponse = ApiRequests.parseResponse(response);
			if (parsedResponse != null)
			{
				int code = parsedResponse.getCode();
				if (ApiRequests.isSuccessCode(code))
				{
					// Setting "1" makes the adapter draw this row as followed on the next getView,
					// and makes the next click send an unfollow.
					followClickListener.friends.setRelationType("1");
					view.setBackgroundResource(R.drawable.btn_follow_status_pressed_shape_selector);
					((TextView) view).setText("取消");
					Drawable drawable = followClickListener.adapter.activity.getResources().getDrawable(R.drawable.bottom_follow_btn_cancel);
					// Bounds are set to the drawable's minimum size because setCompoundDrawables
					// draws nothing without bounds.
					drawable.setBounds(0, 0, (drawable != null ? drawable.getMinimumWidth() : 0), (drawable != null ? drawable.getMinimumHeight() : 0));
					((TextView) view).setCompoundDrawables(drawable, null, null, null);

					// The NameFlagHolder carries true for a follow; UnfollowResponseListener posts
					// false for the same user.
					EventBus.getDefault().post(new NameFlagHolder(followClickListener.friends.getUserId(), true));
					EventBus.getDefault().post(new ListenFriendsHolder(followClickListener.friends));
				}
			}
		}
	}
}
