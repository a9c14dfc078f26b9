// Stand-in for the Tencent QQ open SDK: the QQ session of one app id (open id, access token and
// expiry), kept in the app's SharedPreferences.
package com.tencent.connect.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class QQToken {
    private final SharedPreferences session;

    public QQToken(Context context, String appId) {
        session = context.getApplicationContext().getSharedPreferences("tencent_" + appId, Context.MODE_PRIVATE);
    }

    public String getOpenId() {
        return session.getString("openid", null);
    }

    public String getAccessToken() {
        return session.getString("access_token", null);
    }

    public void setOpenId(String openId) {
        session.edit().putString("openid", openId).apply();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        session.edit().putString("access_token", accessToken).putString("expires_in", expiresIn).apply();
    }

    public void clear() {
        session.edit().clear().apply();
    }
}
