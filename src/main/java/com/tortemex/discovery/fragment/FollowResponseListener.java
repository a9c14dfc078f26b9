/*
 * Success handler for a follow-status request owned by a RankShareClickListener. On a non-empty
 * reply whose code passes ApiRequests.isSuccessCode, it sets the owner's relation type to "2",
 * turns the tapped button back into the plus-icon "关注" style, and posts a NameFlagHolder with
 * false on the default EventBus. An empty reply, a null parse result or a non-success code changes
 * nothing.
 */
package com.tortemex.discovery.fragment;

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

class FollowResponseListener implements Response.Listener {
    final View followButton;
    final RankShareClickListener owner;

    FollowResponseListener(RankShareClickListener owner, View followButton) {
        this.owner = owner;
        this.followButton = followButton; // 被点击的按钮
    }

    public void handleFollowResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            if (httpResponse != null && ApiRequests.isSuccessCode(httpResponse.getCode())) { // 取消关注成功
                // 设置关注状态
                owner.friends.setRelationType("2");
                // 更新界面
                followButton.setBackgroundResource(R.drawable.program_list_follow_button);
                ((TextView) followButton).setText("关注");
                Drawable drawable = owner.adapter.audioListFragment.getResources().getDrawable(R.drawable.program_follow_plus);
                assert (drawable != null);
                // setCompoundDrawables draws with the drawable's own bounds, so without this the
                // icon would have no size; the drawable's minimum width and height are used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView) followButton).setCompoundDrawables(drawable, null, null, null);
                // 通知关注状态变化
                EventBus.getDefault().post(new NameFlagHolder(owner.friends.getUserId(), false));
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleFollowResponse((String) response);
    }
}
