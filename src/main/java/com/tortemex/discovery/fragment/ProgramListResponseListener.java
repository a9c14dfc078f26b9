package com.tortemex.discovery.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

/**
 * Receives the raw text of a program list request for a given load type and passes successful data
 * on to the fragment. An empty body, an unparsable body, a non-success code or missing data all
 * end the same way: a "more" load steps the page back by one, toggleLoading runs, and nothing is
 * handed on.
 */
class ProgramListResponseListener implements Response.Listener<String> {

	final ProgramListFragment programListFragment;
	final String loadType;

	ProgramListResponseListener(ProgramListFragment programListFragment, String string) {
		this.programListFragment = programListFragment;
		this.loadType = string;
	}

	public void handleResponse(String s) {
    	if (TextUtils.isEmpty(s)) {
    		if("more".equals(loadType)){
	  			programListFragment.page--;
	  			programListFragment.listView.finishLoading();
	  		}
            programListFragment.toggleLoading(loadType);
            return;
        }
        // Loading ends as soon as a non-empty body arrives, before it is parsed.
        programListFragment.listView.finishLoading();
        FMHttpResponse response = ApiRequests.parseResponse(s);
        if (response == null) {
        	if("more".equals(loadType)){
	  			programListFragment.page--;
	  			programListFragment.listView.finishLoading();
	  		}
            programListFragment.toggleLoading(loadType);
            return;
        }
        if (!ApiRequests.isSuccessCode(response.getCode()) || response.getData() == null) {
        	if("more".equals(loadType)){
	  			programListFragment.page--;
	  			programListFragment.listView.finishLoading();
	  		}
            programListFragment.toggleLoading(loadType);
            return;
        }

        // Only a success code with data gets here.
        programListFragment.handleResponse(response.getData().toString(), loadType);
        programListFragment.toggleLoading(loadType);
        
        // loading becomes true only on this success path; every failure path returns before
        // reaching it.
        programListFragment.loading = true;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
