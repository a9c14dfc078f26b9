/*
 * Success callback for the status-"2" request sent when the row's relation is "1" or "3". On a
 * success code it stores relation "2" and gives the button the same "关注" look that
 * ListenerListAdapter.getView draws for such items. It then posts a NameFlagHolder with false on
 * EventBus.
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

class FollowSuccessListener implements Response.Listener {

    final FollowButtonClickListener listener;
    final View view;

    FollowSuccessListener(FollowButtonClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    public void handleFollowResponse(String response) {
        // Empty replies and replies without a success code leave the item and the button
        // unchanged.
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse resp = ApiRequests.parseResponse(response);
            if (resp != null && ApiRequests.isSuccessCode(resp.getCode())) {
                // The relation is written to the shared ListenFriends object, so a later getView
                // for this row draws the same state.
                listener.friends.setRelationType("2");
                view.setBackgroundResource(R.drawable.online_fragment_play_list_item_unfollow_button_background);
                ((TextView) view).setText("关注");
                Drawable dr = listener.adapter.activity.getResources().getDrawable(R.drawable.vote_add);
                assert dr != null;
                // setCompoundDrawables draws with the bounds the drawable already has, so they are
                // set to its minimum width and height first.
                dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                ((TextView) view).setCompoundDrawables(dr, null, null, null);
                EventBus.getDefault().post(new NameFlagHolder(listener.friends.getUserId(), false));
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on Volley delivering the reply body as a String.
        handleFollowResponse((String) response);
    }
}
