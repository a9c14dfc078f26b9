package com.tortemex.discovery.model.httpModel;

/**
 * One downloaded audio reported to the server.
 */
public class DownloadUpload {
    private String objId;

    public void setObjId(String objId) {
        this.objId = objId;
    }
}
