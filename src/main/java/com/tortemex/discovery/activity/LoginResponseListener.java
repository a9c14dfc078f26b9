/*
 * Completes a login by parsing the server reply and copying the returned profile onto the target
 * User. The User is then saved to preferences before the activity is told the login succeeded. The
 * reply must be non-empty, parse with code 0 and carry data that parses as a User. Failing any of
 * these shows the same login-exception toast and leaves the target unchanged.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

class LoginResponseListener implements Response.Listener<String> {

    final IfengLoginActivity activity;
    final User target;

    LoginResponseListener(IfengLoginActivity activity, User target) {
        this.activity = activity;
        this.target = target;
    }

    public void handleLoginResponse(String responseText) {
        if (!TextUtils.isEmpty(responseText)) {
            FMHttpResponse response = ApiRequests.parseResponse(responseText);
            if (response != null && response.getCode() == 0 && response.getData() != null) {
                User user = JsonUtils.fromJson(response.getData().toString(), User.class);
                if (user != null) {
                    target.setFollowNum(user.getFollowNum());
                    target.setHeadImgUrl(user.getHeadImgUrl());
                    target.setGuid(user.getGuid());
                    target.setSid(user.getSid());
                    target.setUsername(user.getUsername());
                    target.setUserIntro(user.getUserIntro());
                    target.setIsVip(user.getIsVip());
                    // The nickname is only overwritten when the server sends a non-empty one, so
                    // an existing local nickname survives an empty value. The other fields are set
                    // to whatever the parsed user holds.
                    responseText = user.getNickName();
                    if (!TextUtils.isEmpty(responseText)) {
                        target.setNickName(responseText);
                    }
                    target.setUserId(user.getUserId());
                    target.setFansNum(user.getFansNum());
                    target.setUserBackgroundUrl(user.getUserBackgroundUrl());
                    // Saving comes before onLoginSuccess, so anything onLoginSuccess reads from
                    // preferences already sees the new profile.
                    target.saveToPreference();
                    activity.onLoginSuccess();
                    activity.showToast(R.string.global_login_result);
                    return;
                }
                activity.showToast(R.string.global_login_result_exception);
                return;
            }
            activity.showToast(R.string.global_login_result_exception);
            return;
        }
        activity.showToast(R.string.global_login_result_exception);
    }

    @Override
    public void onResponse(String responseText) {
        handleLoginResponse(responseText);
    }
}
