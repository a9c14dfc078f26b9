/*
 * Applies a successful relation change to the header. If relationType is "1", the user gets "1"
 * and the followed icon; any other value gives the user "2" and the unfollowed icon. Empty or
 * failed responses change nothing.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class RelationResponseListener implements Response.Listener<String> {
	final PlayerActivity activity;
	final String relationType;
	final User user;

	RelationResponseListener(final PlayerActivity activity,
			final String relationType, final User user) {
		this.activity = activity;
		this.relationType = relationType;
		this.user = user;
	}

	@Override
	public void onResponse(String response) {
		handleRelationResponse(response);
	}

	public void handleRelationResponse(String response) {
		if (!TextUtils.isEmpty(response)) {
			FMHttpResponse meta = ApiRequests
					.parseResponse(response);
			if (meta != null && ApiRequests.isSuccessCode(meta.getCode())) {
				// A user whose type was "3" also ends up as "1" or "2" here, depending on the
				// request that was sent.
				if (relationType.equals("1")) { // 如果是关注
					user.setRelationType("1");
					activity.recommendHeaderImage.setImageResource(R.drawable.detail_added);
				} else {
					user.setRelationType("2");
					activity.recommendHeaderImage.setImageResource(R.drawable.detail_unaddress);
				}
			}
		}
	}
}
