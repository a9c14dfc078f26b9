/*
 * Volley listener for the city list request. It casts the raw response to String, and only when
 * that parses to a success-coded envelope with non-null data does it pass the data's string form
 * to LiveListCityActivity.parseCities. An empty, unparseable or failed response is dropped with no
 * feedback.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class CityListResponseListener
    implements Response.Listener
{

    final LiveListCityActivity activity;

    CityListResponseListener(LiveListCityActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void handleResponse(String s) {
        if(!TextUtils.isEmpty(s)) {
            FMHttpResponse fmhttpresponse =  ApiRequests.parseResponse(s);
            if (fmhttpresponse != null && ApiRequests.isSuccessCode(fmhttpresponse.getCode()) && fmhttpresponse.getData() != null) {
                String data = fmhttpresponse.getData().toString();
                activity.parseCities(data);
            }
        }
    }

    @Override
    public void onResponse(Object obj)
    {
        handleResponse((String) obj);
    }
}
