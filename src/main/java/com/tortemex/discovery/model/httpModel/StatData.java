/*
 * Holds one statistic for an object as four ints: object id, count, statType and stateCat. They
 * are set and read directly, and all default to 0 when absent.
 */
package com.tortemex.discovery.model.httpModel;

/**
 * 说明：program audio object comment & play & share number
 */
public class StatData {

    private int objId;
    /**
     * statNum is a plain int with no lower bound enforced, so negative values are stored as given.
     */
    private int statNum;
    private int statType;
    private int stateCat;

    public int getObjId() {
        return objId;
    }

    public int getStatNum() {
        return statNum;
    }

    public int getStatType() {
        return statType;
    }

    public int getStateCat() {
        return stateCat;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setStatNum(int statNum) {
        this.statNum = statNum;
    }

    public void setStatType(int statType) {
        this.statType = statType;
    }

    public void setStateCat(int stateCat) {
        this.stateCat = stateCat;
    }

}
