/*
 * Turns one page of a follow-list reply into rows. handleFollowResponse parses the string and, for
 * a success code with an object data field, reads count to set the empty state. It then appends
 * the list array's User entries to activity.followers. The adapter is notified and page is
 * advanced only when a batch holds at least one user.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Volley Response Listener
 */
class FollowResponseListener implements Response.Listener<String> {

    final FollowActivity activity;
    /**
     * userId and targetUserId are compared with equals to tell whether the list belongs to the
     * viewer, so userId must not be null.
     */
    final String userId;
    final String targetUserId;

    FollowResponseListener(FollowActivity activity, String userId, String targetUserId) {
        this.activity = activity;
        this.userId = userId;
        this.targetUserId = targetUserId;
    }

    @Override
    public void onResponse(String response) {
        handleFollowResponse(response);
    }

    /**
     * listView.finishLoading() runs first, so it happens for every response, the same as in the error path.
     */
    public void handleFollowResponse(String response) {
        activity.listView.finishLoading();
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
            if (fmHttpResponse != null && ApiRequests.isSuccessCode(fmHttpResponse.getCode())) {
                JsonElement element = fmHttpResponse.getData();
                // Any other reply, including a parse failure or a non-object data field, leaves
                // the list and the empty views untouched.
                if (element != null && !element.isJsonNull() && !element.isJsonPrimitive() && element.isJsonObject()) {
                    JsonObject jsonObject = element.getAsJsonObject();
                    // The empty state follows the count field. The viewer's own list uses
                    // setEmptyVisibility; another user's list shows emptyText with the empty text
                    // the screen was opened with.
                    activity.totalCount = jsonObject.get("count").getAsInt();
                    if (activity.totalCount == 0) {
                        if (userId.equals(targetUserId)) {
                            activity.setEmptyVisibility(View.VISIBLE);
                        } else {
                            activity.emptyText.setVisibility(View.VISIBLE);
                            activity.emptyText.setText(activity.name);
                        }
                    } else {
                        activity.setEmptyVisibility(View.GONE);
                        activity.emptyText.setVisibility(View.GONE);
                    }
                    JsonArray jsonArray = jsonObject.get("list").getAsJsonArray();
                    // FollowUserListType captures ArrayList<User>, so Gson keeps the element type
                    // when JsonUtils parses the array text.
                    Type listType = new FollowUserListType(this).getType();
                    ArrayList<User> followers = JsonUtils.fromJsonList(jsonArray.toString(), listType);
                    // A non-empty batch hides both empty views again, so rows win even when count
                    // was 0: count 0 with two users in list ends with the empty views hidden and
                    // followers grown by two.
                    if (followers != null && followers.size() > 0) {
                        activity.setEmptyVisibility(View.GONE);
                        activity.emptyText.setVisibility(View.GONE);
                        activity.followers.addAll(followers);
                        activity.adapter.notifyDataSetChanged();
                        activity.page += 1;
                    }
                }
            }
        }
    }
}
