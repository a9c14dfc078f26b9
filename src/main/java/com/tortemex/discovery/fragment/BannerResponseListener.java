/*
 * Validates a banner response and caches it. When the parsed FMHttpResponse has code 0 and data
 * that parses as a BannerData list, the data JSON is saved under "main_banner" and message 1 is
 * sent. Every other outcome sends message 2. The handler then loads cached data with 0 on success
 * or 2 on failure.
 */
package com.tortemex.discovery.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

class BannerResponseListener
    implements Response.Listener
{

    final MainFragment fragment;

    BannerResponseListener(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void handleResponse(String response)
    {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmhttpresponse = ApiRequests.parseResponse(response);
            if (fmhttpresponse != null && fmhttpresponse.getCode() == 0 && fmhttpresponse.getData() != null) {
                Type type = (new BannerListTypeToken(this)).getType();
                // the data is only cached when it parses as a banner list
                if ((ArrayList)JsonUtils.fromJsonList(fmhttpresponse.getData().toString(), type) != null) {
                    // The parsed list is discarded. Only the data's toString() JSON is stored, and
                    // getData() is called again to produce it.
                    PrefsManager.getInstance().putString("main_banner", fmhttpresponse.getData().toString());
                    fragment.handler.sendEmptyMessage(1);
                } else
                {
                    fragment.handler.sendEmptyMessage(2);
                }
            } else
            {
                fragment.handler.sendEmptyMessage(2);
            }
        } else
        {
            fragment.handler.sendEmptyMessage(2);
        }
    }

    public void onResponse(Object response)
    {
        handleResponse((String)response);
    }
}
