/*
 * An error listener whose callback does nothing: a failed request sends no handler message and
 * logs nothing.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener
    implements Response.ErrorListener
{

    final MainFragment fragment;

    EmptyErrorListener(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
    }
}
