/*
 * Handles audio list responses for either an initial load or a "more" load. The loading view is
 * hidden first, and a success response with data is handed to activity.handleAudioListResponse
 * together with loadType. Each failure of a "more" load (empty body, unparsable body, error code
 * or null data) decrements pageNumber and ends the list's loading state. Failures of other loads
 * only redraw the adapter, or clear the list when there is no adapter.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class ProgramDetailListListener implements Response.Listener<String> {
	final ProgramDetailActivity activity;
	final String loadType;

	ProgramDetailListListener(ProgramDetailActivity a, String lt) {
		
		activity = a;
		loadType = lt;
	}
	
    @Override
    public void onResponse(String response) {
        handleListResponse(response);
    }

    public void handleListResponse(String response) {
        if (activity.loadingView != null && activity.loadingView.getVisibility() != View.GONE) {
            activity.loadingView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(response)) {
            // 上拉加载
            if (loadType.equals("more")) {
                // 这里先于adapter绑定数据执行
                activity.audioListView.finishLoading();
            }
            // 解析响应
            final FMHttpResponse fmResponse = ApiRequests.parseResponse(response);
            if (fmResponse != null) {
                // A success code alone is not enough; a null data payload is handled the same way
                // as an error code.
                if (ApiRequests.isSuccessCode(fmResponse.getCode()) && fmResponse.getData() != null) {
                    activity.handleAudioListResponse(fmResponse.getData(), loadType);
                } else if (loadType.equals("more")) {
                    activity.pageNumber--;
                    activity.audioListView.finishLoading();
                    // When no adapter exists yet, the list is given a null adapter instead of
                    // being notified.
                    if (activity.audioAdapter != null) {
                        activity.audioAdapter.notifyDataSetChanged();
                    } else {
                        activity.audioListView.setAdapter(null);
                    }
                } else {
                    if (activity.audioAdapter != null) {
                        activity.audioAdapter.notifyDataSetChanged();
                    } else {
                        activity.audioListView.setAdapter(null);
                    }
                }
            } else if (loadType.equals("more")) {
                activity.pageNumber--;
                activity.audioListView.finishLoading();
            }
        } else if (loadType.equals("more")) {
            activity.pageNumber--;
            activity.audioListView.finishLoading();
        }

    }
}
