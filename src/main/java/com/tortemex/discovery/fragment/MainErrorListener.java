/*
 * Error listener for a MainFragment request. onErrorResponse ignores the error, so a failure
 * changes nothing through this listener.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainErrorListener implements Response.ErrorListener
{
    final MainFragment fragment;

    MainErrorListener(MainFragment mainFragment)
    {
        fragment = mainFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
    }
}
