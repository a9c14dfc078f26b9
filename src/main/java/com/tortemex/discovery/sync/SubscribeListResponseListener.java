/*
 * Handles a subscription list reply. After a success code with non-null data, it records the
 * current time, turns the data into Program objects and passes them, with the key and force flag,
 * to SubscribeManager.startSubscribeSync.
 */
package com.tortemex.discovery.sync;

import com.android.volley.Response;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class SubscribeListResponseListener implements Response.Listener<String> {
  final String key;
  final boolean force;

  SubscribeListResponseListener(String key, boolean force) {
    this.key = key;
    this.force = force;
  }

  @Override public void onResponse(String response) {
    handleSubscribeResponse(response);
  }

  public void handleSubscribeResponse(String response) {
    FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
    if (fmHttpResponse == null || !ApiRequests.isSuccessCode(fmHttpResponse.getCode())) {
      return;
    }
    com.google.gson.JsonElement data = fmHttpResponse.getData();
    if(data != null){
      Type type = new SubscribeListTypeToken(this).getType();
      // The time is stored before parsing, so it is recorded on every reply that has data.
      PrefsManager.getInstance().putLong("requestsubscribletime", System.currentTimeMillis());
      ArrayList<Program> programs = JsonUtils.fromJsonList(data.toString(), type);
      // Unlike the dynamic-update listeners, this passes the list on without checking that it is
      // non-empty.
      SubscribeManager.startSubscribeSync(key,programs,force);
    }
  }
}
