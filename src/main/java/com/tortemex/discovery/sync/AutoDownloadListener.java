/*
 * Handles a successful reply carrying program updates: it unwraps the response envelope, turns its
 * data array into DynamicResponseModel objects, optionally records how many arrived, and passes a
 * non-empty list to ListenDynamicSync.saveInBackground together with the flags and list given at
 * construction.
 */
package com.tortemex.discovery.sync;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.DynamicResponseModel;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class AutoDownloadListener implements Response.Listener<String> {

  final boolean reportEnabled;
  /**
   * Passed unchanged as the third argument of saveInBackground; inside onResponse a local list of
   * the same name shadows it.
   */
  final List models;
  final int downloadType;

  AutoDownloadListener(boolean reportEnabled, List models,int downloadType) {
    this.reportEnabled = reportEnabled;
    this.models = models;
    this.downloadType = downloadType;
  }

  @Override public void onResponse(String response) {
    FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
    // A null envelope, a non-success code or null data each end handling silently.
    if (fmHttpResponse == null || !ApiRequests.isSuccessCode(fmHttpResponse.getCode()) || fmHttpResponse.getData() == null) {
      return;
    }
    com.google.gson.JsonElement data = fmHttpResponse.getData();
    Type type = new AutoDownloadTypeToken(this).getType();
    ArrayList<DynamicResponseModel> models = JsonUtils.fromJsonList(data.toString(), type);
    if(reportEnabled){
      PrefsManager.getInstance().putInt("autodownloadProgramcount", models.size());
    }
    if (models != null && models.size() > 0) {
      ListenDynamicSync.saveInBackground(models, reportEnabled,this.models,this.downloadType);
    }
  }
}
