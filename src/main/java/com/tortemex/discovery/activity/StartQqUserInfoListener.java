/*
 * Second step of QQ login: turns the profile JSON from UserInfo.getUserInfo into a User and adds
 * the token, openid and expiry saved on StartActivity. It posts that User to the activity's
 * handler as message 3.
 */
package com.tortemex.discovery.activity;

import android.os.Message;
import android.text.TextUtils;

import com.tortemex.discovery.model.User;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class StartQqUserInfoListener implements IUiListener {

    final StartQqLoginListener listener;

    StartQqUserInfoListener(StartQqLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Object response) {
        try {
            JSONObject json = (JSONObject) response;
            // -1 is the fallback when "ret" is missing, so such a response counts as failure and
            // nothing is posted.
            int ret = -1;
            try {
                ret = json.getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (ret == 0) {
                String userlogo = "";
                if (TextUtils.isEmpty(userlogo)) {
                    userlogo = json.getString("figureurl_qq_2");
                }
                User newUser = new User();
                newUser.setType("qzone");
                newUser.setFmtype("qq");
                // The whole profile JSON is kept as the raw response, next to the fields read out
                // below.
                newUser.setRes(json.toString());
                newUser.setToken(listener.activity.accessToken);
                newUser.setUid(listener.activity.openId);
                newUser.setUserGender(json.getString("gender"));
                newUser.setUserlogo(userlogo);
                newUser.setNickName(json.getString("nickname"));
                newUser.setExpiresIn(listener.activity.expiresIn);
                // A missing gender, nickname or figureurl_qq_2 key throws before this point, and
                // the outer catch drops the login without notice.
                Message msg = new Message();
                msg.obj = newUser;
                msg.what = 3;
                listener.activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }

}
