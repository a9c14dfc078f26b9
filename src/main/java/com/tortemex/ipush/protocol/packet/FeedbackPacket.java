/*
 * Builds the feedback body on demand. Setters fill the fields, and getContent serializes them anew
 * on each call instead of returning stored content.
 */
package com.tortemex.ipush.protocol.packet;

import com.tortemex.ipush.protocol.message.Message2;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Packet type 2, client to server: acknowledges a message (reportType 0 received, 1 opened).
 * Body: {"appId":..., "msgId":..., "reportType":..., "info":...}.
 */
public class FeedbackPacket extends Message2 {

    private String appId;
    private long msgId;
    private byte reportType;
    private String info;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setReportType(byte reportType) {
        this.reportType = reportType;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String getContent() {
        // LinkedHashMap keeps insertion order, so the keys are passed to JSONObject as appId,
        // msgId, reportType, info.
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("appId", appId);
        fields.put("msgId", msgId);
        fields.put("reportType", reportType);
        fields.put("info", info);
        return new JSONObject(fields).toString();
    }
}
