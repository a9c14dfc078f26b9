/*
 * Records the favorite state of one object as three ints, the object id, its type and statusCol,
 * each set and read directly with no range checks.
 */
package com.tortemex.discovery.model.httpModel;

/**
 * 说明：contain program or audio favorite
 */
public class FavoriteObject {

    private int objId;
    private int objType;
    private int statusCol;


    public int getObjId() {
        return objId;
    }

    public int getObjType() {
        return objType;
    }

    public int getStatusCol() {
        return statusCol;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setStatusCol(int statusCol) {
        this.statusCol = statusCol;
    }
}
