/*
 * Reports a failed card list request. No connection sends -1001 for the no-network toast. Any
 * other error logs the trace and sends 4, which ends the loading state with the default toast.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CardListErrorListener
    implements Response.ErrorListener
{

    final MainFragment fragment;

    CardListErrorListener(MainFragment mainfragment)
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
            fragment.handler.sendEmptyMessage(4);
            volleyerror.printStackTrace();
        }
    }
}
