/*
 * Handles a post result for the start activity. Code 1 posts message 5 with the user to the
 * handler, the same message UserCheckCallback sends for code 1. Any other code shows the server's
 * "message" text as a toast.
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

class UserMessageCallback implements PostListener {
    final StartActivity activity;
    final User user;

    UserMessageCallback(StartActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Bundle resultData) {
        // Results that arrive after the page is destroyed are dropped without feedback.
        if (!activity.isPageDestroyed()) {
            String responseString = resultData.getString("result");
            // An empty result shows login_failed, while malformed JSON below shows
            // wx_login_failed.
            if (TextUtils.isEmpty(responseString)) {
                activity.showToast(R.string.login_failed);
                return;
            }
            try {
                JSONObject responseObject = new JSONObject(responseString);
                int code = responseObject.optInt("code");
                if (code == 1) {
                    Message msg = new Message();
                    msg.obj = user;
                    msg.what = 5;
                    activity.handler.sendMessage(msg);
                } else {
                    // A missing or non-numeric code reads as 0 through optInt and also ends up
                    // here.
                    String message = responseObject.optString("message");
                    activity.showToastText(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.showToast(R.string.wx_login_failed);
            }
        }
    }
}
