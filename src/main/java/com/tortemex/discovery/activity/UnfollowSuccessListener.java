/*
 * Success callback for the status-"1" request, which is sent when the row's relation is neither
 * "1" nor "3". On a success code it stores relation "1" and gives the button the "取消" look that
 * ListenerListAdapter draws for that relation. It then posts a NameFlagHolder with true and a
 * ListenFriendsHolder carrying the changed item on EventBus.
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

class UnfollowSuccessListener implements Response.Listener {

    final FollowButtonClickListener listener;
    final View view;

    UnfollowSuccessListener(FollowButtonClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    public void handleUnfollowResponse(String response) {
        // Empty replies and non-success codes change nothing.
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse resp = ApiRequests.parseResponse(response);
            if (resp != null && ApiRequests.isSuccessCode(resp.getCode())) {
                listener.friends.setRelationType("1");
                view.setBackgroundResource(R.drawable.online_fragment_play_list_item_follow_button_background);
                ((TextView) view).setText("取消");
                Drawable dr = listener.adapter.activity.getResources().getDrawable(R.drawable.vote_cancel_white);
                // The bounds are set to the drawable's minimum size because setCompoundDrawables
                // draws with the bounds it is given.
                dr.setBounds(0, 0, dr!=null?dr.getMinimumWidth():0, dr!=null?dr.getMinimumHeight():0);
                ((TextView) view).setCompoundDrawables(dr, null, null, null);
                EventBus.getDefault().post(new NameFlagHolder(listener.friends.getUserId(), true));
                // The posted object is the same shared item, so subscribers see relation "1".
                EventBus.getDefault().post(new ListenFriendsHolder(listener.friends));
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleUnfollowResponse((String) response);
    }
}
