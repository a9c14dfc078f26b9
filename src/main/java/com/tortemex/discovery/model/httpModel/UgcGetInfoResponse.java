package com.tortemex.discovery.model.httpModel;

import com.google.gson.JsonElement;

/**
 * Reply of the UGC transcoding query: {"code", "message", "data"}; data maps to UgcGetInfoData.
 */
public class UgcGetInfoResponse {
    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
