/*
 * Handles a tap on a comment avatar. A user with no record or an empty id gets a toast saying
 * there is no personal page. Otherwise the tap is counted and that user's personal page opens.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.tortemex.discovery.model.httpModel.CommentFMUser;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ToastUtils;

class PlayerCommentUserClickListener implements
        android.view.View.OnClickListener {

    final CommentFMUser user;

    final CommentAdapter adapter;

    PlayerCommentUserClickListener(CommentAdapter adapter, CommentFMUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The user can be null because CommentAdapter passes the comment's user record as it is.
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            ToastUtils.showToastText(adapter.activity.getApplicationContext(), "此用户暂无用户主页");
        } else {
            StatReporter.onEvent("P_Presenter");
            ActivityLauncher.openOtherPersonalPage(adapter.activity, user.getUserId());
        }
    }
}
