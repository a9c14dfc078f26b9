/*
 * Handles the reply to the action "1" request that FollowClickListener sends for a user not yet
 * followed. On a non-empty reply with a success code it sets the relation type to "1", shows the
 * minus-icon "取消" style on the tapped button, and posts two events on the default EventBus: a
 * NameFlagHolder with true and a ListenFriendsHolder carrying the user's ListenFriends. Empty or
 * failing replies change nothing.
 */
package com.tortemex.discovery.fragment;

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

class SingleUnfollowResponseListener implements Response.Listener {
    final View followButton;
    final FollowClickListener owner;

    SingleUnfollowResponseListener(FollowClickListener owner, View followButton) {
        this.owner = owner;
        this.followButton = followButton;
    }

    public void handleUnfollowResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            // Relation "1" set below is a value FriendsAdapter and FollowClickListener treat as
            // followed, so the next tap on this row sends action "2".
            if (httpResponse != null && ApiRequests.isSuccessCode(httpResponse.getCode())) { // 关注成功
                // 设置关注状态
                owner.friends.setRelationType("1");
                // 修改界面元素
                followButton.setBackgroundResource(R.drawable.program_list_unfollow_button);
                ((TextView) followButton).setText("取消");
                Drawable drawable = owner.adapter.fragment.getResources().getDrawable(R.drawable.program_follow_minus);
                drawable.setBounds(0, 0, drawable != null ? drawable.getMinimumWidth() : 0, drawable != null ? drawable.getMinimumHeight() : 0);
                ((TextView) followButton).setCompoundDrawables(drawable, null, null, null);
                // 通知关注状态变化
                EventBus.getDefault().post(new NameFlagHolder(owner.friends.getUserId(), true));
                // The ListenFriendsHolder carries the same ListenFriends object, already updated
                // to relation "1", so receivers see the new state.
                EventBus.getDefault().post(new ListenFriendsHolder(owner.friends));
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleUnfollowResponse((String) response);
    }
}
