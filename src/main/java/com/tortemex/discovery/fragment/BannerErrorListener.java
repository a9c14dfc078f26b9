/*
 * A failed banner request sends message 2, so the handler falls back to loadCachedData(2) with a
 * default toast. It also logs the stack trace.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BannerErrorListener
    implements Response.ErrorListener
{

    final MainFragment fragment;

    BannerErrorListener(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        fragment.handler.sendEmptyMessage(2);
        volleyerror.printStackTrace();
    }
}
