/*
 * Volley error callback that ignores every failure: no toast, no logging and no change to
 * MyProgramActivity.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyProgramSilentErrorListener implements Response.ErrorListener {

    final MyProgramActivity activity;

    MyProgramSilentErrorListener(MyProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
