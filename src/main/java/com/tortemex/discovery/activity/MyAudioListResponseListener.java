/*
 * Handles one page of the user's program list. It parses the JSON reply, appends the programs to
 * activity.programs and advances activity.currentPage. It then shows them through a
 * ProgramListAdapter created on the first reply. The total it stores in activity.totalSize is what
 * ProgramListAdapter compares against before requesting another page.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * My audio list response listener.
 */
class MyAudioListResponseListener implements Response.Listener<String> {
    final MyAudioActivity activity;

    MyAudioListResponseListener(MyAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only a reply whose code field is the string 0 is used; other replies change
                // nothing. Any JSON or number error is printed and dropped, possibly after
                // totalSize has already been updated.
                if (jsonObject.getString("code").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    activity.totalSize = Integer.valueOf(data.getString("count"));
                    JSONArray programsArray = data.getJSONArray("list");
                    Type type = new ProgramListTypeToken(this).getType();
                    ArrayList<Program> programs = JsonUtils.fromJsonList(programsArray.toString(), type);
                    // An empty or unparsed page leaves currentPage unchanged, so the next load
                    // asks for the same page again. For example, page 1 with 10 programs clears
                    // the list, adds the 10, and sets currentPage to 2.
                    if (programs != null && programs.size() > 0) {
                        // clearPrograms() runs once, on the first non-empty page, before its items are
                        // appended.
                        if (activity.currentPage == 1) {
                            activity.clearPrograms();
                        }
                        activity.programs.addAll(programs);
                        activity.currentPage++;
                    }

                    // The adapter wraps activity.programs itself rather than a copy, so later
                    // pages only need notifyDataSetChanged. The item listener is set before
                    // setAdapter, so the first bind already wires the clicks.
                    if (activity.adapter == null) {
                        activity.adapter = new ProgramListAdapter(activity, activity, activity.programs);
                        activity.adapter.setItemListener(new MyAudioProgramItemClickListener(this));
                        activity.headerRecycler.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
