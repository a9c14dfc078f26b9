/*
 * Shows up to three avatars of listeners, taken from a Volley string response.
 * handleListenFriendsResponse accepts only a parsed success envelope with non-null data, reads its
 * list member, and decodes it through ListenFriendsListType. All three avatar views are hidden
 * first. The first one, two or three entries are then loaded into them with Picasso, and further
 * entries are ignored. Exceptions thrown while setting up the loads are caught and dropped,
 * leaving whichever views were already made visible.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

class ListenFriendsResponseListener implements Response.Listener {
    final PlayerActivity activity;

    ListenFriendsResponseListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void handleListenFriendsResponse(String text) {
        if(!TextUtils.isEmpty(text)) {
            FMHttpResponse response;
            if((response = ApiRequests.parseResponse(text)) != null && ApiRequests.isSuccessCode(response.getCode()) && response.getData() != null) {
                // The data must be a JSON object. Its list member is serialized back to text
                // because JsonUtils decodes from a string.
                com.google.gson.JsonElement listData = response.getData().getAsJsonObject().get("list");
                Type type = (new ListenFriendsListType(this)).getType();
                ArrayList friends = JsonUtils.fromJsonList(listData.toString(), type);
                // Hiding all three first clears avatars left from an earlier response, so a
                // shorter list does not leave stale views visible.
                this.activity.avatarView3.setVisibility(View.GONE);
                this.activity.avatarView2.setVisibility(View.GONE);
                this.activity.avatarView1.setVisibility(View.GONE);
                if(friends != null) {
                    try {
                        // Show up to three avatars, newest first
                        if (friends.size() > 0) {
                            // Entries are placed in reverse order. With [A, B, C], avatarView1
                            // gets C, avatarView2 gets B and avatarView3 gets A. With [A, B],
                            // avatarView1 gets B and avatarView2 gets A.
                            if (friends.size() == 1) {
                                this.activity.avatarView1.setVisibility(View.VISIBLE);
                                Picasso.with(this.activity).load(avatarUrl(friends.get(0))).into(this.activity.avatarView1);
                            } else if (friends.size() == 2) {
                                this.activity.avatarView1.setVisibility(View.VISIBLE);
                                Picasso.with(this.activity).load(avatarUrl(friends.get(1))).into(this.activity.avatarView1);
                                this.activity.avatarView2.setVisibility(View.VISIBLE);
                                Picasso.with(this.activity).load(avatarUrl(friends.get(0))).into(this.activity.avatarView2);
                            } else {
                                this.activity.avatarView1.setVisibility(View.VISIBLE);
                                Picasso.with(this.activity).load(avatarUrl(friends.get(2))).into(this.activity.avatarView1);
                                this.activity.avatarView2.setVisibility(View.VISIBLE);
                                Picasso.with(this.activity).load(avatarUrl(friends.get(1))).into(this.activity.avatarView2);
                                this.activity.avatarView3.setVisibility(View.VISIBLE);
                                Picasso.with(this.activity).load(avatarUrl(friends.get(0))).into(this.activity.avatarView3);
                            }
                        }
                    }catch (Exception e){}
                }

            }
        }
    }

    /**
     * Returns the entry's head image URL, or null when the URL is null or only whitespace.
     * Picasso's load(String) rejects a blank path but accepts null.
     */
    private String avatarUrl(Object friend) {
        String url = ((ListenFriends) friend).getHeadImgUrl();
        return (url == null || url.trim().length() == 0) ? null : url;
    }

    @Override
    public void onResponse(Object response) {
        this.handleListenFriendsResponse((String)response);
    }
}
