/*
 * Reads the version-check reply and stores in key_new_version whether a newer version exists; when
 * isCurrent is "2" it also calls showLoginDialog with the download URL.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.Version;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

class VersionResponseListener implements Response.Listener {

	final MainActivity mainActivity;

	VersionResponseListener(MainActivity activity) {
		mainActivity = activity;
	}

	public void handleVersionInfo(String response) {
		// An empty body writes nothing, so key_new_version keeps its earlier value; a failed
		// parse, non-zero code or missing data writes false.
		if (!TextUtils.isEmpty(response)) {
			FMHttpResponse model = ApiRequests
					.parseResponse(response);
			if (model != null && model.getCode() == 0 && model.getData() != null) {
				Version version = JsonUtils.fromJson(model
						.getData().toString(), Version.class);
				if (version != null
						&& "2".equals(version
								.getIsCurrent())) {
					mainActivity.showLoginDialog(version
							.getDownloadurl());
					PrefsManager.getInstance().putBoolean(
							"key_new_version", true);
				} else {
					PrefsManager.getInstance().putBoolean(
							"key_new_version", false);
				}
			} else {
				PrefsManager.getInstance().putBoolean(
						"key_new_version", false);
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		// The cast requires Volley to deliver the body as a String.
		handleVersionInfo((String) response);
	}
}
