// Stand-in for the Tencent QQ open SDK: the profile of the signed-in QQ account. The test account
// that Tencent.login signs in has a plain profile built from its open id; without a session the
// request fails as the QQ server's would (ret 100030, no authorisation).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            if (token.getOpenId() == null || token.getAccessToken() == null) {
                response.put("ret", 100030);
                response.put("msg", "not signed in");
            } else {
                response.put("ret", 0);
                response.put("nickname", "Test user " + token.getOpenId());
                response.put("gender", "男");
                response.put("figureurl_qq_2", "");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Tencent.answer(listener, response);
    }
}
