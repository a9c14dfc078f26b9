package com.tortemex.discovery.model.httpModel;

import com.google.gson.JsonElement;

/**
 * The server's reply envelope {"code", "msg", "data"}: code 0 is success (ApiRequests.isSuccessCode),
 * data is kept as raw JSON for the caller to map.
 */
public class FMHttpResponse {
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
