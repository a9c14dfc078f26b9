/*
 * Shows a fixed toast message through the application context whenever a request fails; the error
 * passed in is never examined.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class FriendsErrorListener implements Response.ErrorListener {
    final StartActivity activity;

    FriendsErrorListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The application context is used here, not the activity itself, for showing the toast.
        ToastUtils.showToastText(activity.getApplicationContext(),
                "\u5f53\u524d\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u7a0d\u540e\u518d\u8bd5");
    }
}
