/*
 * Completes login once the user-info request returns. It maps the envelope's data to a User,
 * copies the profile fields onto the User being logged in, saves it to preferences, then posts
 * message 9 so the handler finishes login and sends a login stat line. An empty body, a non-zero
 * code, missing data or unmappable data instead posts message 10, the login-failed toast.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.TimeUtils;

class UserInfoResponseListener implements Response.Listener
{

    final LoginActivity activity;
    final User user;

    UserInfoResponseListener(LoginActivity activity, User user)
    {
        super();
        this.activity = activity;
        this.user = user;
    }

    public void handleResponse(String s) {
        String string = s;
        if(TextUtils.isEmpty(string)) {
            activity.handler.sendEmptyMessage(10);
            return;
        }

        FMHttpResponse fmhttpresponse = ApiRequests.parseResponse(string);
        // Success here means a code of exactly 0, checked directly rather than through
        // ApiRequests.isSuccessCode.
        if(fmhttpresponse == null || fmhttpresponse.getCode() != 0 || fmhttpresponse.getData() == null) {
            activity.handler.sendEmptyMessage(10);
            return;
        }

        User userinfo = JsonUtils.fromJson(fmhttpresponse.getData().toString(), User.class);
        if(userinfo != null) {
            user.setFollowNum(userinfo.getFollowNum());
            user.setHeadImgUrl(userinfo.getHeadImgUrl());
            user.setGuid(userinfo.getGuid());
            user.setSid(userinfo.getSid());
            user.setUsername(userinfo.getUsername());
            user.setUserIntro(userinfo.getUserIntro());
            user.setIsVip(userinfo.getIsVip());
            // The nickname is the only field copied conditionally, so an empty server nickname
            // keeps the one set during social login.
            String nickName = userinfo.getNickName();
            if(!TextUtils.isEmpty(nickName)) {
                user.setNickName(nickName);
            }

            user.setIsCron(userinfo.getIsCron());
            user.setUserId(userinfo.getUserId());
            user.setFansNum(userinfo.getFansNum());
            user.setUserBackgroundUrl(userinfo.getUserBackgroundUrl());
            user.saveToPreference();
            activity.handler.sendEmptyMessage(9);
            // Maps type sina to swb and weixin to wx; any other type, such as qzone, is reported
            // as qzone.
            String loginType = "qzone";
            if(user.getType().equals("sina")) {
                loginType = "swb";
            }
            else if(user.getType().equals("weixin")) {
                loginType = "wx";
            }
            // The stat line has the form time#login#type=label, for example <current
            // time>#login#type=wx after a weixin login.
            StatUploader.sendStatUrl((new StringBuilder()).append(TimeUtils.getCurrentTimeString()).append("#").append("login").append("#").append("type=").append(loginType).toString());
        }
        else {
            activity.handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onResponse(Object obj)
    {
        handleResponse((String) obj);
    }
}
