/*
 * Volley error handler for a login request. It posts message 10 to LoginActivity's handler, which
 * shows the login-failed toast, then prints the error's stack trace.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener2
    implements Response.ErrorListener
{

    final LoginActivity activity;

    LoginErrorListener2(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        activity.handler.sendEmptyMessage(10);
        volleyerror.printStackTrace();
    }
}
