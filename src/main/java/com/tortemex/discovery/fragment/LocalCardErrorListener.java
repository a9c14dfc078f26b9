/*
 * A failed local card request sends message 6, which ends the loading state and shows the default
 * toast. It also logs the trace.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LocalCardErrorListener
    implements Response.ErrorListener
{

    final MainFragment fragment;

    LocalCardErrorListener(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        fragment.handler.sendEmptyMessage(6);
        volleyerror.printStackTrace();
    }
}
