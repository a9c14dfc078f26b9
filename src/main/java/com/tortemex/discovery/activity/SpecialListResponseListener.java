/*
 * Success handler for special-list requests. A non-empty body that parses, has a success code and
 * carries data is passed to activity.parseSpecials with requestType. For "more" requests, loading
 * is ended before parsing.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class SpecialListResponseListener implements Response.Listener<String> {
    final SpecialActivity activity;
    final String requestType;

    SpecialListResponseListener(SpecialActivity activity, String requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
            if (fmHttpResponse != null) {
                if (ApiRequests.isSuccessCode(fmHttpResponse.getCode()) && fmHttpResponse.getData() != null) {
                    // 加载更多
                    if (requestType.equals("more")) {
                        activity.listView.finishLoading();
                    }
                    activity.parseSpecials(fmHttpResponse.getData().toString(), requestType);
                } else {
                    // The fallback branches (failure code or no data here, unparseable body, empty
                    // body) share one rule. For "more" they lower page by one (4 to 3) and end
                    // loading; for other types they do nothing.
                    if (requestType.equals("more")) {
                        // 状态码表示请求失败
                        activity.page--;
                        activity.listView.finishLoading();
                    }
                }
            } else {
                if (requestType.equals("more")) {
                    activity.page--;
                    activity.listView.finishLoading();
                }
            }
        } else {
            if (requestType.equals("more")) {
                // 服务器没有返回数据
                activity.page--;
                activity.listView.finishLoading();
            }
        }
    }
}
