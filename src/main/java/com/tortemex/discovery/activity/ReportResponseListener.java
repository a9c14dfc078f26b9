/*
 * Shows a confirmation toast when the report request returns a code that ApiRequests accepts as
 * success. A failed parse or any other code shows nothing.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class ReportResponseListener implements Response.Listener {
    final PlayerActivity activity;

    ReportResponseListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void handleReportResponse(String text) {
        FMHttpResponse response;
        if((response = ApiRequests.parseResponse(text)) != null && ApiRequests.isSuccessCode(response.getCode())) {
            this.activity.showToast("举报成功，我们将尽快处理您的举报");
        }

    }

    @Override
    public void onResponse(Object response) {
        // The raw Volley response is cast to String, so the request must deliver text.
        this.handleReportResponse((String)response);
    }
}
