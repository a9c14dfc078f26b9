/*
 * Processes one page of the ranking reply for AudioListSingleFragment. It first ends the list's
 * loading indicator, then, on a success code, writes the user's own rank into the footer, appends
 * the page's rows to the shared items list and either creates the FriendsAdapter or refreshes it.
 * Paging ends when the item count reaches the server's count or a page comes back empty, and
 * pageSize is advanced after each non-empty page.
 */
package com.tortemex.discovery.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class RankResponseListener implements Response.Listener {
    final AudioListSingleFragment fragment;

    RankResponseListener(AudioListSingleFragment fragment) {
        this.fragment = fragment;
    }

    public void handleRankResponse(String response) {
        try {
            // Called before any parsing so the loading indicator stops even when the reply is
            // empty, fails or throws.
            fragment.listView.finishLoading();
            if (!TextUtils.isEmpty(response)) {
                FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
                if (httpResponse != null && ApiRequests.isSuccessCode(httpResponse.getCode())) {
                    com.google.gson.JsonObject data = httpResponse.getData().getAsJsonObject();
                    fragment.footerCount = Integer.valueOf(data.get("myLevel").getAsString());
                    int count = Integer.valueOf(data.get("count").getAsString());
                    // A myLevel of 0, or a level above the total count, is treated as not being on
                    // the list.
                    if (fragment.footerCount == 0 || fragment.footerCount > count) {
                        // 未进入榜单
                        fragment.footerText.setText("还没进入榜单，加油哦！点击查看攻略");
                    } else {
                        // 显示"排在XX名，加油哦！点击查看攻略"
                        int len = ("" + fragment.footerCount).length();
                        if (fragment.footerCount == 1) {
                            SpannableStringBuilder style = new SpannableStringBuilder("排在第1名，好厉害！点击查看规则");
                            // The span 3 to 4 covers the "1" after the three leading characters.
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#fa6c2a")), 3, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            fragment.footerText.setText(style);
                        } else {
                            SpannableStringBuilder style = new SpannableStringBuilder("排在第" + fragment.footerCount + "名，加油哦！点击查看攻略");
                            // The number starts at index 3; for rank 25, len is 2 and the span
                            // covers indices 3 to 5, the characters "25".
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#fa6c2a")), 3, 3 + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            fragment.footerText.setText(style);
                        }
                    }
                    // 显示数据
                    com.google.gson.JsonElement value = data.get("list");
                    Type type = (new ListenFriendsListType(this)).getType();
                    ArrayList<ListenFriends> list = JsonUtils.fromJsonList(value.toString(), type);
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Marks each loaded row as type 1, which FriendsAdapter maps to view
                            // type 1.
                            list.get(i).setType(1);
                        }
                        fragment.items.addAll(list);
                        if (fragment.adapter == null) {
                            fragment.adapter = new FriendsAdapter(fragment);
                            fragment.listView.setAdapter(fragment.adapter);
                        } else {
                            fragment.adapter.notifyDataSetChanged();
                        }
                        // Paging ends here only when the accumulated rows equal the reported count
                        // exactly.
                        if (fragment.items.size() == count) { // 已经加载全部数据
                            fragment.loading = true;
                            fragment.listView.setNoMoreToLoad();
                        }
                        // Advanced only after a page that brought rows; an empty page leaves it
                        // unchanged.
                        fragment.pageSize++;
                    } else {
                        // An empty page stops paging. When no rows were loaded at all, it also
                        // replaces the list with a single tip row.
                        if (fragment.items.isEmpty()) {
                            fragment.footerText.setText("还没进入榜单，加油哦！点击查看攻略");
                            fragment.listView.setAdapter(new EmptyStateAdapter(fragment, fragment.getActivity()));
                        }
                        fragment.loading = true;
                        fragment.listView.setNoMoreToLoad();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing key or a non-numeric myLevel or count, is printed and
            // swallowed; steps already done before it, like the footer text, stay applied.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleRankResponse((String) response);
    }
}
