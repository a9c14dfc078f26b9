/*
 * Parses the subscribe-recommendation response into the activity's programs list and refreshes the
 * adapter. It needs a success code and object data holding a list array; any other shape changes
 * nothing except hiding the progress view. Programs the user has already subscribed to locally are
 * removed. The tip view is shown when nothing is left.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

class SubscribeResponseListener implements Response.Listener<String> {

    final RecommendSubscribeActivity activity;

    SubscribeResponseListener(RecommendSubscribeActivity
                                      recommendSubscribeActivity) {
        this.activity = recommendSubscribeActivity;
    }

    public void parseSubscribeResponse(String s) {
        // Hiding the progress view first means every outcome, including a malformed body, ends the
        // loading state.
        this.activity.progressView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(s)) {
            FMHttpResponse response = ApiRequests.parseResponse(s);
            if (response != null && ApiRequests.isSuccessCode(response.getCode())) {
                com.google.gson.JsonElement data = response.getData();
                if (data != null && !data.isJsonNull() && !data.isJsonPrimitive() && data.isJsonObject()) {
                    com.google.gson.JsonElement subscribeElm = data.getAsJsonObject().get("list");
                    if (subscribeElm != null && !subscribeElm.isJsonNull() && !subscribeElm.isJsonPrimitive() && subscribeElm.isJsonArray()) {
                        Type type = new SubscribeProgramListTypeToken(this).getType();
                        // programs is replaced, not appended to, so each response sets the whole
                        // list.
                        this.activity.programs = JsonUtils.fromJsonList(
                                subscribeElm.toString(), type);
                        if (this.activity.programs == null || this.activity.programs.size
                                () <= 0) {
                            this.activity.tipView.setVisibility(View.VISIBLE);
                            return;
                        }
                        // hide programs the user already subscribed to
                        List<Program> localSubscribePrograms = SubscribeManager
                                .getSubscribedPrograms(UserHelper.getUserId());
                        if (!(localSubscribePrograms == null || localSubscribePrograms.size()
                                <= 0)) {
                            // removeAll matches items through Program.equals, so duplicates are
                            // detected only as that method defines them.
                            this.activity.programs.removeAll(localSubscribePrograms);
                        }
                        // Example: 5 fetched programs, all subscribed locally, leave 0, so the tip
                        // is shown and the adapter is not notified.
                        if (this.activity.programs.size() > 0) {
                            this.activity.adapter.notifyDataSetChanged();
                        } else {
                            this.activity.tipView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(String response) {
        parseSubscribeResponse(response);
    }
}
