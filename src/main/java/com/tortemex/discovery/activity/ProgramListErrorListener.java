/*
 * Handles a failed program-list request on the special program screen by showing an error toast.
 * For a "more" load it first decrements pageNumber and ends the list's loading state.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class ProgramListErrorListener implements Response.ErrorListener {
    final SpecialProgramActivity activity;
    final String loadType;

    ProgramListErrorListener(SpecialProgramActivity activity, String loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (loadType.equals("more")) {
            activity.pageNumber--;
            activity.listView.finishLoading();
        }
        ToastUtils.showErrorToast(error);
    }
}
