/*
 * Holds one app's report values, filled through setters and turned by toFields into an ordered map
 * that ReportPacket places in its appList.
 */
package com.tortemex.ipush.protocol.packet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One app in a ReportPacket's appList: {"packageName":..., "versionName":..., "active":...}.
 */
public class ReportItem {

    private String packageName;
    private String versionName;
    private boolean active;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * This method is package-private, so only code in this package, such as ReportPacket, can call
     * it. It builds a fresh insertion-ordered map on each call.
     */
    Map<String, Object> toFields() {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("packageName", packageName);
        fields.put("versionName", versionName);
        fields.put("active", active);
        return fields;
    }
}
