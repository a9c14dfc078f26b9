/*
 * Feeds a DataClient frames encoded by MessageCodec over a loopback socket, and checks the events
 * its listener receives. The client connects to a ServerSocket the test accepts, and a separate
 * thread runs receive. The test writes a type 3 frame and a long type 4 message in a single write,
 * then a short type 4 message split over two writes 300 ms apart. It then closes the peer, joins
 * the reader thread and inspects the recorded events.
 */
package com.tortemex.ipush.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tortemex.ipush.client.version.ClientEvent;
import com.tortemex.ipush.client.version.ClientListener;
import com.tortemex.ipush.client.version.MessageEvent;
import com.tortemex.ipush.protocol.codec.MessageCodec;
import com.tortemex.ipush.protocol.message.Message2;
import com.tortemex.ipush.protocol.packet.MessagePacket;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Frames as the socket cuts them: several in one read, one longer than a read, one split over
 * two writes; then the peer closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataClientTest {

    /**
     * Encodes one frame from a packet type and a content string through the codec singleton.
     */
    private static byte[] frame(byte type, String content) {
        Message2 msg = new Message2();
        msg.setPacketType(type);
        msg.setContent(content);
        return MessageCodec.getInstance().encode(msg);
    }

    /**
     * Builds the JSON content of a type 4 frame: appId, msgId, type 1, and a body object whose
     * content field holds the text. The assertions later read msgId and body back from the
     * resulting MessagePacket.
     */
    private static String message(long msgId, String text) throws Exception {
        JSONObject body = new JSONObject();
        body.put("content", text);
        JSONObject packet = new JSONObject();
        packet.put("appId", "app1");
        packet.put("msgId", msgId);
        packet.put("type", 1);
        packet.put("body", body);
        return packet.toString();
    }

    @Test
    public void readsEveryFrameHoweverTheStreamIsCut() throws Exception {
        // The listener runs on the reader thread; events is read only after reader.join.
        final List<ClientEvent> events = new ArrayList<ClientEvent>();
        ClientListener listener = new ClientListener() {
            @Override
            public void onEvent(ClientEvent event) {
                events.add(event);
            }
        };
        // A 3000-character body makes this frame longer than a single read, so the client has to
        // gather it across reads.
        char[] longText = new char[3000];
        Arrays.fill(longText, 'x');
        // Port 0 picks a free port, and a backlog of 1 is enough for the single client, which gets
        // that port in a one-element array.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        DataClient client = new DataClient(listener, InetAddress.getLoopbackAddress().getHostAddress(),
                new int[] { server.getLocalPort() });
        client.connectAll();
        // accept comes after connectAll, so the connection is already waiting in the backlog.
        Socket peer = server.accept();
        final DataClient reading = client;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                reading.receive();
            }
        });
        reader.start();
        OutputStream out = peer.getOutputStream();

        ByteArrayOutputStream two = new ByteArrayOutputStream();
        two.write(frame((byte) 3, "0"));
        two.write(frame((byte) 4, message(1, new String(longText))));
        out.write(two.toByteArray());
        out.flush();
        // The sleeps give the reader time to consume each write on its own, so the first 10 bytes
        // of the split frame arrive alone.
        Thread.sleep(300);
        byte[] split = frame((byte) 4, message(2, "short"));
        out.write(split, 0, 10);
        out.flush();
        Thread.sleep(300);
        out.write(split, 10, split.length - 10);
        out.flush();
        Thread.sleep(300);
        peer.close();
        server.close();
        // join waits at most 10 seconds; if receive has not returned by then, the assertions still
        // run on what was recorded.
        reader.join(10000);

        List<Integer> types = new ArrayList<Integer>();
        for (ClientEvent event : events) {
            types.add(event.getType());
        }
        // Events 1 to 3 have type 0 and carry the three frames in send order; one event of another
        // type comes before them and one after.
        assertEquals(Arrays.asList(1, 0, 0, 0, 2), types);
        // The type 3 frame arrives as a plain Message2 whose content is "0", while the type 4
        // frames arrive as MessagePacket instances with msgId and body taken from their JSON.
        Message2 heartbeat = ((MessageEvent) events.get(1)).getPacket();
        assertEquals(3, heartbeat.getPacketType());
        assertEquals("0", heartbeat.getContent());
        MessagePacket first = (MessagePacket) ((MessageEvent) events.get(2)).getPacket();
        assertEquals(1, first.getMsgId());
        assertTrue(first.getBody().contains(new String(longText)));
        MessagePacket second = (MessagePacket) ((MessageEvent) events.get(3)).getPacket();
        assertEquals(2, second.getMsgId());
        assertEquals("short", new JSONObject(second.getBody()).getString("content"));
    }
}
