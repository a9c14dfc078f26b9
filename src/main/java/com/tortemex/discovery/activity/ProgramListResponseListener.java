/*
 * Parses a program-list page returned as a JSON string and appends its programs to the activity's
 * list. It then shows either the program adapter or, when nothing has loaded, an empty
 * placeholder. albumPage advances only when a page brings items. pageCount is refreshed from
 * listProgramCount for the adapter's paging check.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.toolbox.JsonUtils;

// 获取节目列表回调
class ProgramListResponseListener implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    final OtherPersonalPageActivity activity;

    /*package*/ ProgramListResponseListener(@NonNull OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    private void handleResponse(String data) {
        // The progress view is hidden before any check, so every outcome clears it.
        activity.progressView.setVisibility(View.GONE);

        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(data);
            // Any code other than "0", including a missing code, leaves all state untouched.
            if (!object.optString("code").equals("0")) {
                return;
            }

            // A missing data object throws JSONException, which is logged at the end.
            JSONObject dataObject = object.getJSONObject("data");
            // The previous pageCount is kept when the field is absent.
            activity.pageCount = dataObject.optInt("listProgramCount", activity.pageCount);
            JSONArray programArray = dataObject.optJSONArray("listProgram");
            // 解析专辑
            Type type = new OtherPersonalPageProgramListTypeToken(this).getType();
            ArrayList<Program> items = programArray == null ? null : JsonUtils.fromJsonList(programArray.toString(), type);
            if (items != null && items.size() > 0) {
                // getPlayer runs only for the first page that brings items. For example, with 10
                // items albumPage goes from 1 to 2 and programs grows by 10.
                if (activity.albumPage == 1) {
                    activity.getPlayer();
                }

                activity.programs.addAll(items);
                activity.albumPage++;
            }

            if (activity.programs.size() <= 0) {
                if (activity.recordAdapter == null) {
                    // Type 1 makes the placeholder say the user has no albums.
                    activity.recordAdapter = new EmptyAlbumAdapter(activity, activity, 1);
                    activity.listView.setAdapter(activity.recordAdapter);
                    activity.listView.setDivider(null);
                } else {
                    activity.recordAdapter.notifyDataSetChanged();
                }
            } else {
                if (activity.adapterHelper == null) {
                    activity.adapterHelper = new ProgramAdapter(activity, activity, activity.programs);
                    activity.adapterHelper.setItemClickListener(new OtherPersonalPageProgramItemClickListener(this));
                    activity.recentList.setAdapter(activity.adapterHelper);
                } else {
                    activity.adapterHelper.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
