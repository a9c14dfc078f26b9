/*
 * Parses the card list response and hands the cards to MainFragment.sortCards, then sends message
 * 3, on which the handler calls requestAds. An empty body, a non-zero code, null data or an
 * unparsable list sends message 4 instead. Nothing is cached to preferences here.
 */
package com.tortemex.discovery.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class CardListResponseListener
    implements Response.Listener
{

    final MainFragment fragment;

    CardListResponseListener(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void handleResponse(String response)
    {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmhttpresponse = ApiRequests.parseResponse(response);
            if (fmhttpresponse != null && fmhttpresponse.getCode() == 0 && fmhttpresponse.getData() != null) {
                Type type = (new CardListTypeToken(this)).getType();
                ArrayList cards = (ArrayList)JsonUtils.fromJsonList(fmhttpresponse.getData().toString(), type);
                if (cards != null) {
                    // The sort runs before message 3 is queued, so requestAds runs only after the
                    // cards are ordered.
                    fragment.sortCards(cards);
                    fragment.handler.sendEmptyMessage(3);
                } else
                {
                    fragment.handler.sendEmptyMessage(4);
                }
            } else
            {
                fragment.handler.sendEmptyMessage(4);
            }
        } else
        {
            fragment.handler.sendEmptyMessage(4);
        }
    }

    public void onResponse(Object response)
    {
        handleResponse((String)response);
    }
}
