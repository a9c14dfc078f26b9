/*
 * Handles a registration post result for a User in LoginActivity. After the destroyed and
 * empty-body checks, code 1 posts the User as message 5 so the handler runs onLoginSuccess. Any
 * other code shows the server's own message text, and malformed JSON shows login failed.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.toolbox.PostListener;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResultCallback implements PostListener {
    final LoginActivity activity;
    final User user;

    RegisterResultCallback(LoginActivity activity, User user) {
        super();
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onResult(Bundle data) {
        if(this.activity.isActivityDestroyed()) {
            return;
        }

        String getResult = data.getString("result");
        if(TextUtils.isEmpty(getResult)) {
            this.activity.showToast(R.string.server_no_response);
            return;
        }

        try {
            JSONObject result = new JSONObject(getResult);
            // A missing code reads as 0 and takes the message branch.
            int flag = result.optInt("code");
            if(flag == 1) {
                Message loginMsg = new Message();
                loginMsg.obj = this.user;
                loginMsg.what = 5;
                this.activity.handler.sendMessage(loginMsg);
            }
            else {
                // optString yields an empty string when message is absent, so the toast text can
                // be empty.
                this.activity.showToast(result.optString("message"));
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
            this.activity.showToast(R.string.login_failed);
        }
    }

    @Override
    public void onStart() {
    }
}
