/*
 * On a failed login request, shows the login-exception toast on the login activity and prints the
 * Volley error's stack trace.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.R;

class LoginErrorListener implements Response.ErrorListener {

    final IfengLoginActivity activity;

    LoginErrorListener(IfengLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast(R.string.global_login_result_exception);
        error.printStackTrace();
    }
}
