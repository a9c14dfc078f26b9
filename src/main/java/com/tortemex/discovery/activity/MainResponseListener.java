/*
 * Volley listener for a MainActivity request. It casts the response to String and then does
 * nothing further with it.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;

class MainResponseListener
    implements Response.Listener
{

    final MainActivity activity;

    MainResponseListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleResponse(String s)
    {
    }

    @Override
    public void onResponse(Object obj)
    {
        handleResponse((String) obj);
    }
}
