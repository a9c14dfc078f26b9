/*
 * Parses the server's reply to a post about the user's icon and, if the server reports no image
 * for the user, starts UploadUserIconService to supply one. The activity and user are fixed at
 * construction, and onResult reads both. It acts only while the activity's page is alive, and only
 * on a "result" string that parses to JSON with code 1 and a data object whose image is empty. The
 * service gets the value of user.getIfengsid() under key_ifeng_sid, plus the user's logo URL when
 * there is one.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortemex.discovery.model.User;
import com.tortemex.discovery.service.UploadUserIconService;
import com.tortemex.discovery.toolbox.PostListener;

import org.json.JSONException;
import org.json.JSONObject;

class StartUploadIconCallback implements PostListener {
    final StartActivity activity;
    final User user;

    StartUploadIconCallback(StartActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Bundle resultData) {
        // Once the activity reports its page destroyed, the result is dropped, so no service
        // starts for a screen that is gone.
        if (!activity.isPageDestroyed()) {
            String responseString = resultData.getString("result");
            // Every failure here is silent. An empty body, a code other than 1, missing data or
            // bad JSON shows nothing.
            if (TextUtils.isEmpty(responseString)) {
                return;
            }
            try {
                JSONObject responseObject = new JSONObject(responseString);
                // optInt gives 0 when code is absent or not numeric, so a reply without a code
                // counts as a failure.
                int code = responseObject.optInt("code");
                if (code == 1) {
                    JSONObject dataObject = responseObject.optJSONObject("data");
                    if (dataObject != null) {
                        // optString gives an empty string for a missing image key, so a reply
                        // without one also starts the service.
                        String url = dataObject.optString("image");
                        // The service starts only when the server reports no image. If the user
                        // has a logo, type 10 passes its URL. Otherwise type 11 passes just the
                        // sid.
                        if (TextUtils.isEmpty(url)) {
                            if (!TextUtils.isEmpty(user.getUserlogo())) {
                                Intent intent = new Intent(activity, UploadUserIconService.class);
                                intent.putExtra("key_type", 10);
                                intent.putExtra("key_ifeng_sid", user.getIfengsid());
                                intent.putExtra("key_image_url", user.getUserlogo());
                                activity.startService(intent);
                            } else {
                                Intent intent = new Intent(activity, UploadUserIconService.class);
                                intent.putExtra("key_type", 11);
                                intent.putExtra("key_ifeng_sid", user.getIfengsid());
                                activity.startService(intent);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Unparseable JSON is only printed; the user sees nothing and no service starts.
                e.printStackTrace();
            }
        }
    }
}
