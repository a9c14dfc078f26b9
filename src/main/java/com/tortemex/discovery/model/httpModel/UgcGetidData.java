/*
 * Holds three strings from an id request (callback, dir and rid), set and read through plain
 * accessors with no validation.
 */
package com.tortemex.discovery.model.httpModel;

public class UgcGetidData {

    private String callback;
    private String dir;
    private String rid;

    public String getCallback() {
        return callback;
    }

    public String getDir() {
        return dir;
    }

    public String getRid() {
        return rid;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
