package com.tortemex.ipush.protocol.packet;

import com.tortemex.ipush.protocol.exception.ProtocolException;
import com.tortemex.ipush.protocol.message.Message2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packet type 4, server to client: a message for one app.
 * Body: {"appId":..., "msgId":..., "type":..., "body":{...}}; type 1 is a notification, 2 a
 * message for the app, 3 a configuration; body is the message itself (title, content,
 * notifyType, feedback, extra ...), kept as JSON text.
 */
public class MessagePacket extends Message2 {

    private String appId;
    private long msgId;
    private int type;
    private String body;

    public MessagePacket(String content) throws ProtocolException {
        setContent(content);
        try {
            JSONObject json = new JSONObject(content);
            appId = json.getString("appId");
            msgId = json.getLong("msgId");
            type = json.getInt("type");
            body = json.get("body").toString();
        } catch (JSONException e) {
            throw new ProtocolException("bad message packet: " + e.getMessage(), e);
        }
    }

    public String getAppId() {
        return appId;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public String getBody() {
        return body;
    }
}
