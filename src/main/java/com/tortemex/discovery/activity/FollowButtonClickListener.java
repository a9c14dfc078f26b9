/*
 * Handles a tap on a listener row's action button, choosing one of three actions from the button's
 * label and the row's relation type; the two request actions send a follow-status call whose
 * Volley listeners later update this same button and the shared ListenFriends item.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.widget.TextView;

import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.session.UserHelper;

class FollowButtonClickListener implements View.OnClickListener {
    final ListenerListAdapter adapter;
    /**
     * Row index when the listener was bound; it is stored as the view's tag on each tap.
     */
    final int position;
    final ListenFriends friends;

    FollowButtonClickListener(ListenerListAdapter adapter, int position, ListenFriends friends) {
        this.adapter = adapter;
        this.position = position;
        this.friends = friends;
    }

    @Override
    public void onClick(View v) {
        v.setTag(position);
        // ListenerListAdapter sets "炫一下" only on the current user's own row, so this branch opens
        // the share dialog with the rank in activity.total and changes no relation.
        if (((TextView)v).getText().toString().equals("炫一下")) {
            adapter.activity.showShareDialog(null, "Rank_share",
                    "我在悦听“听神总榜”第" + String.valueOf(adapter.activity.total) + "名，很厉害吧！你也来试一下呗！",
                    null,null,"http://radio.example/m/index.html",null,"ra",null);
        } else if (friends.getRelationType().equals("1") || friends.getRelationType().equals("3")) {
            StatReporter.reportUnfollowPresenter("找听友界面");
            // Relation "1" or "3" is the state drawn with the "取消" button; this path sends status
            // "2", and its success listener switches the row to the "关注" state.
            ApiRequests.requestFollowStatus(new FollowSuccessListener(this, v), new FollowFailureListener(this), "GetListenerActivity",
                    UserHelper.getUserId(), friends.getUserId(), "2");
        } else {
            StatReporter.reportFollowPresenter("找听友界面");

            // Any other relation sends status "1", and UnfollowSuccessListener then switches the
            // row to the "取消" state with relation "1".
            ApiRequests.requestFollowStatus(new UnfollowSuccessListener(this, v), new UnfollowFailureListener(this),
                    "GetListenerActivity", UserHelper.getUserId(), friends.getUserId(), "1");
        }
    }
}
