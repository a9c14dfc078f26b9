/*
 * Parses a paged program-list response for MyProgramActivity, appends the programs to the
 * activity's list and publishes the accumulated list on the EventBus. The raw string goes through
 * ApiRequests.parseResponse and its success-code check, and the data object must carry a "list"
 * array and a "count" total. On a non-empty page the activity's page counter advances before the
 * event is posted, so subscribers see the incremented page number.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.event.ProgramListHolder;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Handles returned response to parse gson type.
 */
class MyProgramGsonListener implements Response.Listener<String> {

    final MyProgramActivity activity;

    MyProgramGsonListener(MyProgramActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void parseProgramResponse(String response) {
        // Loading stops first, so it ends even when the response is empty or rejected below.
        activity.listView.finishLoading();
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            if (httpResponse == null) {
                return;
            }
            if (ApiRequests.isSuccessCode(httpResponse.getCode())) {
                com.google.gson.JsonElement data = httpResponse.getData();
                // Only an object payload is parsed; null, primitive or array data returns quietly
                // without registering receivers.
                if (data == null || data.isJsonNull() || data.isJsonPrimitive() || data.isJsonArray()) {
                    return;
                }
                com.google.gson.JsonObject json = data.getAsJsonObject();
                // Both keys are required, since JsonObject.get returns null for a missing key.
                com.google.gson.JsonArray list = json.get("list").getAsJsonArray();
                activity.totalCount = json.get("count").getAsInt();
                Type type = new MyProgramListTypeToken(this).getType();
                ArrayList<Program> returnedList = JsonUtils.fromJsonList(list.toString(), type);
                // An empty page leaves programs and page unchanged and posts no event, although
                // totalCount has already been updated above.
                if (returnedList != null && returnedList.size() > 0) {
                    activity.programs.addAll(returnedList);
                    activity.page++;
                    de.greenrobot.event.EventBus.getDefault().post(new ProgramListHolder(activity.page, activity.programs, activity.totalCount));
                }
                // Runs on every successful object response, including an empty page.
                activity.registerReceivers();
            } else {
                // A non-success code gets the same no-network toast as a transport error.
                ToastUtils.showNoNetworkToast(activity.getApplicationContext());
            }
        }
    }

    @Override
    public void onResponse(String response) {
        parseProgramResponse(response);
    }
}
