/*
 * Handles one page of the live list for a given mode. A non-empty, parseable response with a
 * success code and data is handed to the fragment's handleResponse as the data's JSON text plus
 * the mode. Every other outcome in "more" mode steps page back by one and ends the loading state,
 * and in other modes it does nothing.
 */
package com.tortemex.discovery.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class LiveListPageResponseListener implements Response.Listener<String>
{
    final LiveListFragment fragment;
    final String mode;

    LiveListPageResponseListener(LiveListFragment liveListFragment, String mode)
    {
        fragment = liveListFragment;
        this.mode = mode;
    }

    public void handleResponse(String response)
    {
        if (!TextUtils.isEmpty(response))
        {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            if (httpResponse != null)
            {
                if (ApiRequests.isSuccessCode(httpResponse.getCode()) && httpResponse.getData() != null)
                {
                    // Only the data part is passed on, as its toString() JSON text, together with
                    // the same mode this listener was built with.
                    fragment.handleResponse(httpResponse.getData().toString(), mode);
                } else if ("more".equals(mode))
                {
                    fragment.page--;
                    fragment.listView.finishLoading();
                }
            } else if ("more".equals(mode))
            {
                fragment.page--;
                fragment.listView.finishLoading();
            }
        } else if ("more".equals(mode))
        {
            fragment.page--;
            fragment.listView.finishLoading();
        }
    }

    @Override
    public void onResponse(String response)
    {
        handleResponse(response);
    }
}
