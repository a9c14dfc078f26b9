/*
 * Handles taps on the follow button of one rank row built by FriendsAdapter. The button text and
 * relation type pick the action: the current user's own row shows "炫一下" and opens the share
 * dialog, a followed user (relation "1" or "3") gets a request with action "2", and anyone else
 * gets a request with action "1". The matching response listener changes the button and the shared
 * ListenFriends relation only after a success reply.
 */
package com.tortemex.discovery.fragment;

import android.view.View;
import android.widget.TextView;

import com.tortemex.discovery.activity.AudioListenListActivity;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.session.UserHelper;

class FollowClickListener implements View.OnClickListener {
    final FriendsAdapter adapter;
    final ListenFriends friends;
    final int position;

    FollowClickListener(FriendsAdapter adapter, int position, ListenFriends friends) {
        this.adapter = adapter;
        this.position = position;
        this.friends = friends;
    }

    @Override
    public void onClick(final View view) {
        // Records which row was tapped on the button itself; this tag is separate from the holder
        // tag kept on the row view.
        view.setTag(position);
        // Relies on FriendsAdapter having written this exact text for the user's own row; the rank
        // in the share message is footerCount, which RankResponseListener fills from myLevel.
        if (((TextView) view).getText().toString().equals("炫一下")) {
            ((AudioListenListActivity) adapter.fragment.getActivity()).showShareDialog(
                    adapter.fragment.audio,
                    "Rank_share",
                    "我在示例电台 “" + adapter.fragment.audio.getTitle() + "”的听神榜第" + adapter.fragment.footerCount + "名，节目很不错，你也来听一下吧！",
                    adapter.fragment.audio.getProgramName(),
                    adapter.fragment.audio.getMiniPlayerImage(null),
                    adapter.fragment.audio.builderShareUrl(),
                    adapter.fragment.audio.getPlayUrl(),
                    "ra",
                    String.valueOf(adapter.fragment.audio.getId())
            );
        } else if (friends.getRelationType().equals("1") || friends.getRelationType().equals("3")) { // 已经关注，则取消关注
            StatReporter.reportUnfollowPresenter("找听友界面");
            ApiRequests.requestFollowStatus(new SingleFollowResponseListener(this, view), new SingleFollowErrorListener(this), "ProgramListFragment", UserHelper.getUserId(), friends.getUserId(), "2");
        } else { // 没关注或粉丝，则加关注
            StatReporter.reportFollowPresenter("找听友界面");
            ApiRequests.requestFollowStatus(new SingleUnfollowResponseListener(this, view), new SingleUnfollowErrorListener(this), "ProgramListFragment", UserHelper.getUserId(), friends.getUserId(), "1");
        }
    }
}
