/*
 * Handles a failed program list request by ending the list's loading state, updating the loading
 * display for the load type, and showing an error toast.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class ProgramListErrorListener implements Response.ErrorListener {


	final ProgramListFragment programListFragment;
	final String loadType;

	ProgramListErrorListener(ProgramListFragment programListFragment,
			String loadType) {
		this.programListFragment = programListFragment;
		this.loadType = loadType;
	}

	@Override
    public void onErrorResponse(VolleyError error) {
		// For a "more" load the page counter is stepped back by one after the failure.
		if("more".equals(loadType)){
  			programListFragment.page--;
  			programListFragment.listView.finishLoading();
  		}
    	programListFragment.listView.finishLoading();
        programListFragment.toggleLoading(loadType);
        ToastUtils.showErrorToast(error);
    }
}
