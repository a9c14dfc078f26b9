package com.android.volley.toolbox;

import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * The app's string request: a GET of the url, or a POST of the form-encoded parameter
 * string as the body when that string is not empty.
 */
public class FormStringRequest extends StringRequest {

    private final String params;

    public FormStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(url, "", listener, errorListener);
    }

    public FormStringRequest(String url, String params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(params.isEmpty() ? Method.GET : Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        return params.getBytes(StandardCharsets.UTF_8);
    }
}
