/*
 * Records the subscription state of one object as three ints (id, type, statusSub), each
 * defaulting to 0 and stored without checks.
 */
package com.tortemex.discovery.model.httpModel;

public class SubscribeObject {

    private int objId;
    private int objType;
    private int statusSub;

    public int getObjId() {
        return objId;
    }

    public int getObjType() {
        return objType;
    }

    public int getStatusSub() {
        return statusSub;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setStatusSub(int statusSub) {
        this.statusSub = statusSub;
    }
}
