// Stand-in for the Tencent QQ open SDK (not served by any public registry). There is no QQ client
// or QQ server here: login signs in a plain test account built from the request (its open id from
// the app id) and answers through the listener on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final String EXPIRES_IN = "7776000";

    private final QQToken token;

    private Tencent(QQToken token) {
        this.token = token;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(new QQToken(context, appId));
    }

    /** Answers the listener with the given JSON on the main thread, as the SDK's requests do. */
    public static void answer(final IUiListener listener, final JSONObject response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Login and share answer their listener directly; no QQ activity returns a result here.
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String openId = "test_openid_" + activity.getPackageName();
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", "token_" + openId);
            response.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        token.setOpenId(openId);
        token.setAccessToken("token_" + openId, EXPIRES_IN);
        answer(listener, response);
        return 0;
    }

    public void logout(Context context) {
        token.clear();
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null;
    }

    public boolean isReady() {
        return isSessionValid() && token.getOpenId() != null;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }
}
