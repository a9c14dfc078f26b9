/*
 * Parses an ad response and keeps only its first Advertisement. A null first entry, an empty list
 * or an empty body sends message 8. Position id 10014431 is stored as the shared banner ad with no
 * message, and any other ad becomes the shared loading ad after message 7. No exception is caught
 * here.
 */
package com.tortemex.discovery.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.util.ArrayList;

class AdResponseListener implements Response.Listener
{

    final MainFragment fragment;

    AdResponseListener(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void handleResponse(String response)
    {
        if (!TextUtils.isEmpty(response)) {
            ArrayList arraylist = (ArrayList)JsonUtils.fromJsonList(response, new AdListTypeToken(this).getType());
            if (arraylist != null && arraylist.size() > 0) {
                // Entries after index 0 are ignored.
                Advertisement advertisement = (Advertisement)arraylist.get(0);
                if (advertisement == null)
                {
                    fragment.handler.sendEmptyMessage(8);
                } else
                // this position id is kept as the banner ad without notifying the handler
                if (!TextUtils.isEmpty(advertisement.getAdPositionId()) && advertisement.getAdPositionId().equals("10014431"))
                {
                    MainFragment.bannerAd = advertisement;
                } else
                {
                    fragment.handler.sendEmptyMessage(7);
                    MainFragment.loadingAd = advertisement;
                }
            } else
            {
                fragment.handler.sendEmptyMessage(8);
            }
        } else
        {
            fragment.handler.sendEmptyMessage(8);
        }
    }

    public void onResponse(Object response)
    {
        handleResponse((String)response);
    }
}
