/*
 * Alternative parser for program-list responses that reads the envelope with org.json rather than
 * ApiRequests. Success means the "code" string equals "0", and the programs come from
 * data.listProgram. It updates the same activity state as MyProgramGsonListener: it appends
 * programs, advances the page, posts a ProgramListHolder event and registers receivers.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.event.ProgramListHolder;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles returned response to parse json object type.
 */
class MyProgramJsonListener implements Response.Listener<String> {

    final MyProgramActivity activity;

    MyProgramJsonListener(MyProgramActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void parseProgramJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.getString("code").equals("0")) {
                    JSONObject data = object.getJSONObject("data");
                    // A missing listProgramCount keeps the previous total; e.g. an earlier total
                    // of 40 stays 40.
                    activity.totalCount = data.optInt("listProgramCount", activity.totalCount);
                    // listProgram is required: getJSONArray throws JSONException when it is
                    // absent, and the catch below then skips the append and the receiver
                    // registration.
                    JSONArray programs = data.getJSONArray("listProgram");
                    Type type = new ProgramJsonListTypeToken(this).getType();
                    ArrayList<Program> returnedList = JsonUtils.fromJsonList(programs.toString(), type);
                    if (returnedList != null && returnedList.size() > 0) {
                        activity.programs.addAll(returnedList);
                        activity.page++;
                        de.greenrobot.event.EventBus.getDefault().post(new ProgramListHolder(activity.page, activity.programs, activity.totalCount));
                    }
                    activity.registerReceivers();
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing code or data key is only logged, with no toast and
                // no state change.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(String response) {
        parseProgramJson(response);
    }
}
