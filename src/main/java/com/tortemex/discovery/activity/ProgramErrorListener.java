/*
 * When the program-list request fails, hides the progress view and shows the no-network toast,
 * whatever the error.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class ProgramErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        // The spinner is hidden first so the page is not left looking as if it is still loading.
        activity.progressView.setVisibility(View.GONE);
        ToastUtils.showNoNetworkToast(activity.getApplicationContext());
    }

    final OtherPersonalPageActivity activity;

    /*package*/ ProgramErrorListener(@NonNull OtherPersonalPageActivity activity) {
        this.activity = activity;
    }
}
