/*
 * Handles one page of the user's demand audio list. It ends the list view's loading state, parses
 * the reply, appends the audios to activity.audios and advances activity.nextPage. It then shows
 * them through a MyAudioAdapter created on first use, or reveals coverImage2 when the server
 * reports no items.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * My audio page response listener.
 */
class MyAudioPageResponseListener implements Response.Listener<String> {
    final MyAudioActivity activity;

    MyAudioPageResponseListener(MyAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            // finishLoading runs only for a non-empty reply; an empty body leaves the list view in
            // its loading state.
            activity.listView.finishLoading();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("code").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // itemCount holds the server's total, while totalCount below holds only the
                    // size of this page's list. For example, count 25 with 10 entries gives
                    // itemCount 25 and totalCount 10.
                    activity.itemCount = Integer.valueOf(data.getString("count"));
                    JSONArray demandAudiosArray = data.getJSONArray("list");
                    activity.totalCount = demandAudiosArray.length();
                    Type type = new DemandAudioListTypeToken(this).getType();
                    ArrayList<DemandAudio> demandAudios = JsonUtils.fromJsonList(demandAudiosArray.toString(), type);
                    // Pages are only appended and never cleared first, and an empty page does not
                    // advance nextPage.
                    if (demandAudios != null && demandAudios.size() > 0) {
                        activity.audios.addAll(demandAudios);
                        activity.nextPage++;
                    }

                    // With a total of 0, coverImage2 is shown and no adapter is set. Otherwise the
                    // adapter is created once and refreshed afterwards, since it reads
                    // activity.audios directly.
                    if (activity.itemCount == 0) {
                        activity.coverImage2.setVisibility(View.VISIBLE);
                    } else {
                        if (activity.listAdapter == null) {
                            activity.listAdapter = new MyAudioAdapter(activity, activity);
                            activity.listView.setAdapter(activity.listAdapter);
                        } else {
                            activity.listAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
