/*
 * Handles the QQ login result for LoginActivity. It stores the openid, access token and expiry,
 * hands them to the Tencent API object, then requests the user's profile with a QqUserInfoListener
 * that continues the flow. Cancel, error, a null response and any exception while reading the JSON
 * all end the flow without feedback.
 */
package com.tortemex.discovery.activity;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        if(response == null) {
            return;
        }

        try {
            JSONObject loginSucJson = (JSONObject)response;
            // The openid is kept in loginType, the access token in pendingUid and expires_in in
            // pendingName. QqUserInfoListener reads them back under these names.
            this.activity.loginType = loginSucJson.getString("openid");
            this.activity.pendingUid = loginSucJson.getString("access_token");
            this.activity.pendingName = loginSucJson.getString("expires_in");
            this.activity.tencentApi.setOpenId(this.activity.loginType);
            this.activity.tencentApi.setAccessToken(this.activity.pendingUid, this.activity.pendingName);
            new UserInfo(this.activity, this.activity.tencentApi.getQQToken()).getUserInfo(new QqUserInfoListener(this));
        }
        catch(Exception e) {
        }
    }

    @Override
    public void onError(UiError error) {
    }
}
