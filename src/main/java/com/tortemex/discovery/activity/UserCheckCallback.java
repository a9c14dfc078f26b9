/*
 * Interprets a user-check post result for the start activity. Code 1 posts message 5 and code 0
 * posts message 6, each carrying the user, to the activity's handler. Any other code, or malformed
 * JSON, shows the wx_login_failed toast, while an empty result shows login_failed.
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

class UserCheckCallback implements PostListener {
    final StartActivity activity;
    final User user;

    UserCheckCallback(StartActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Bundle resultData) {
        // Results that arrive after the page is destroyed are dropped silently.
        if (!activity.isPageDestroyed()) {
            String responseString = resultData.getString("result");
            if (TextUtils.isEmpty(responseString)) {
                activity.showToast(R.string.login_failed);
                return;
            }
            try {
                JSONObject responseObject = new JSONObject(responseString);
                // A missing or non-numeric code reads as 0 through optInt, so such a response
                // takes the message 6 branch instead of failing.
                int code = responseObject.optInt("code");
                if (code == 1) {
                    Message msg = new Message();
                    msg.obj = user;
                    msg.what = 5;
                    activity.handler.sendMessage(msg);
                } else if (code == 0) {
                    Message msg = new Message();
                    msg.obj = user;
                    msg.what = 6;
                    activity.handler.sendMessage(msg);
                } else {
                    activity.showToast(R.string.wx_login_failed);
                }
            } catch (JSONException e) {
                activity.showToast(R.string.wx_login_failed);
                e.printStackTrace();
            }
        }
    }
}
