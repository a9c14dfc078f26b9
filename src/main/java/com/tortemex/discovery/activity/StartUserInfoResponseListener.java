/*
 * Merges a user-info response into the start activity's User. A response is used only when it
 * parses, its code is exactly 0, and its data is non-null and maps to a User. In that case the
 * listener copies the remote fields, saves the user to preferences, posts message 9 and sends a
 * login stat line. Any other outcome posts message 10, which StartErrorListener also sends.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.TimeUtils;

class StartUserInfoResponseListener implements Response.Listener {
    final StartActivity activity;
    final User user;

    StartUserInfoResponseListener(StartActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onResponse(Object response) {
        handleUserResponse((String) response);
    }

    public void handleUserResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
            // Success here means a code of exactly 0, unlike the other listeners, which use
            // ApiRequests.isSuccessCode.
            if (fmHttpResponse != null && fmHttpResponse.getCode() == 0 && fmHttpResponse.getData() != null) {
                User remoteUser = JsonUtils.fromJson(fmHttpResponse.getData().toString(), User.class);
                if (remoteUser != null) {
                    user.setFollowNum(remoteUser.getFollowNum());
                    user.setHeadImgUrl(remoteUser.getHeadImgUrl());
                    user.setGuid(remoteUser.getGuid());
                    user.setSid(remoteUser.getSid());
                    user.setUsername(remoteUser.getUsername());
                    user.setUserIntro(remoteUser.getUserIntro());
                    user.setIsVip(remoteUser.getIsVip());
                    String remoteNickName = remoteUser.getNickName();
                    // An empty remote nickname keeps the local one, while the other fields are
                    // copied without any check.
                    if (!TextUtils.isEmpty(remoteNickName)) {
                        user.setNickName(remoteNickName);
                    }
                    user.setUserId(remoteUser.getUserId());
                    // A null remote fans count is stored as "0" rather than null.
                    if (remoteUser.getFansNum() == null) {
                        user.setFansNum("0");
                    } else {
                        user.setFansNum(remoteUser.getFansNum());
                    }
                    user.setIsCron(remoteUser.getIsCron());
                    user.setUserBackgroundUrl(remoteUser.getUserBackgroundUrl());
                    // The user is saved before message 9 is posted, so the handler runs after the
                    // updated user has been written to preferences.
                    user.saveToPreference();
                    activity.handler.sendEmptyMessage(9);
                    // The stat type defaults to "qzone" and becomes "swb" for "sina" or "wx" for
                    // "weixin", so a weixin user sends "<time>#login#type=wx". getType() must be
                    // non-null, or this line throws.
                    String type = "qzone";
                    if (user.getType().equals("sina")) {
                        type = "swb";
                    } else if (user.getType().equals("weixin")) {
                        type = "wx";
                    }
                    StatUploader.sendStatUrl(TimeUtils.getCurrentTimeString() + "#login#type=" + type);
                } else {
                    activity.handler.sendEmptyMessage(10);
                }
            } else {
                activity.handler.sendEmptyMessage(10);
            }
        } else {
            activity.handler.sendEmptyMessage(10);
        }
    }
}
