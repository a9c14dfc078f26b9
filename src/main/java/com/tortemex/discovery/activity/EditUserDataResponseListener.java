/*
 * Applies the server's reply to a profile edit: handleUpdateResponse first closes the upload
 * dialog, then parses the string with ApiRequests. On a success code it refreshes the avatar view
 * and nickname label, stores the new values through UserHelper and posts the
 * "event_update_user_info" string on the default EventBus. On any other code it toasts the
 * server's message.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

/**
 * Volley Response Listener
 */
class EditUserDataResponseListener implements Response.Listener<String> {

    final EditUserDataActivity activity;
    /**
     * nickName and signature are the values the user submitted; the reply is not read for them.
     */
    final String nickName;
    final String signature;

    EditUserDataResponseListener(EditUserDataActivity activity, String nickName, String signature) {
        this.activity = activity;
        this.nickName = nickName;
        this.signature = signature;
    }

    @Override
    public void onResponse(String response) {
        handleUpdateResponse(response);
    }

    public void handleUpdateResponse(String response) {
        if (activity.uploadDialog != null && activity.uploadDialog.isShowing()) {
            activity.uploadDialog.dismiss();
        }

        // An empty reply, or one that parses to null, does nothing beyond the dialog dismissal
        // above.
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
            if (fmHttpResponse != null) {
                if (ApiRequests.isSuccessCode(fmHttpResponse.getCode())) {
                    activity.toastUnlessEmpty("修改成功");
                    JsonElement element = fmHttpResponse.getData();
                    // Only a JSON object data field is read; a missing headImgUrl or
                    // userBackgroundUrl key leaves that image unchanged.
                    if (element != null && !element.isJsonNull() && !element.isJsonPrimitive() && element.isJsonObject() &&
                            element.getAsJsonObject().has("headImgUrl")) {
                        String url = element.getAsJsonObject().get("headImgUrl").getAsString();
                        // The new avatar is resized to 50 by 50 dp, converted to pixels, before
                        // being shown, and the URL is saved through UserHelper.
                        Picasso.with(activity).load(url).
                                resize(com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(activity.getApplicationContext(), 50), com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(activity.getApplicationContext(), 50)).into(activity.avatarView);
                        UserHelper.setHeadImgUrl(url);
                    }
                    if (element != null && !element.isJsonNull() && !element.isJsonPrimitive() && element.isJsonObject() && element.getAsJsonObject().has("userBackgroundUrl")) {
                        String backgroundUrl = element.getAsJsonObject().get("userBackgroundUrl").getAsString();
                        UserHelper.setUserBackgroundUrl(backgroundUrl);
                    }
                    // Empty submitted values are skipped, so a field the user left blank keeps its
                    // stored value; the signature is only stored, not shown here.
                    if (!TextUtils.isEmpty(nickName)) {
                        activity.nickNameView.setText(nickName);
                        UserHelper.setNickName(nickName);
                    }
                    if (!TextUtils.isEmpty(signature)) {
                        UserHelper.setUserIntro(signature);
                    }
                    EventBus.getDefault().post("event_update_user_info");
                } else {
                    activity.toastUnlessEmpty(fmHttpResponse.getMsg());
                }
            }
        }
    }
}
