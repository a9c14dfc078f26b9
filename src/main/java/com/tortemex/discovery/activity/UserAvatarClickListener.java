/*
 * Avatar click handler for comment rows. With a profile that has a non-empty user id, it records
 * the P_Presenter event and opens that user's personal page. A null profile or empty id instead
 * shows a toast saying the user has no personal page.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.tortemex.discovery.model.httpModel.CommentFMUser;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ToastUtils;

class UserAvatarClickListener implements View.OnClickListener {
    final ImageTextAndAudioCommentAdapter adapter;
    final CommentFMUser user;

    UserAvatarClickListener(ImageTextAndAudioCommentAdapter commentListAdapter2, CommentFMUser commentFMUser) {
        this.adapter = commentListAdapter2;
        this.user = commentFMUser;
    }

    @Override
    public void onClick(View view) {
        if (this.user == null || TextUtils.isEmpty(this.user.getUserId())) {
            ToastUtils.showToastText(this.adapter.activity.getApplicationContext(), "此用户暂无用户主页");
            return;
        }
        StatReporter.onEvent("P_Presenter");
        ActivityLauncher.openOtherPersonalPage(this.adapter.activity, this.user.getUserId());
    }
}
