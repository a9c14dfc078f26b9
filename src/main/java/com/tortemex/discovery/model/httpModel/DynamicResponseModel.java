/*
 * Holds one dynamic entry: a program's id, name, logo and thumbnail, an operation time, a resource
 * id and count, and the list of DemandAudio items. Values go in and out through matching setters
 * and getters, unchanged and with no checks.
 */
package com.tortemex.discovery.model.httpModel;

import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

public class DynamicResponseModel {

    private String img100_100;  // 缩略图
    private long operateTime;   // 操作时间
    private int programId;
    private String programLogo;
    private String programName;
    /**
     * resourceCount is set on its own and is never derived from resourceList, so the two can
     * disagree.
     */
    private int resourceCount;
    private int resourceId;
    private ArrayList<DemandAudio> resourceList;

    public String getImg100_100() {
        return img100_100;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public int getProgramId() {
        return programId;
    }

    public String getProgramLogo() {
        return programLogo;
    }

    public String getProgramName() {
        return programName;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Returns the stored ArrayList itself, not a copy, so a caller that edits it also changes this
     * object's list. It is null until setResourceList is called.
     */
    public ArrayList<DemandAudio> getResourceList() {
        return resourceList;
    }

    public void setImg100_100(String img100_100) {
        this.img100_100 = img100_100;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setProgramLogo(String programLogo) {
        this.programLogo = programLogo;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Keeps the reference it is given without copying it.
     */
    public void setResourceList(ArrayList<DemandAudio> resourceList) {
        this.resourceList = resourceList;
    }
}
