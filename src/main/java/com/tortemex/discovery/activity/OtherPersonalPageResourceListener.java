/*
 * Parses one page of the viewed user's audio list and shows it in the activity's list view.
 * Success requires the "code" string "0"; the data object supplies listResourceCount as the total
 * and listResource as the page. Returned audios are appended to activity.audios and programPage
 * advances. The adapter is then chosen by the total: an EmptyAlbumAdapter when it is 0, otherwise
 * an AudioListAdapter, each created once and afterwards only notified.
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
 * Handles resource list response.
 */
class OtherPersonalPageResourceListener implements Response.Listener<String> {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageResourceListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void parseResourceResponse(String json) {
        activity.progressView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(json)) {
            // finishLoading runs only for a non-empty body, while the progress view above is
            // hidden in every case.
            activity.listView.finishLoading();
            try {
                JSONObject object = new JSONObject(json);
                if (object.getString("code").equals("0")) {
                    JSONObject data = object.getJSONObject("data");
                    // The count arrives as a string and is parsed here; a non-numeric value throws
                    // NumberFormatException, which the catch below handles by skipping the rest of
                    // the page.
                    activity.totalAudios = Integer.valueOf(data.getString("listResourceCount"));
                    JSONArray audios = data.getJSONArray("listResource");
                    // Replaced rather than added to, so listOffset holds only the latest page's
                    // size, e.g. 20 even after three pages.
                    activity.listOffset = audios.length(); // 存下实际返回了多少列表项
                    Type type = new OtherPersonalPageAudioListTypeToken(this).getType();
                    ArrayList<DemandAudio> returnedList = JsonUtils.fromJsonList(audios.toString(), type);
                    if (returnedList != null && returnedList.size() > 0) {
                        activity.audios.addAll(returnedList);
                        activity.programPage++;
                    }
                    // The branch tests the server total, not the list size, so a total of 0 shows
                    // the empty adapter even if earlier pages filled audios.
                    if (activity.totalAudios == 0) {
                        if (activity.recordAdapter == null) {
                            activity.recordAdapter = new EmptyAlbumAdapter(activity, activity, 0);
                            activity.listView.setAdapter(activity.recordAdapter);
                            activity.listView.setDivider(null);
                        } else {
                            activity.recordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (activity.listAdapter == null) {
                            activity.listAdapter = new AudioListAdapter(activity, activity);
                            activity.listView.setAdapter(activity.listAdapter);
                        } else {
                            activity.listAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including JSON errors and a bad count, is only logged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(String response) {
        parseResourceResponse(response);
    }
}
