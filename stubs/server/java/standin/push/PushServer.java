package standin.push;

import com.tortemex.ipush.protocol.PacketHeader;
import com.tortemex.ipush.protocol.codec.MessageCodec;
import com.tortemex.ipush.protocol.field.LengthField;
import com.tortemex.ipush.protocol.message.Message2;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

/**
 * Stand-in for the push gateway (gateway.example, which the hosts file in stubs/ maps to
 * 127.0.0.2): speaks the ipush frame protocol of com.tortemex.ipush.protocol on this machine.
 * It answers each report (type 1, the client's handshake) and each heartbeat (type 3) with a frame
 * of the same type and body "0", keeps the reports and feedbacks (type 2) it receives, and sends
 * messages (type 4) to every connected client.
 */
public class PushServer implements Closeable {

    public static final byte REPORT = 1;
    public static final byte FEEDBACK = 2;
    public static final byte HEARTBEAT = 3;
    public static final byte MESSAGE = 4;

    private final ServerSocket serverSocket;
    private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
    private final BlockingQueue<JSONObject> reports = new LinkedBlockingQueue<JSONObject>();
    private final BlockingQueue<JSONObject> feedbacks = new LinkedBlockingQueue<JSONObject>();

    public PushServer(InetAddress address, int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        StandInServer.bindWaiting(serverSocket, new InetSocketAddress(address, port));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptClients();
            }
        }, "push-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void acceptClients() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                clients.add(socket);
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "push-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                Message2 msg = readFrame(in);
                if (msg.getPacketType() == REPORT) {
                    reports.add(new JSONObject(msg.getContent()));
                    send(socket, REPORT, "0");
                } else if (msg.getPacketType() == FEEDBACK) {
                    feedbacks.add(new JSONObject(msg.getContent()));
                } else if (msg.getPacketType() == HEARTBEAT) {
                    send(socket, HEARTBEAT, "0");
                }
            }
        } catch (Exception e) {
            // the client left or sent what this protocol does not hold: drop it
        } finally {
            clients.remove(socket);
            closeQuietly(socket);
        }
    }

    private static Message2 readFrame(DataInputStream in) throws Exception {
        byte[] header = new byte[PacketHeader.SIZE];
        in.readFully(header);
        LengthField length = new LengthField();
        length.decode(header, 1, LengthField.SIZE);
        byte[] frame = new byte[PacketHeader.SIZE + (int) length.getValue()];
        System.arraycopy(header, 0, frame, 0, header.length);
        in.readFully(frame, PacketHeader.SIZE, frame.length - PacketHeader.SIZE);
        return MessageCodec.getInstance().decode(frame);
    }

    private static void send(Socket socket, byte type, String content) throws IOException {
        Message2 msg = new Message2();
        msg.setPacketType(type);
        msg.setContent(content);
        byte[] frame = MessageCodec.getInstance().encode(msg);
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            out.write(frame);
            out.flush();
        }
    }

    /**
     * Sends a message to every connected client. type: 1 notification, 2 message for the app,
     * 3 configuration. body: title, content, notifyType ("1" or "2", the client drops others),
     * feedback, extra.
     */
    public int push(String appId, long msgId, int type, JSONObject body) throws JSONException {
        JSONObject packet = new JSONObject();
        packet.put("appId", appId);
        packet.put("msgId", msgId);
        packet.put("type", type);
        packet.put("body", body);
        int sent = 0;
        for (Socket socket : clients) {
            try {
                send(socket, MESSAGE, packet.toString());
                sent++;
            } catch (IOException e) {
                closeQuietly(socket);
            }
        }
        return sent;
    }

    /** The next report (handshake) received, or null after the timeout. */
    public JSONObject nextReport(long timeoutMillis) throws InterruptedException {
        return reports.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** The next feedback received, or null after the timeout. */
    public JSONObject nextFeedback(long timeoutMillis) throws InterruptedException {
        return feedbacks.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** Closes every client connection; the server keeps accepting. */
    public void dropClients() {
        for (Socket socket : clients) {
            closeQuietly(socket);
        }
    }

    @Override
    public void close() {
        closeQuietly(serverSocket);
        dropClients();
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Runs the stand-in alone, on gateway.example (as the hosts file maps it), port 80. */
    public static void main(String[] args) throws Exception {
        InetAddress address = InetAddress.getByName("gateway.example");
        int port = 80;
        PushServer server = new PushServer(address, port);
        System.out.println("push stand-in on " + address.getHostAddress() + ":" + port);
        while (true) {
            JSONObject report = server.nextReport(Long.MAX_VALUE);
            System.out.println("registered: " + report);
        }
    }
}
