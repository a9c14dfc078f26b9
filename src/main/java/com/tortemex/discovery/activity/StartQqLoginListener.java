/*
 * First step of QQ login through the Tencent SDK. On completion it stores the openid, access token
 * and expiry on StartActivity and registers them with the activity's Tencent client. It then asks
 * for the user profile, and StartQqUserInfoListener handles the result.
 */
package com.tortemex.discovery.activity;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class StartQqLoginListener implements IUiListener {

    final StartActivity activity;

    StartQqLoginListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // A null response ends the flow with no message to the user, as do onError and onCancel
        // below.
        if (null == response) {
            return;
        }
        try {
            JSONObject jsonResponse = (JSONObject) response;
            // getString throws if a key is missing; the empty catch then swallows it, and no
            // profile request is made.
            activity.openId = jsonResponse.getString("openid");
            activity.accessToken = jsonResponse.getString("access_token");
            activity.expiresIn = jsonResponse.getString("expires_in");
            activity.tencent.setOpenId(activity.openId);
            activity.tencent.setAccessToken(activity.accessToken, activity.expiresIn);
            UserInfo info = new UserInfo(activity, activity.tencent.getQQToken());
            info.getUserInfo(new StartQqUserInfoListener(this));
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
