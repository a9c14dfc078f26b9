package com.tortemex.discovery.model.httpModel;

import com.google.gson.q;

/**
 * status is the only int field and defaults to 0 until set.
 */
public class UgcGetInfoData {
    private String desc;
    private String rid;
    private int status;
    private String title;
    /**
     * transcoding is held as a q value. The getter and setter pass the same reference without
     * copying or converting it.
     */
    private q transcoding;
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

    public q getTranscoding() {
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

    public void setTranscoding(q transcoding) {
        this.transcoding = transcoding;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
