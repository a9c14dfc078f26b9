/*
 * Collects the device report through setters and builds its JSON body anew on each getContent
 * call. The fixed keys come first, then deviceInfo and tags only when they are set, then appList
 * converted item by item through ReportItem.toFields.
 */
package com.tortemex.ipush.protocol.packet;

import com.tortemex.ipush.protocol.message.Message2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Packet type 1, client to server, sent once connected: registers the device and its apps.
 * Body: {"deviceId":..., "osVersion":..., "deviceInfo":..., "tags":..., "appList":[ReportItem...]};
 * tags (",a,b,") and deviceInfo (a JSON text) may be absent.
 */
public class ReportPacket extends Message2 {

    private String deviceId;
    private String osVersion;
    private String deviceInfo;
    private String tags;
    private List<ReportItem> appList;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setAppList(List<ReportItem> appList) {
        this.appList = appList;
    }

    @Override
    public String getContent() {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("deviceId", deviceId);
        fields.put("osVersion", osVersion);
        // An unset deviceInfo or tags is left out of the body, while deviceId and osVersion are
        // always put. deviceInfo goes in as a string, so its JSON text ends up quoted rather than
        // nested as an object.
        if (deviceInfo != null) {
            fields.put("deviceInfo", deviceInfo);
        }
        if (tags != null) {
            fields.put("tags", tags);
        }
        // appList is always written; when no list was set the result is "appList":[].
        List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
        if (appList != null) {
            for (ReportItem item : appList) {
                apps.add(item.toFields());
            }
        }
        // It is put last, so in the ordered map it follows the optional keys.
        fields.put("appList", apps);
        return new JSONObject(fields).toString();
    }
}
