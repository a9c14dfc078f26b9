/*
 * Handles the raw reply of the account login post. A JSON reply with code 1 resets cached user
 * data, builds a User from the returned token and guid, and hands it to loginWithUser. Other codes
 * show the server's message, and an empty reply shows a network-error toast. All callbacks are
 * skipped once the activity is destroyed.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.PostListener;

import org.json.JSONObject;

class LoginResultListener implements PostListener {

    final IfengLoginActivity activity;
    final String password;
    final String loginFlag;
    final String accountName;

    LoginResultListener(IfengLoginActivity activity, String password, String loginFlag, String accountName) {
        this.activity = activity;
        this.password = password;
        this.loginFlag = loginFlag;
        this.accountName = accountName;
    }

    @Override
    public void onStart() {
        if (!activity.isActivityDestroyed()) {
            activity.toastUnlessEmpty("登录中");
        }
    }

    @Override
    public void onResult(Bundle bundle) {
        if (!activity.isActivityDestroyed()) {
            String result = bundle.getString("result");
            if (!TextUtils.isEmpty(result)) {
                try {
                    // A JSON problem, a missing data object or a token shorter than 32 characters
                    // ends up in the catch below. That catch only prints the stack trace, so the
                    // user sees no toast.
                    JSONObject data = new JSONObject(result);
                    int code = data.getInt("code");
                    if (1 == code) {

                        activity.clearIconCache();
                        PrefsManager.getInstance().putString(
                                "extra_nickname", "");
                        JSONObject dataJson = data.optJSONObject("data");

                        String loginToken = dataJson.getString("token");
                        final User user = new User();
                        user.setFmtype("ifeng");
                        user.setPassword(password);
                        user.setIfengsid(loginToken);
                        user.setIfengGuid(dataJson.optString("guid"));
                        // With loginFlag "1" the typed account name is kept. Otherwise the name is
                        // the token from index 32 onward; for example, a 40-character token yields
                        // its last 8 characters.
                        if (loginFlag.equals("1")) {
                            user.setIfengname(accountName);
                        } else {
                            user.setIfengname(loginToken.substring(32));
                        }

                        activity.loginWithUser(user);
                    } else {
                        activity.toastUnlessEmpty(data.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                activity.showToast(R.string.network_error);
            }
        }
    }
}
