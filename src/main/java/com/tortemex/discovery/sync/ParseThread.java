/*
 * Runs on its own thread to turn one response string into DynamicResponseModel objects and pass a
 * non-empty list to ListenDynamicSync.handleResponses.
 */
package com.tortemex.discovery.sync;

import com.tortemex.discovery.model.httpModel.DynamicResponseModel;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class ParseThread extends Thread {
    final ParseInBackgroundListener listener;
    final String response;
    ParseThread(ParseInBackgroundListener listener,String response){
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
        // A null envelope, a non-success code or null data each end the thread without any
        // callback.
        if (fmHttpResponse == null || !ApiRequests.isSuccessCode(fmHttpResponse.getCode())) {
            return;
        }
        com.google.gson.JsonElement data = fmHttpResponse.getData();
        if (data == null) {
            return;
        }
        // The TypeToken subclass keeps the full generic type, so JsonUtils can build typed
        // DynamicResponseModel elements.
        Type type = new ParseThreadTypeToken(this).getType();
        ArrayList<DynamicResponseModel> models = JsonUtils.fromJsonList(data.toString(), type);
        // A null or empty list is dropped without calling ListenDynamicSync.
        if(models != null && models.size() > 0){
            ListenDynamicSync.handleResponses(models);
        }
    }
}
