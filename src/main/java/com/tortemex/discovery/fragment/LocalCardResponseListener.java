/*
 * Validates a local card response and caches it. When the FMHttpResponse has code 0 and data that
 * parses as a Card list, the data JSON is saved under "main_local_card" and message 5 is sent, on
 * which the handler calls fetchConfig. An empty body, a failed parse, a non-zero code or null data
 * sends message 6, which ends loading with a default toast.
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

class LocalCardResponseListener
    implements Response.Listener
{

    final MainFragment fragment;

    LocalCardResponseListener(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void handleResponse(String response)
    {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmhttpresponse = ApiRequests.parseResponse(response);
            if (fmhttpresponse != null && fmhttpresponse.getCode() == 0 && fmhttpresponse.getData() != null) {
                Type type = (new LocalCardListTypeToken(this)).getType();
                // the data is only cached when it parses as a card list
                if ((ArrayList)JsonUtils.fromJsonList(fmhttpresponse.getData().toString(), type) != null) {
                    // The save happens before message 5 is queued, so the stored cards are already
                    // present when the handler reacts.
                    PrefsManager.getInstance().putString("main_local_card", fmhttpresponse.getData().toString());
                    fragment.handler.sendEmptyMessage(5);
                } else
                {
                    fragment.handler.sendEmptyMessage(6);
                }
            } else
            {
                fragment.handler.sendEmptyMessage(6);
            }
        } else
        {
            fragment.handler.sendEmptyMessage(6);
        }
    }

    public void onResponse(Object response)
    {
        handleResponse((String)response);
    }
}
