/*
 * Processes a post result for a User during LoginActivity's login flow. On code 1 with a data
 * object, it copies username, token and guid into the User's ifeng fields, posts message 7 so the
 * handler calls loginWithToken, and calls syncIfengUser. Every other outcome (empty body, a code
 * other than 1, missing data or bad JSON) shows the server-no-response toast. A destroyed activity
 * stops all handling.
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

class ProfileFetchCallback implements PostListener {
    final LoginActivity activity;
    final User user;

    ProfileFetchCallback(LoginActivity activity, User user) {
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
            activity.showToast(R.string.server_no_response);
            return;
        }
        int flag;
        try {
            JSONObject result = new JSONObject(getResult);
            flag = result.optInt("code");
            // Only code 1 counts as success here, and optInt turns a missing code into 0, which
            // fails.
            if(flag == 1) {
                JSONObject data1 = result.optJSONObject("data");
                if(data1 != null) {
                    // optString returns an empty string for a missing key, so absent fields set
                    // empty text rather than null.
                    user.setIfengname(data1.optString("username"));
                    user.setIfengsid(data1.optString("token"));
                    user.setIfengGuid(data1.optString("guid"));
                    Message logMsg = new Message();
                    logMsg.obj = user;
                    logMsg.what = 7;
                    this.activity.handler.sendMessage(logMsg);
                    this.activity.syncIfengUser(user);
                }
                else {
                    this.activity.showToast(R.string.server_no_response);
                }
            }
            else {
                this.activity.showToast(R.string.server_no_response);
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
            this.activity.showToast(R.string.server_no_response);
        }
    }

    @Override
    public void onStart() {
    }
}
