/*
 * Reacts to a post result for a User's icon in LoginActivity. Only a code 1 result with a data
 * object whose image field is empty leads anywhere; it then starts UploadUserIconService, with or
 * without the User's logo URL. Every other outcome (a destroyed activity, empty body, other codes
 * or bad JSON) has no visible effect.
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

class UploadIconCallback implements PostListener {
    final LoginActivity activity;
    final User user;

    UploadIconCallback(LoginActivity activity, User user) {
        super();
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onResult(Bundle data) {
        if(!this.activity.isActivityDestroyed()) {
            int flag = 0;
            String getResult = data.getString("result");
            if(TextUtils.isEmpty(getResult)) {
                return;
            }
            try {
                JSONObject result = new JSONObject(getResult);
                flag = result.optInt("code");
                if(flag == 1) {
                    JSONObject data1 = result.optJSONObject("data");
                    if(data1 != null) {
                        String imgUrl = data1.optString("image");
                        // A non-empty image stops here. Only an empty one, including a missing
                        // key, since optString returns an empty string, leads to the service.
                        if(TextUtils.isEmpty(imgUrl)) {
                            if(!TextUtils.isEmpty(this.user.getUserlogo())) {
                                Intent intent = new Intent(this.activity, UploadUserIconService.class);
                                // Type 10 passes the ifeng sid plus the User's logo URL under
                                // key_image_url.
                                intent.putExtra("key_type", 10);
                                intent.putExtra("key_ifeng_sid", this.user.getIfengsid());
                                intent.putExtra("key_image_url", this.user.getUserlogo());
                                this.activity.startService(intent);
                            }
                            else {
                                Intent intent1 = new Intent(this.activity, UploadUserIconService.class);
                                // Type 11 is used when the User has no logo and carries only the
                                // ifeng sid.
                                intent1.putExtra("key_type", 11);
                                intent1.putExtra("key_ifeng_sid", this.user.getIfengsid());
                                this.activity.startService(intent1);
                            }
                        }
                    }
                }
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
    }
}
