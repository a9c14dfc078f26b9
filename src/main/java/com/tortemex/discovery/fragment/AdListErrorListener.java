/*
 * Reports a failed ad list request to MainFragment's handler. No connection sends -1001, which
 * shows the no-network toast. Any other error logs the trace and sends 8, which makes the handler
 * sync local cards.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class AdListErrorListener
    implements Response.ErrorListener
{

    final MainFragment fragment;

    AdListErrorListener(MainFragment mainfragment)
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
            volleyerror.printStackTrace();
            fragment.handler.sendEmptyMessage(8);
        }
    }
}
