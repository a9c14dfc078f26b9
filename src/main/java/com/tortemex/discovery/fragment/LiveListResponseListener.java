/*
 * Handles a live list response. The data object's list field is parsed into LiveAudio items, and a
 * non-empty result is appended through the fragment's addLiveItems. An empty response, unparseable
 * body, failing code, empty list or parse exception ends the list view's loading state instead.
 */
package com.tortemex.discovery.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

class LiveListResponseListener implements Response.Listener<String>
{
    final LiveListFragment fragment;

    LiveListResponseListener(LiveListFragment liveListFragment)
    {
        fragment = liveListFragment;
    }

    public void handleResponse(String response)
    {
        if (!TextUtils.isEmpty(response))
        {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            if (httpResponse != null)
            {
                if (ApiRequests.isSuccessCode(httpResponse.getCode()))
                {
                    try
                    {
                        // Data is reparsed from its text with org.json so the list field can be
                        // read. Null data throws here and falls through to finishLoading.
                        JSONObject jsonObject = new JSONObject(httpResponse.getData().toString());
                        Type ListType = (new LiveAudioListType(this)).getType();
                        ArrayList<LiveAudio> audios = JsonUtils.fromJsonList(jsonObject.get("list").toString(), ListType);
                        // Only a non-empty list reaches addLiveItems. An empty list or any parse
                        // exception ends the load-more state.
                        if (audios != null && audios.size() > 0)
                        {
                            fragment.addLiveItems(audios);
                            // Returning here skips the finishLoading call below.
                            return;
                        }
                    } catch (Exception e)
                    {
                    }
                    fragment.listView.finishLoading();
                } else
                {
                    fragment.listView.finishLoading();
                }
            } else
            {
                fragment.listView.finishLoading();
            }
        } else
        {
            fragment.listView.finishLoading();
        }
    }

    @Override
    public void onResponse(String response)
    {
        handleResponse(response);
    }
}
