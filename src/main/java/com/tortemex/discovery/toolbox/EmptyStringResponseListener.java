/*
 * Volley success listener that forwards each string response to onStringResult, whose empty body
 * discards it.
 */
package com.tortemex.discovery.toolbox;

import com.android.volley.Response;

final class EmptyStringResponseListener implements Response.Listener<String> {
    @Override
    public void onResponse(final String result) {
        onStringResult(result);
    }

    /**
     * String类型数据结果回调
     *
     * @param result 请求结果
     */
    public void onStringResult(final String result) {

    }
}
