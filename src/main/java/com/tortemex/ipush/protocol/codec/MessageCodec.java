package com.tortemex.ipush.protocol.codec;

import com.tortemex.ipush.protocol.PacketHeader;
import com.tortemex.ipush.protocol.ProtocolFactory;
import com.tortemex.ipush.protocol.exception.ProtocolException;
import com.tortemex.ipush.protocol.field.LengthField;
import com.tortemex.ipush.protocol.message.Message2;
import com.tortemex.ipush.protocol.packet.MessagePacket;

import java.nio.charset.Charset;

/**
 * Turns a Message2 into a frame and back: [packet type, 1 byte][body length, LengthField, 4 bytes]
 * [body, UTF-8]. A frame of type 4 decodes to a MessagePacket, any other to a plain Message2.
 */
public class MessageCodec {

    private static final byte TYPE_MESSAGE = 4;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final MessageCodec instance = new MessageCodec();

    public static MessageCodec getInstance() {
        return instance;
    }

    public byte[] encode(Message2 msg) {
        String content = msg.getContent();
        byte[] body = content == null ? new byte[0] : content.getBytes(UTF8);
        PacketHeader header = new ProtocolFactory().create();
        header.getLengthField().setValue(body.length);
        byte[] frame = new byte[PacketHeader.SIZE + body.length];
        frame[0] = msg.getPacketType();
        System.arraycopy(header.getLengthField().encode(), 0, frame, 1, LengthField.SIZE);
        System.arraycopy(body, 0, frame, PacketHeader.SIZE, body.length);
        return frame;
    }

    /**
     * Decodes the frame at the start of buff; bytes after its declared length are not read.
     */
    public Message2 decode(byte[] buff) throws ProtocolException {
        if (buff.length < PacketHeader.SIZE) {
            throw new ProtocolException("frame shorter than its header");
        }
        PacketHeader header = new ProtocolFactory().create();
        header.getLengthField().decode(buff, 1, LengthField.SIZE);
        long bodyLength = header.getBodyLength();
        if (bodyLength > buff.length - PacketHeader.SIZE) {
            throw new ProtocolException("frame shorter than its length field: " + bodyLength);
        }
        String content = new String(buff, PacketHeader.SIZE, (int) bodyLength, UTF8);
        Message2 msg;
        if (buff[0] == TYPE_MESSAGE) {
            msg = new MessagePacket(content);
        } else {
            msg = new Message2();
            msg.setContent(content);
        }
        msg.setPacketType(buff[0]);
        return msg;
    }
}
