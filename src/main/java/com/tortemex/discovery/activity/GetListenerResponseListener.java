/*
 * Merges a friends reply into the activity's listeners list. handleFriendsResponse hides the
 * progress view, parses the reply and, on a success code, reads the data object's list array as
 * ListenFriends entries. New entries go ahead of those already held, and the fetched count is
 * saved to preferences. The list view gets its adapter on the first non-empty result and is
 * refreshed after that.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

class GetListenerResponseListener implements Response.Listener<String> {

    final GetListenerActivity activity;

    GetListenerResponseListener(GetListenerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleFriendsResponse(response);
    }

    public void handleFriendsResponse(String response) {
        try {
            activity.progressView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(response)) {
                FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
                if (fmHttpResponse != null && ApiRequests.isSuccessCode(fmHttpResponse.getCode())) {
                    JsonElement element = fmHttpResponse.getData();
                    // These lookups assume data is an object with a list field; anything else
                    // throws, and the catch below abandons the rest of the update.
                    JsonObject elementObject = element.getAsJsonObject();
                    JsonElement listElement = elementObject.get("list");
                    Type listType = new GetListenerFriendsListType(this).getType();
                    ArrayList<ListenFriends> list = JsonUtils.fromJsonList(listElement.toString(), listType);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setType(0);
                    }
                    // total counts only this fetch: with 3 fetched and 2 already held, total is 3
                    // while listeners ends with 5, the 3 new entries first.
                    activity.total = list.size();
                    PrefsManager.getInstance().putInt("familiarfriendsnum", activity.total);
                    list.addAll(activity.listeners);
                    activity.listeners.clear();
                    activity.listeners.addAll(list);
                    if (list.size() > 0) {
                        // The adapter is created on the first non-empty result; an empty merged
                        // list leaves the view as it is.
                        if (activity.adapter == null) {
                            activity.adapter = new FriendsAdapter(activity);
                            activity.listView.setAdapter(activity.adapter);
                        } else {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
