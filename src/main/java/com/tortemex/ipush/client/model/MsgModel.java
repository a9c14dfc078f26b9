/*
 * Turns a received MessagePacket into a Serializable value. The packet's id, app id and numeric
 * type are copied, and the packet body is parsed as a JSON object to fill the display fields.
 * PushService.handlePacket builds one per delivered message and routes it by getType. EventService
 * later reads an instance back from an intent extra, which is why it must stay Serializable.
 */
package com.tortemex.ipush.client.model;

import com.tortemex.ipush.protocol.packet.MessagePacket;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgModel implements Serializable {

    private static final long serialVersionUID = 8447090490173576284L;

    private Long msgId = 0L;
    private String appId;
    /**
     * Default kept when the packet type is not 1, 2 or 3. For example, a packet of type 7 leaves
     * "1" here, so PushService treats it as a notification.
     */
    private String type = "1";
    private String title;
    private String content;
    /**
     * Stays null when the body has no non-null "extra" key, while an empty "extra" object gives an
     * empty map.
     */
    private Map<String, String> extra = null;
    private int delayPopup = 0;

    private int expiredTime;
    private int styleId;
    private String jsonStr;

    public MsgModel(MessagePacket msg) throws JSONException {
        this.msgId = msg.getMsgId();
        this.appId = msg.getAppId();
        if (msg.getType() == 1) {
            this.type = "1";
        } else if (msg.getType() == 2) {
            this.type = "2";
        } else if (msg.getType() == 3) {
            this.type = "3";
        }
        this.jsonStr = msg.getBody();

        // A body that is not a JSON object makes this throw JSONException, so no model is built;
        // PushService.handlePacket catches it and drops that message.
        JSONObject obj = new JSONObject(jsonStr);
        if (!obj.isNull("title")) {
            this.title = obj.getString("title");
        }
        if (!obj.isNull("content")) {
            this.content = obj.getString("content");
        }
        if (!obj.isNull("expiredTime")) {
            this.expiredTime = obj.getInt("expiredTime");
        }
        if (!obj.isNull("delayPopup")) {
            this.delayPopup = obj.getInt("delayPopup");
        }
        if (!obj.isNull("extra")) {
            JSONObject extraObj = obj.getJSONObject("extra");
            extra = new HashMap<String, String>();
            if (extraObj != null) {
                Iterator<?> it = extraObj.keys();
                while (it.hasNext()) {
                    Object k = it.next();
                    extra.put(k.toString(), extraObj.getString((String) k));
                }
            }
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getContent() {
        return content;
    }

    public int getDelayPopup() {
        return delayPopup;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public Long getMsgId() {
        return msgId;
    }

    public int getStyleId() {
        return styleId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
