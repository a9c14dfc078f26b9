/*
 * Handles the EPG request result. A response with a success code and data is parsed from its tvepg
 * field into the fragment's epgList. A new LiveEpgAdapter is then attached and a scroll to the
 * playing entry is queued. An unparseable response, a failing code or missing data leaves the list
 * as it was.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;

class LiveEpgResponseListener implements Response.Listener<String>
{
    final LiveEpgFragment fragment;

    LiveEpgResponseListener(LiveEpgFragment liveEpgFragment)
    {
        fragment = liveEpgFragment;
    }

    public void handleResponse(String response)
    {
        FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
        if (httpResponse != null)
        {
            if (ApiRequests.isSuccessCode(httpResponse.getCode()) && httpResponse.getData() != null)
            {
                Type ListType = (new LiveEpgListType(this)).getType();
                fragment.epgList = JsonUtils.fromJsonList(httpResponse.getData().getAsJsonObject().get("tvepg").toString(), ListType);
                LiveEpgAdapter adapter = new LiveEpgAdapter(fragment, fragment.epgList);
                fragment.listView.setAdapter(adapter);
                // The scroll is posted so it runs after the list view has taken the new adapter.
                fragment.listView.post(new LiveEpgScrollRunnable(this));
            }
        }
    }

    @Override
    public void onResponse(String response)
    {
        handleResponse(response);
    }
}
