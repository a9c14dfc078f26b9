/*
 * Handles a failed page request for the live list. In "more" mode it steps the fragment's page
 * back by one and ends the loading state. In every mode it shows an error toast built from the
 * Volley error.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class LiveListPageErrorListener implements Response.ErrorListener
{
    final LiveListFragment fragment;
    final String mode;

    LiveListPageErrorListener(LiveListFragment liveListFragment, String mode)
    {
        fragment = liveListFragment;
        this.mode = mode;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if ("more".equals(mode))
        {
            fragment.page--;
            fragment.listView.finishLoading();
        }
        ToastUtils.showErrorToast(error);
    }
}
