/*
 * Turns a failed ad request into handler messages: -1001 when there is no connection, otherwise 8
 * with the stack trace logged. The trailing 8 is sent in both cases, so MainHandler's
 * syncLocalCards runs even after -1001.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class AdErrorListener
    implements Response.ErrorListener
{

    final MainFragment fragment;

    AdErrorListener(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        if (volleyerror instanceof NoConnectionError)
        {
            fragment.handler.sendEmptyMessage(-1001);
        } else
        {
            fragment.handler.sendEmptyMessage(8);
            volleyerror.printStackTrace();
        }
        fragment.handler.sendEmptyMessage(8);
    }
}
