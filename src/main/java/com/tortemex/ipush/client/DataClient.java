package com.tortemex.ipush.client;

import android.util.Log;

import com.tortemex.ipush.client.version.ClientEvent;
import com.tortemex.ipush.client.version.ClientListener;
import com.tortemex.ipush.client.version.ClientVersionProvider;
import com.tortemex.ipush.client.version.ConnectEvent;
import com.tortemex.ipush.client.version.MessageEvent;
import com.tortemex.ipush.protocol.PacketHeader;
import com.tortemex.ipush.protocol.ProtocolFactory;
import com.tortemex.ipush.protocol.message.Message2;
import com.tortemex.ipush.protocol.field.LengthField;
import com.tortemex.ipush.protocol.codec.MessageCodec;
import com.tortemex.ipush.protocol.exception.ProtocolException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

/**
 * PUSH-SERVER DATA CLIENT
 */
public class DataClient {

    // CONNECTED CHANNEL.
    private SocketChannel channel;

    // RUNNING SIGN.正在运行:true.
    private boolean running = true;

    // EVENT LISTENER（ENTRY).
    private ClientListener listener;

    // CONNECT TO THIS HOST.
    private String host;

    // TRY EACH PORT IN ORDER AND CONNECT TO THE FIRST AVAILABLE ONE.
    private int[] ports;

    // 用于获取received消息
    private Selector selector;

    /**
     * connectAll tries the ports in array order; an empty array dispatches the all-ports-failed
     * event at once.
     */
    public DataClient(ClientListener listener,
                      String host, int[] ports) {
        this.listener = listener;
        this.host = host;
        this.ports = ports;
    }

    /**
     * Connects in blocking mode with a 10 s timeout, then switches to non-blocking, because
     * register needs a non-blocking channel. Replaces channel and selector; on failure the caller
     * closes them.
     */
    private void connectPort(int port) throws Exception {
        try {
            // OPEN CHANNEL.
            channel = SocketChannel.open();
            channel.socket().connect(new InetSocketAddress(host, port), 10 * 1000);
            // CONFIGURE IT TO BE NON-BLOCKING.
            channel.configureBlocking(false);

            // REGISTER SELECTOR.
            selector = Selector.open();
            channel.register(selector, SelectionKey.OP_READ);
            // DISPATCH CONNECT SUCCESS EVENT.
            listener.onEvent(new ConnectEvent(this));
        } catch (Exception exc) {
            throw exc;
        }
    }

    private void dispatch(ClientEvent e) {
        listener.onEvent(e);
    }

    /**
     * If buff has fewer than 5 bytes, the missing header bytes are read from the channel first.
     * Byte 0 comes before a 4-byte length field in bytes 1 to 4.
     * Packet length is the body length plus those 5 bytes. For example, body length 20 gives
     * packetLen 25, and a 30-byte buffer passes 5 bytes on to the recursive call.
     */
    private void parseFrames(byte[] buff, SocketChannel channel) throws ProtocolException, IOException {
        if (buff.length < 5) {
            // Too short for the header; read the missing header bytes from the channel.
            ByteBuffer more = ByteBuffer.allocate(5 - buff.length);
            while (more.hasRemaining()) {
                if (channel.read(more) == -1) {
                    throw new IOException("readCount : -1");
                }
            }
            byte[] full = new byte[5];
            System.arraycopy(buff, 0, full, 0, buff.length);
            System.arraycopy(more.array(), 0, full, buff.length, more.capacity());
            buff = full;
        }
        byte[] header = new byte[4];
        System.arraycopy(buff, 1, header, 0, 4);
        PacketHeader pHeader = (new ProtocolFactory()).create();
        LengthField lf = pHeader.getLengthField();
        lf.decode(header, 0, 4);
        long declaredLen = pHeader.getBodyLength() + 5;
        // Widened to long so adding 5 cannot wrap; a length below 5 or beyond int range throws
        // before any buffer is sized from it.
        if (declaredLen < 5 || declaredLen > Integer.MAX_VALUE) {
            throw new IOException("invalid packet length : " + declaredLen);
        }
        int packetLen = (int) declaredLen;

        if (packetLen < buff.length) {
            // INCLUDE MORE THAN ONE DATA PACKET.
            Message2 msg = MessageCodec.getInstance().decode(buff);
            dispatch(new MessageEvent(msg, this));
            // 剩余字节。
            byte[] rest = new byte[buff.length - packetLen];
            System.arraycopy(buff, packetLen, rest, 0, buff.length - packetLen);
            parseFrames(rest, channel);
        } else if (packetLen == buff.length) {
            // ONLY ONE DATA PACKET.
            Message2 msg = MessageCodec.getInstance().decode(buff);
            dispatch(new MessageEvent(msg, this));
        } else if (packetLen > buff.length) {
            // NOT A FULL PACKET.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(buff, 0, buff.length);
            // The channel is non-blocking, so read may return 0 and the loop keeps polling until
            // the missing bytes arrive or the peer closes (-1).
            int readed, readCount = 0, size = packetLen - buff.length;
            // Chunk is capped at 8192 bytes, and its limit shrinks on the last pass so no bytes
            // past this packet are consumed.
            ByteBuffer chunk = ByteBuffer.allocate(Math.min(size, 8192));
            while (readCount < size) {
                ((Buffer) chunk).clear();
                ((Buffer) chunk).limit(Math.min(chunk.capacity(), size - readCount));
                if ((readed = channel.read(chunk)) > 0) {
                    readCount += readed;
                    out.write(chunk.array(), 0, readed);
                } else if (readed == -1) {
                    throw new IOException("readCount : -1");
                }
            }
            Message2 p = MessageCodec.getInstance().decode(out.toByteArray());
            dispatch(new MessageEvent(p, this));
        }

    }

    /**
     * CONNECT/RECONNECT TO HOST:PORT.
     */
    public void connectAll() {
        // The first port that connects wins. Each failure, Error included, closes the partial
        // channel and selector before the next port is tried. If every port fails, the reconnect
        // event is dispatched.
        for (int i = 0; i < ports.length; i++) {
            try {
                connectPort(ports[i]);
                Log.d("DataClient", "Connection success.port=" + ports[i]);
                // CONNECTED TO THE FIRST AVAILABLE PORT.
                return;
            } catch (Exception exc) {
                Log.w("DataClient", "Connection failed.port=" + ports[i] + "." + exc.getMessage());
                // EXCEPTION CAUGHT, CLOSE SOCKET CHANNEL.
                close();
            } catch (Error err) {
                Log.w("DataClient", "Connection failed(FATAL EXCEPTION).port=" + ports[i] + "." + err.getMessage());
                // EXCEPTION CAUGHT, CLOSE SOCKET CHANNEL.
                close();
            }
        }

        // ALL PORTS FAILED, NOTIFY LISTENER.
        dispatch(new ClientVersionProvider(this));
    }

    /**
     * When not running, nothing is written and the connection is closed. A write failure closes
     * the connection and dispatches the reconnect event.
     */
    public void send(Message2 msg) {
        if (running) {
            try {
                // WRITE TO SERVER.
                ByteBuffer buf = ByteBuffer.wrap(MessageCodec.getInstance().encode(msg));
                channel.write(buf);
            } catch (Exception exc) {
                // WRITE FAILED, LOST CONNECT.
                Log.w("DataClient", "Exception(write)." + exc.getMessage());
                // NOTIFY LISTENER TO RE-CONNECT.
                Log.d("DataClient", "Notify listener to reconnect.");
                // CLOSE CONNECTION.
                close();
                // CONNECT AGAIN.
                dispatch(new ClientVersionProvider(this));
            }
        } else {
            // STOPPED, CLOSE CONNECTION.
            close();
        }
    }

    /**
     * Loops until select returns 0, running is false, or an exception occurs. Any exception,
     * including a peer close (-1), closes the connection and dispatches the reconnect event.
     */
    public void receive() {
        try {
            int keysAdded = selector.select();
            while (keysAdded > 0) {
                // running is checked only after select returns, so a stop takes effect on the next
                // readiness event.
                if (!running) {
                    // STOPPED, CLOSE CONNECTION.
                    close();
                    return;
                }
                Set<SelectionKey> selected = selector.selectedKeys();
                Iterator<SelectionKey> it = selected.iterator();
                while (it.hasNext()) {
                    SelectionKey key = it.next();
                    if (key.isReadable()) {
                        // Reads at most 1024 bytes; parseFrames reads the rest of a longer packet
                        // from the same channel.
                        ByteBuffer data = ByteBuffer.allocate(1024);
                        SocketChannel socketChannel = (SocketChannel) key.channel();
                        socketChannel.configureBlocking(false);
                        int readCount = 0;
                        readCount = socketChannel.read(data);
                        ((Buffer) data).flip();
                        // Any bytes read are parsed; parseFrames completes a partial header.
                        if (readCount > 0) {
                            byte[] buff = new byte[readCount];
                            data.get(buff);
                            parseFrames(buff, socketChannel);
                        } else if (readCount == -1) {
                            throw new Exception("readCount : -1");
                        }
                        key.interestOps(SelectionKey.OP_READ);
                    }
                    // Selected keys are not cleared by the selector, so an unremoved key would be
                    // reported again on the next select.
                    selector.selectedKeys().remove(key);
                }
                keysAdded = selector.select();
            }
        } catch (Exception exc) {
            Log.w("DataClient", "Exception(read)." + exc.getMessage());
            // NOTIFY LISTENER TO RE-CONNECT.
            Log.i("DataClient", "Notify listener to reconnect.");
            // CLOSE CONNECTION.
            close();
            // CONNECT AGAIN.
            dispatch(new ClientVersionProvider(this));
        }
    }

    /**
     * Each resource has its own try, so one failed close still lets the others run. Can run more
     * than once, as connectAll and receive both call it.
     */
    public void close() {
        if (channel != null) {
            try {
                Socket s = channel.socket();
                if (s != null) {
                    s.close();
                }
            } catch (Exception exc) {
                Log.w("DataClient", "Exception(destroy)." + exc.getMessage());
            }
            try {
                channel.close();
            } catch (Exception exc) {
                Log.w("DataClient", "Exception(destroy)." + exc.getMessage());
            }
        }
        if (selector != null && selector.isOpen()) {
            try {
                selector.close();
            } catch (Exception exc) {
                Log.w("DataClient", "Exception(destroy)." + exc.getMessage());
            }
        }
    }

    /**
     * Each call starts a new thread that sends one packet and exits.
     */
    public void startHeartbeat() {
        new Thread(new HeartbeatTask(this)).start();
    }
}
