package com.tortemex.discovery.model.httpModel;

/**
 * One program id of the listen-dynamic request's "data" list.
 */
public class ListenDynamicHttpRequest {
    private String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }
}
