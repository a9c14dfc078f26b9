/*
 * Handles a recommend response. A non-empty body with code 0 and data that parses into a
 * RecommendCard is bound to the activity. Every other outcome steps page back by one in "more"
 * mode and shows a default toast. The active playlist is refreshed in all cases.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.RecommendCard;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.ToastUtils;

class RecommendResponseListener implements Response.Listener<String> {

    final RecommendActivity activity;

    RecommendResponseListener(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    public void handleRecommendResponse(String s) {
        if (!TextUtils.isEmpty(s)) {
            FMHttpResponse response = ApiRequests.parseResponse(s);
            // Success here means code exactly 0, unlike SubscribeResponseListener, which uses
            // ApiRequests.isSuccessCode.
            if (response != null && response.getCode() == 0 && response.getData() != null) {
                RecommendCard card = JsonUtils.fromJson(response.getData()
                        .toString(), RecommendCard.class);
                if (card != null) {
                    this.activity.bindCardList(card);
                    this.activity.getActivePlayList();
                    return;
                } else {
                    // Data that does not parse is handled the same way as a bad response code.
                    if (this.activity.loadMode.equals("more")) {
                        this.activity.page = this.activity.page - 1;
                    }
                    this.activity.getActivePlayList();
                    ToastUtils.showDefaultToast(FMApplication.getInstance());
                    return;
                }
            } else {
                if (this.activity.loadMode.equals("more")) {
                    this.activity.page = this.activity.page - 1;
                }
                this.activity.getActivePlayList();
                ToastUtils.showDefaultToast(FMApplication.getInstance());
                return;
            }
        }
        // This is reached only for a null or empty body, since every branch above returns.
        if (this.activity.loadMode.equals("more")) {
            this.activity.page = this.activity.page - 1;
        }
        this.activity.getActivePlayList();
        ToastUtils.showDefaultToast(FMApplication.getInstance());
    }

    @Override
    public void onResponse(String response) {
        handleRecommendResponse(response);
    }
}
