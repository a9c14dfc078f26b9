/*
 * Handles a ranking-list page reply. It reads the user's rank and the total count from the data
 * object, writes a rank message into the header text, then parses the page's users and appends
 * them to the activity's shared list. The first non-empty page creates and attaches the adapter,
 * and later pages only notify it. activity.page advances only when a page brings users, and
 * activity.loading becomes true once the list reaches count or a page comes back empty.
 */
package com.tortemex.discovery.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.ApiRequests;

import java.lang.reflect.Type;
import java.util.ArrayList;

class ListenerListLoadListener implements Response.Listener {

    final GetListenerListActivity activity;

    ListenerListLoadListener(GetListenerListActivity activity) {
        this.activity = activity;
    }

    public void handleListenerListResponse(String response) {
        try {
            // The indicators are cleared first, so they stop even when the reply is empty,
            // unsuccessful or throws below.
            activity.progressView.setVisibility(View.GONE);
            activity.listView.finishLoading();
            if (!TextUtils.isEmpty(response)) {
                FMHttpResponse resp = ApiRequests.parseResponse(response);
                if (resp != null && ApiRequests.isSuccessCode(resp.getCode())) {
                    JsonObject jsonObject = resp.getData().getAsJsonObject();
                    // total stays on the activity because FollowButtonClickListener puts it into
                    // the share text.
                    activity.total = Integer.valueOf(jsonObject.get("myLevel").getAsString());
                    int count = Integer.valueOf(jsonObject.get("count").getAsString());
                    // A rank of 0, or a rank above count, is treated as unranked; for example,
                    // total 150 with count 100 shows the encouragement text.
                    if (activity.total == 0 || activity.total > count) {
                        activity.rankText.setText("还没进入榜单，加油哦！点击查看攻略");
                    } else {
                        String rankStr = activity.total + "";
                        int len = rankStr.length();
                        if (activity.total == 1) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder("排在第1名，好厉害！点击查看规则");
                            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#fa6c2a"));
                            // Offsets 3 to 4 cover the single digit "1" after the three-character
                            // prefix.
                            ssb.setSpan(fcs, 3, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            activity.rankText.setText(ssb);
                        } else {
                            SpannableStringBuilder ssb = new SpannableStringBuilder("排在第" + activity.total + "名，加油哦！点击查看攻略");
                            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#fa6c2a"));
                            // The span starts after the three-character prefix and covers len
                            // digits; for example, total 27 has len 2 and colours offsets 3 to 5.
                            ssb.setSpan(fcs, 3, 3 + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            activity.rankText.setText(ssb);
                        }
                    }
                    JsonElement jsonElement = jsonObject.get("list");
                    // A TypeToken subclass keeps the generic list type, which a plain class
                    // literal would lose to erasure.
                    Type type = new ListenFriendsListTypeToken(this).getType();
                    ArrayList<ListenFriends> listenFriendsList = JsonUtils.fromJsonList(jsonElement.toString(), type);
                    if (listenFriendsList.size() > 0) {
                        for (int i = 0; i < listenFriendsList.size(); ++i) {
                            // Type 1 makes each loaded item use view type 1 in the adapter.
                            listenFriendsList.get(i).setType(1);
                        }
                        activity.listeners.addAll(listenFriendsList);
                        if (activity.adapter == null) {
                            activity.adapter = new ListenerListAdapter(activity);
                            activity.listView.setAdapter(activity.adapter);
                        } else {
                            activity.adapter.notifyDataSetChanged();
                        }
                        // When the appended total equals count, no further page is expected, so
                        // loading is marked done.
                        if (activity.listeners.size() == count) {
                            activity.loading = true;
                            activity.listView.finishLoading();
                        }
                        ++activity.page;
                    } else {
                        activity.loading = true;
                        activity.listView.finishLoading();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing field or an unparseable number, is only printed,
            // and steps already applied before it stay in place.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleListenerListResponse((String) response);
    }
}
