/*
 * Handles the result of a login post for one User. It reads the JSON text stored under result in
 * the bundle and turns the server code into the next LoginActivity step through its handler.
 * Nothing runs once the activity reports itself destroyed. An empty body shows the no-response
 * toast, and any other code or malformed JSON shows login failed.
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

class LoginWithUserCallback implements PostListener {

    final LoginActivity activity;

    final User user;

    LoginWithUserCallback(LoginActivity activity, User user) {
        super();
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onResult(Bundle data) {
        if(activity.isActivityDestroyed()) {
            return;
        }

        // A missing result key gives null, which TextUtils.isEmpty treats as empty.
        String getResult = data.getString("result");
        if(TextUtils.isEmpty(getResult)) {
            this.activity.showToast(R.string.server_no_response);
            return;
        }

        // The -1 start only gives the variable a value before the try; a successful parse always
        // overwrites it.
        int flag = -1;
        try {
            JSONObject result = new JSONObject(getResult);
            flag = result.optInt("code");
            // Code 1 sends message 5 (onLoginSuccess) and code 0 sends 6 (loginWithFmAccount). optInt
            // turns a missing code into 0.
            if(flag == 1) {
                Message loginMsg = new Message();
                loginMsg.obj = user;
                loginMsg.what = 5;
                this.activity.handler.sendMessage(loginMsg);
            }
            else if(flag == 0) {
                Message loginMsg = new Message();
                loginMsg.obj = this.user;
                loginMsg.what = 6;
                this.activity.handler.sendMessage(loginMsg);
            }
            else {
                this.activity.showToast(R.string.login_failed);
            }

        }
        catch(JSONException e) {
            this.activity.showToast(R.string.login_failed);
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
    }
}
