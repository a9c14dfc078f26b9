package com.tortemex.ipush.protocol.message;

/**
 * One frame of the push connection: the packet type (byte 0 of the frame) and the body as UTF-8
 * text. Types: 1 report and 2 feedback (client to server), 3 heartbeat (both ways, body "0"),
 * 4 message (server to client). The packets below give their body as JSON.
 */
public class Message2 {

    private byte packetType;

    private String content;

    public byte getPacketType() {
        return packetType;
    }

    public void setPacketType(byte packetType) {
        this.packetType = packetType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
