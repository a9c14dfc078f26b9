/*
 * Turns the QQ profile response into a User tagged with type qzone and fmtype qq. It combines
 * profile fields with the openid, token and expiry that QqLoginListener stored on LoginActivity. A
 * ret of 0 posts the User as message 3, which shows a preparing toast and calls loginWithSns. Any
 * other ret, a missing field or a response that is not a JSONObject ends without feedback.
 */
package com.tortemex.discovery.activity;

import android.os.Message;
import android.text.TextUtils;

import com.tortemex.discovery.model.User;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
    final QqLoginListener parent;

    QqUserInfoListener(QqLoginListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        try {
            JSONObject infoSucJson = (JSONObject)response;
            int ret;
            try {
                ret = infoSucJson.getInt("ret");
            }
            catch(JSONException e) {
                // A missing or non-integer ret becomes -1, so the success branch is skipped.
                ret = -1;
                e.printStackTrace();
            }
            if(ret == 0) {
                // userlogo starts empty, so the isEmpty check always passes and the logo is always
                // taken from figureurl_qq_2.
                String userlogo = "";
                if(TextUtils.isEmpty(userlogo)) {
                    userlogo = infoSucJson.getString("figureurl_qq_2");
                }

                User user = new User();
                user.setType("qzone");
                user.setFmtype("qq");
                user.setRes(infoSucJson.toString());
                user.setToken(this.parent.activity.pendingUid);
                user.setUid(this.parent.activity.loginType);
                user.setUserGender(infoSucJson.getString("gender"));
                user.setUserlogo(userlogo);
                user.setNickName(infoSucJson.getString("nickname"));
                user.setExpiresIn(this.parent.activity.pendingName);
                Message logMsg = new Message();
                logMsg.obj = user;
                logMsg.what = 3;
                this.parent.activity.handler.sendMessage(logMsg);
            }
        }
        catch(Exception e1) {
            return;
        }
    }

    @Override
    public void onError(UiError error) {
    }
}
