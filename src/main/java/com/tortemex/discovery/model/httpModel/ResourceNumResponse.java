/*
 * Holds a program id and an audio count as strings, and offers parsed int views of both that fall
 * back to 0 instead of throwing.
 */
package com.tortemex.discovery.model.httpModel;

import android.text.TextUtils;

/**
 * 说明: 获取节目音频数量返回实体
 */
public class ResourceNumResponse {
    private String pid;
    private String resourceCount;

    public String getPid() {
        return pid;
    }
    public int getRealCount() {
        // A null or empty string skips parsing and gives 0.
        if (!TextUtils.isEmpty(resourceCount)) {
            try {
                Integer count= Integer.valueOf(resourceCount);
                return count;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Parses pid the same way, so "305" gives 305 and "x1" gives 0. A real id of 0 therefore
     * cannot be told apart from a missing or bad one.
     */
    public int getRealProgramid() {
        if (!TextUtils.isEmpty(pid)) {
            try {
                return Integer.valueOf(pid);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
    public String getResourceCount() {
        return resourceCount;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
    public void setResourceCount(String resourceCount) {
        this.resourceCount = resourceCount;
    }
}
