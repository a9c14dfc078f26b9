/*
 * Error callback for the relation request. It does nothing, so a failed request leaves the user's
 * relation type and the follow icon unchanged.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RelationErrorListener implements Response.ErrorListener {
	final PlayerActivity activity;

	RelationErrorListener(final PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
