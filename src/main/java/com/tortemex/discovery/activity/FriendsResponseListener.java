/*
 * Parses a friends-list response and stores the number of entries under the
 * "familiarfriendsnumnew" preference. The raw Volley response is cast to String and passed to
 * handleFriendsResponse. That method uses FriendsTypeToken to give Gson the generic list type.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.ApiRequests;

import java.lang.reflect.Type;
import java.util.ArrayList;

class FriendsResponseListener implements Response.Listener {
    final StartActivity activity;

    FriendsResponseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a String; any other type throws ClassCastException
        // here, outside the try block below.
        handleFriendsResponse((String) response);
    }

    public void handleFriendsResponse(String response) {
        // Any exception during parsing is printed and swallowed, and the stored count stays
        // unchanged. Examples are a null data object or a missing "list" element, which makes
        // jsonElement null.
        try {
            if (!TextUtils.isEmpty(response)) {
                FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
                if (fmHttpResponse != null && ApiRequests.isSuccessCode(fmHttpResponse.getCode())) {
                    com.google.gson.JsonElement jsonElement = fmHttpResponse.getData().getAsJsonObject().get("list");
                    Type listListenType = new FriendsTypeToken(this).getType();
                    ArrayList<ListenFriends> listenFriendsArrayList = JsonUtils.fromJsonList(jsonElement.toString(), listListenType);
                    PrefsManager.getInstance().putInt("familiarfriendsnumnew", listenFriendsArrayList.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
