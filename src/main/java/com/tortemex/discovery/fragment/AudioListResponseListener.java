/*
 * Volley success callback that fills the audio list fragment one page at a time from a JSON body
 * whose data holds myLevel, count and list. It first ends the list view's loading state, then
 * builds the footer text by comparing the rank (myLevel) against the board size (count). It then
 * parses list into ListenFriends entries, marks each with type 1 and appends them to
 * fragment.items. The adapter is created on the first non-empty page and only notified after that;
 * paging stops once items reaches count or a page comes back empty.
 */
package com.tortemex.discovery.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class AudioListResponseListener implements Response.Listener<String> {
    final AudioListFragment fragment;

    AudioListResponseListener(AudioListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Runs before any parsing, so the loading state is cleared even when the body is
            // empty, unsuccessful or malformed.
            fragment.listView.finishLoading();
            if (!TextUtils.isEmpty(response)) {
                FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
                if (fmHttpResponse != null && ApiRequests.isSuccessCode(fmHttpResponse.getCode())) {
                    JsonObject mainJson = fmHttpResponse.getData().getAsJsonObject();
                    // myLevel and count arrive as strings; a missing key or a non-numeric value
                    // throws and lands in the catch below, leaving the list unchanged.
                    fragment.footerCount = Integer.valueOf(mainJson.get("myLevel").getAsString());
                    int count = Integer.valueOf(mainJson.get("count").getAsString());
                    // A rank of 0 or a rank beyond the board, e.g. myLevel 120 with count 100,
                    // shows the not-ranked footer.
                    if (fragment.footerCount == 0 || fragment.footerCount.intValue() > count) {
                        fragment.footerText.setText("还没进入总榜，加油哦！点击查看攻略");
                    } else {
                        // Number of digits in the rank, used as the span length: rank 12 gives 2,
                        // so the highlight covers characters 3 to 5, right after the
                        // three-character prefix.
                        int topPadding = ("" + String.valueOf(fragment.footerCount)).length();
                        if (fragment.footerCount.intValue() == 1) {
                            SpannableStringBuilder spanString = new SpannableStringBuilder("排在第1名，好厉害！点击查看规则");
                            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#fa6c2a")), 3, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            fragment.footerText.setText(spanString);
                        } else {
                            SpannableStringBuilder spanString = new SpannableStringBuilder("排在第" + String.valueOf(fragment.footerCount) + "名，加油哦！点击查看攻略");
                            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#fa6c2a")), 3, 3 + topPadding, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            fragment.footerText.setText(spanString);
                        }
                    }
                    JsonElement array = mainJson.get("list");
                    Type type = new ListenFriendsType(this).getType();
                    ArrayList<ListenFriends> audios = JsonUtils.fromJsonList(array.toString(), type);
                    if (audios.size() > 0) {
                        for (int i = 0; i < audios.size(); i++) {
                            audios.get(i).setType(1);
                        }
                        // Appends rather than replaces, so each response adds the next page to the
                        // rows already shown.
                        fragment.items.addAll(audios);
                        if (fragment.adapter == null) {
                            fragment.adapter = new AudioListAdapter(fragment);
                            fragment. listView.setAdapter(fragment.adapter);
                        } else {
                            fragment.adapter.notifyDataSetChanged();
                        }
                        // count is the total number of entries: with count 45 and pages of 15, the
                        // third page brings items to 45 and paging stops.
                        if (fragment.items.size() == count) {
                            fragment.listView.setNoMoreToLoad();
                            fragment.loading = true;
                        }
                    } else {
                        // An empty page also ends paging, even while items is still below count.
                        fragment.loading = true;
                        fragment.listView.setNoMoreToLoad();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
