/*
 * Volley error listener for audio list requests. For a "more" load it rolls pageNumber back by one
 * and ends the list's loading state. Every error, whatever the load type, shows an error toast.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class ProgramDetailListErrorListener implements Response.ErrorListener {
	final ProgramDetailActivity activity;
	final String loadType;

	ProgramDetailListErrorListener(ProgramDetailActivity a, String lt) {
		
		activity = a;
		loadType = lt;
	}
	
    @Override
    public void onErrorResponse(VolleyError error) {
        if (loadType.equals("more")) {
            activity.pageNumber--;
            activity.audioListView.finishLoading();
        }
        ToastUtils.showErrorToast(error);
    }

}
