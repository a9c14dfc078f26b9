/*
 * Handles the version check response for SettingActivity. A successful response with code 0 is
 * parsed into a Version, and its isCurrent value picks the outcome. A value of "1" shows the
 * new_version string as a toast. A value of "2" shows a dialog with the download URL and stores a
 * flag that drives the activity's new-version indicator. Every other path shows either the
 * server's message or the default toast.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Version;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.ToastUtils;

class SettingVersionResponseListener implements Response.Listener {

    final SettingActivity activity;

    SettingVersionResponseListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void handleVersionResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            // Success here means the code is exactly 0; a parsed response with any other code goes
            // to the message branch below.
            if (httpResponse != null && httpResponse.getCode() == 0 && httpResponse.getData() != null) {
                String result = httpResponse.getData().toString();
                Version ver = JsonUtils.fromJson(result, Version.class);
                if (ver != null) {
                    if (ver.getIsCurrent().equals("1")) {
                        ToastUtils.showToastResource(FMApplication.getInstance(), R.string.new_version);
                    } else if (ver.getIsCurrent().equals("2")) {
                        activity.showSignOutDialog(ver.getDownloadurl());
                        // The flag is written before it is read back, so the indicator receives
                        // true in this branch and the flag stays set in PrefsManager.
                        PrefsManager.getInstance().putBoolean("key_new_version", true);
                        activity.setNewVersionVisible(PrefsManager.getInstance().getBoolean("key_new_version", false));
                    }else{
                        ToastUtils.showDefaultToast(FMApplication.getInstance());
                    }
                }else{
                    ToastUtils.showDefaultToast(FMApplication.getInstance());
                }
            } else {
                // The server's own message is shown when the response has one; otherwise the
                // default toast is used.
                if (httpResponse != null && !TextUtils.isEmpty(httpResponse.getMsg())) {
                    activity.showToast(httpResponse.getMsg());
                } else {
                    ToastUtils.showDefaultToast(FMApplication.getInstance());
                }
            }
        }else{
            ToastUtils.showDefaultToast(FMApplication.getInstance());
        }
    }

    @Override
    public void onResponse(Object response) {
        handleVersionResponse((String) response);
    }
}
