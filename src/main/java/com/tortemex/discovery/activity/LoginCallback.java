/*
 * Handles the result of a login post for the start activity. When the response JSON has code 1 and
 * a data object, it copies the username, token and guid into the shared User. It then posts
 * message 7 with that user to the activity's handler and calls getSidLogin. Every other outcome,
 * including malformed JSON, shows the login_failed toast.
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

class LoginCallback implements PostListener {
    final StartActivity activity;
    final User user;

    LoginCallback(StartActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Bundle resultData) {
        // Results that arrive after the page is destroyed are dropped without a toast.
        if (!activity.isPageDestroyed()) {
            String responseString = resultData.getString("result");
            if (TextUtils.isEmpty(responseString)) {
                activity.showToast(R.string.login_failed);
                return;
            }
            try {
                JSONObject responseObject = new JSONObject(responseString);
                // optInt returns 0 for a missing or non-numeric code, which falls into the failure
                // branch.
                int code = responseObject.optInt("code");
                if (code == 1) {
                    JSONObject dataObj = responseObject.optJSONObject("data");
                    if (dataObj != null) {
                        user.setIfengname(dataObj.optString("username"));
                        user.setIfengsid(dataObj.optString("token"));
                        user.setIfengGuid(dataObj.optString("guid"));
                        // The user is updated before it is sent, so the handler receives it with
                        // the new name, token and guid already set.
                        Message msg = new Message();
                        msg.obj = user;
                        msg.what = 7;
                        activity.handler.sendMessage(msg);
                        activity.getSidLogin(user);
                    } else {
                        activity.showToast(R.string.login_failed);
                    }
                } else {
                    activity.showToast(R.string.login_failed);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.showToast(R.string.login_failed);
            }
        }
    }
}
