package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PreferenceHelper;
import com.tortemex.discovery.toolbox.ResponseParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

class FriendsResponseListener implements Response.Listener {
    final StartActivity activity;

    FriendsResponseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleFriendsResponse((String) response);
    }

    /**
     * Stores the friend list size under "familiarfriendsnumnew". Any failure, including parsing,
     * is caught and logged, leaving the stored count as it was.
     */
    public void handleFriendsResponse(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                FMHttpResponse fmHttpResponse = ResponseParser.parse(response);
                if (fmHttpResponse != null && ResponseParser.isSuccess(fmHttpResponse.getCode())) {
                    com.google.gson.q jsonElement = fmHttpResponse.getData().l().b("list");
                    Type listListenType = new FriendsTypeToken(this).b();
                    ArrayList<ListenFriends> listenFriendsArrayList = JsonUtils.parseList(jsonElement.toString(), listListenType);
                    PreferenceHelper.getInstance().putInt("familiarfriendsnumnew", listenFriendsArrayList.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
