/*
 * Volley success callback for the category request. It always hides the progress view first and
 * parses the body with ApiRequests. Only when the code counts as success and the data is non-null
 * does it persist the data with saveCategory, rebuild the fragment's lists with parseCategories
 * and set loaded.
 */
package com.tortemex.discovery.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class CategoryResponseListener implements Response.Listener {

    CategoryResponseListener(CategoryFragment fragment){
        this.fragment = fragment;
    }

    final CategoryFragment fragment;

    /**
     * An empty body, a null parse result or a non-success code leaves loaded and the current
     * categories as they were.
     */
    public void parseResponse(String s) {
        fragment.progressView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(s)) {
            FMHttpResponse response = ApiRequests.parseResponse(s);
            if (response != null && ApiRequests.isSuccessCode(response.getCode()) && response.getData() != null) {
                fragment.saveCategory(response.getData().toString());
                fragment.parseCategories(response.getData().toString());
                fragment.loaded = true;
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // The listener type is raw, so the response is cast here; any response that is not a
        // String throws ClassCastException.
        parseResponse((String) response);
    }
}
