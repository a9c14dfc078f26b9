package com.tortemex.discovery.sync;

import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

/**
 * Parses off the delivery thread. It calls FavoriteManager only when the data and ids are non-null
 * and the id array is not empty.
 */
class ProgramFetchThread extends Thread {
    final ProgramFetchListener listener;
    final String response;
    ProgramFetchThread(ProgramFetchListener listener,String response){
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
        if (fmHttpResponse == null || !ApiRequests.isSuccessCode(fmHttpResponse.getCode())) {
            return;
        }
        com.google.gson.JsonElement data = fmHttpResponse.getData();
        if (data != null) {
            com.google.gson.JsonArray ids = data.getAsJsonArray();
            if (ids != null && ids.size() > 0) {
                FavoriteManager.applyRemoteFavorites(listener.url, ids);
            }
        }
    }
}
