/*
 * Handles the reply to the action "2" request that FollowClickListener sends for a followed user.
 * On a non-empty reply with a success code it sets the row's relation type to "2", switches the
 * tapped button to the plus-icon "关注" style and posts a NameFlagHolder with false; otherwise
 * nothing changes.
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

class SingleFollowResponseListener implements Response.Listener {
    final FollowClickListener owner;
    final View followButton;

    SingleFollowResponseListener(FollowClickListener owner, View followButton) {
        this.owner = owner;
        this.followButton = followButton;
    }

    public void handleFollowResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            if (httpResponse != null && ApiRequests.isSuccessCode(httpResponse.getCode())) { // 取消关注成功
                // owner.friends is the same object held in the fragment's items, so the next bind
                // and the next tap both treat this user as not followed.
                owner.friends.setRelationType("2");
                // 修改界面元素
                followButton.setBackgroundResource(R.drawable.program_list_follow_button);
                ((TextView) followButton).setText("关注");
                Drawable drawable = owner.adapter.fragment.getResources().getDrawable(R.drawable.program_follow_plus);
                assert (drawable != null);
                // Bounds must be set because setCompoundDrawables draws with them; unset bounds
                // leave the icon with no size.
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
