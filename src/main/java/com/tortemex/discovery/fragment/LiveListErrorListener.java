/*
 * Handles a failed live-list request by ending the list view's loading state and then showing an
 * error toast built from the Volley error.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class LiveListErrorListener implements Response.ErrorListener
{
    final LiveListFragment fragment;

    LiveListErrorListener(LiveListFragment liveListFragment)
    {
        fragment = liveListFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        fragment.listView.finishLoading();
        ToastUtils.showErrorToast(error);
    }
}
