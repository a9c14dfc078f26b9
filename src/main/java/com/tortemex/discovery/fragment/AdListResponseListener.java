/*
 * Parses an ad list response and routes each Advertisement. An ad that asks for more triggers a
 * new request for its position, an ad at index 0 becomes the shared banner ad, and later ads
 * become the shared loading ad. Any failure path sends message 8.
 */
package com.tortemex.discovery.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.util.ArrayList;

class AdListResponseListener
    implements Response.Listener
{

    final MainFragment fragment;

    AdListResponseListener(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void handleResponse(String response)
    {
        try
        {
            if (!TextUtils.isEmpty(response))
            {
                // AdListTypeToken2 supplies the generic ArrayList<Advertisement> type, which Gson
                // cannot recover from the raw class.
                ArrayList arraylist = (ArrayList)JsonUtils.fromJsonList(response, new AdListTypeToken2(this).getType());
                if (arraylist != null && arraylist.size() > 0)
                {
                    for (int i = 0; i < arraylist.size(); i++)
                    {
                        Advertisement advertisement = (Advertisement)arraylist.get(i);
                        // an ad asking for more content triggers a further request for its position
                        if (advertisement.getAdMaterials().get(0).getNeedMoreAd() == 1)
                        {
                            // An ad whose material list is empty or null throws here, and the
                            // catch sends 8.
                            fragment.requestUrl(advertisement.getAdPositionId());
                        } else
                        if (i == 0)
                        {
                            MainFragment.bannerAd = advertisement;
                        } else
                        {
                            // Each later ad sends 7 and overwrites loadingAd, so with entries at
                            // indexes 1 and 2 the one at index 2 is kept.
                            fragment.handler.sendEmptyMessage(7);
                            MainFragment.loadingAd = advertisement;
                        }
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
        catch (Exception exception)
        {
            fragment.handler.sendEmptyMessage(8);
        }
    }

    public void onResponse(Object response)
    {
        handleResponse((String)response);
    }
}
