package com.tortemex.discovery.model.httpModel;

/**
 * One program id of the old listen-dynamic request's "data" list.
 */
public class ListenDynamicHttpRequestParaOld {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
