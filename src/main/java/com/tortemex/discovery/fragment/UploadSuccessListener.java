/*
 * On any successful upload response, stores true under the preference key isuploadsuccess without
 * reading the body. A failure while saving is logged, not rethrown.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.tortemex.discovery.toolbox.PrefsManager;

class UploadSuccessListener
    implements Response.Listener
{

    final MainFragment fragment;

    UploadSuccessListener(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void handleResponse(String response)
    {
        try
        {
            PrefsManager.getInstance().putBoolean("isuploadsuccess", true);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public void onResponse(Object response)
    {
        handleResponse((String)response);
    }
}
