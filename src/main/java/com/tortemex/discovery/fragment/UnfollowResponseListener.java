/*
 * Success handler for a follow-status request owned by a RankShareClickListener, held in the field
 * named fragment. On a non-empty reply with a success code it sets the owner's relation type to
 * "1", switches the tapped button to the minus-icon "取消" style and posts a NameFlagHolder with
 * true and a ListenFriendsHolder with the owner's ListenFriends on the default EventBus. An empty
 * reply, a null parse result or a non-success code leaves everything unchanged.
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

class UnfollowResponseListener implements Response.Listener {
    final RankShareClickListener fragment;
    final View followButton;

    UnfollowResponseListener(RankShareClickListener fragment, View followButton) {
        this.fragment = fragment;
        this.followButton = followButton;
    }

    public void handleUnfollowResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            if (httpResponse != null && ApiRequests.isSuccessCode(httpResponse.getCode())) { // 关注成功
                // 设置关注状态
                fragment.friends.setRelationType("1");
                // 修改界面元素
                followButton.setBackgroundResource(R.drawable.program_list_unfollow_button);
                ((TextView) followButton).setText("取消");
                Drawable drawable = fragment.adapter.audioListFragment.getResources().getDrawable(R.drawable.program_follow_minus);
                drawable.setBounds(0, 0, drawable != null ? drawable.getMinimumWidth() : 0, drawable != null ? drawable.getMinimumHeight() : 0);
                ((TextView) followButton).setCompoundDrawables(drawable, null, null, null);
                // 通知关注状态变化
                EventBus.getDefault().post(new NameFlagHolder(fragment.friends.getUserId(), true));
                // Posted after the relation update, so the ListenFriends it carries already has
                // relation "1".
                EventBus.getDefault().post(new ListenFriendsHolder(fragment.friends));
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleUnfollowResponse((String) response);
    }
}
