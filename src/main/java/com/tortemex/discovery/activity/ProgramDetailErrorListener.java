/*
 * Volley error listener for the program detail screen; its handler is empty, so these request
 * failures have no visible effect.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProgramDetailErrorListener implements Response.ErrorListener {
	final ProgramDetailActivity activity;

	ProgramDetailErrorListener(ProgramDetailActivity a) {
		
		activity = a;
	}
	
    @Override
    public void onErrorResponse(VolleyError error) {

    }

}
