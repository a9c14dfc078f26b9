/*
 * Error callback for the head-images request; it does nothing, so the share layout and the avatar
 * views keep their current visibility.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HeadImagesErrorListener implements Response.ErrorListener
{
	final GetListenerActivity activity;

	HeadImagesErrorListener(GetListenerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) 
	{
	}
}
