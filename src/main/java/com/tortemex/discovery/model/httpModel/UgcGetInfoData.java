/*
 * Holds the information returned for one uploaded item: description, id, status, title, url and a
 * transcoding value. Each is stored and returned unchanged through its accessors.
 */
package com.tortemex.discovery.model.httpModel;

import com.google.gson.JsonElement;

public class UgcGetInfoData {
    private String desc;
    private String rid;
    /**
     * status is an int, so it reads 0 when the response omits it, and this class gives no meaning
     * to any value.
     */
    private int status;
    private String title;
    /**
     * transcoding is held as a JsonElement value. The getter and setter pass the same reference without
     * copying or converting it.
     */
    private JsonElement transcoding;
    /**
     * url is stored as given, with no check that it is non-empty or well-formed.
     */
    private String url;

    public String getDesc() {
        return desc;
    }

    public String getRid() {
        return rid;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public JsonElement getTranscoding() {
        return transcoding;
    }

    public String getUrl() {
        return url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTranscoding(JsonElement transcoding) {
        this.transcoding = transcoding;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
