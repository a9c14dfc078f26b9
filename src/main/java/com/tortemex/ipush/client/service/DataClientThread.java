/*
 * Background thread that owns one DataClient connection to the push server and acts as its event
 * listener. run picks a server address, connects on PushService.ports and calls receive. Incoming
 * events then come back through onEvent, which sends the device report, acknowledges and hands off
 * messages, or tears the connection down. Any failure goes through releaseClient, which closes the
 * connection, marks the owning PushService paused and detaches both sides, so the next heartbeat
 * or start order builds a fresh thread. PushBinder acts on it from outside through heartbeat and
 * closeClient.
 */
package com.tortemex.ipush.client.service;

import android.util.Log;

import com.tortemex.ipush.client.DataClient;
import com.tortemex.ipush.client.util.AndroidHelper;
import com.tortemex.ipush.client.util.PushPreferences;
import com.tortemex.ipush.client.util.ServerIpResolver;
import com.tortemex.ipush.client.version.ClientEvent;
import com.tortemex.ipush.client.version.ClientListener;
import com.tortemex.ipush.client.version.MessageEvent;
import com.tortemex.ipush.protocol.packet.FeedbackPacket;
import com.tortemex.ipush.protocol.packet.MessagePacket;
import com.tortemex.ipush.protocol.packet.ReportItem;
import com.tortemex.ipush.protocol.packet.ReportPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class DataClientThread extends Thread implements ClientListener {

    /**
     * releaseClient sets this to null, so a second release does not overwrite the service's state
     * or client after a newer thread may have been installed.
     */
    private PushService service;
    private DataClient client;

    public DataClientThread(PushService service) {
        this.service = service;
    }

    /**
     * The connection is closed first, then the service is marked paused and its client cleared.
     * The paused state is what makes PushBinder.heartbeat issue a new start order on the next
     * alarm.
     */
    private void releaseClient() {
        closeClient();
        if (service != null) {
            service.state = PushService.State.paused;
            service.client = null;
            service = null;
        }
    }

    public void heartbeat() {
        try {
            if (client != null) {
                client.startHeartbeat();
            } else {
                Log.w("PushService", "dataClient is null in heartbeat.");
            }
        } catch (Throwable t) {
            Log.w("PushService", "ErrMsg : " + t.getMessage());
            releaseClient();
        }
    }

    // event types: 0 = a packet arrived, 1 = send the initial report, 2 = the connection broke
    @Override
    public void onEvent(final ClientEvent event) {
        try {
            if (event.getType() == 0) {
                MessageEvent mEvent = (MessageEvent) event;
                if (mEvent.getPacket() instanceof MessagePacket) {
                    MessagePacket packet = (MessagePacket) mEvent.getPacket();

                    // The stored state is re-read for every message, so a stop recorded in
                    // preferences takes effect here at the next packet.
                    PushService.State pstate = PushPreferences.getServiceState(service);
                    if (pstate != null && pstate.equals(PushService.State.stopped) && service != null) {
                        // releaseClient() clears the service reference, so keep it for stopSelf()
                        PushService stoppedService = service;
                        releaseClient();
                        stoppedService.stopSelf();
                    } else {
                        Log.d("PushService", packet.getMsgId() + "->" + packet.getBody());
                        JSONObject json = new JSONObject(packet.getBody());
                        // getString throws when either key is missing, which lands in the outer
                        // catch and releases the connection.
                        String feedback = json.getString("feedback");
                        String notifyType = json.getString("notifyType");

                        Long msgId = packet.getMsgId();
                        // Only notifyType "1" or "2" with a non-zero id is processed. When
                        // updateLastMsgId returns false, the message is skipped with no feedback
                        // and no delivery.
                        if (msgId != null && msgId != 0L && notifyType != null
                                && ("1".equals(notifyType) || "2".equals(notifyType))) {
                            if (PushPreferences.updateLastMsgId(service, msgId, Integer.parseInt(notifyType))) {
                                // Feedback with reportType 0 acknowledges receipt before the
                                // packet is handed to PushService; the opened-notification path
                                // sends reportType 1 instead.
                                sendFeedback(packet.getAppId(), packet.getMsgId(), feedback, 0);
                                service.handlePacket(packet);
                            } else {
                                Log.w("PushService", "msgId(" + msgId + ") is smaller than lastMsgId.");
                            }
                        }
                    }
                } else {
                    // Any non-message packet counts as the server's answer. Clearing the flag
                    // tells the next PushBinder.heartbeat to send another heartbeat instead of
                    // reconnecting.
                    PushPreferences.setHeartBeatFlag(service, 0);
                }
            } else if (event.getType() == 1) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {}

                Set<String> tagSet = PushPreferences.getNotificationTags(service);
                StringBuffer tags = null;
                // A comma is written before the first tag and after every tag, so tags a and b
                // give ",a,b,". With no tags the report carries none.
                if (tagSet != null && tagSet.size() > 0) {
                    tags = new StringBuffer();
                    tags.append(",");
                    for (String tag : tagSet) {
                        tags.append(tag + ",");
                    }
                }
                sendReport(tags == null ? null : tags.toString(), null);
            } else if (event.getType() == 2) {
                Log.e("PushService", "IEvent.BROKEN_PIPE");
                releaseClient();
            }
        } catch (Throwable t) {
            Log.e("PushService", "ErrMsg : " + t.getMessage());
            releaseClient();
        }
    }

    /**
     * Builds a packet of type 2 for message mid. Its info is {"feedback":...}, or the empty string
     * when feedback is null or empty. A null client only logs, while a failed send releases the
     * whole connection.
     */
    public void sendFeedback(String appId, long mid, String feedback, int reportType) {
        try {
            FeedbackPacket packet = new FeedbackPacket();
            packet.setAppId(appId);
            packet.setMsgId(mid);
            packet.setReportType((byte) reportType);
            packet.setPacketType((byte) 2);

            String mInfo = "";
            if (feedback != null && !"".equals(feedback)) {
                JSONObject json = new JSONObject();
                json.put("feedback", feedback);
                mInfo = json.toString();
            }
            packet.setInfo(mInfo);

            if (client != null) {
                Log.d("PushService", "Send a feedback to server.");
                client.send(packet);
            } else {
                Log.w("PushService", "dataClient is null.(Send feedback)");
            }
        } catch (Throwable t) {
            Log.w("PushService", "ErrMsg : " + t.getMessage());
            releaseClient();
        }
    }

    /**
     * Builds the type 1 report. The device id and OS version go on the packet, and a JSON
     * device-info string starts from info when given, then adds brand, model, network type, the
     * fixed "ver" value, and FirstRun when checkAppVersionChanged reports a change. The app list
     * holds one active item for this package. A malformed info string throws and releases the
     * connection.
     */
    public void sendReport(String tags, String info) {
        try {
            ReportPacket packet = new ReportPacket();
            packet.setDeviceId(AndroidHelper.getDeviceId2(service));
            packet.setOsVersion(AndroidHelper.getOsVersion(service));

            JSONObject json = null;
            if (info == null) {
                json = new JSONObject();
            } else {
                json = new JSONObject(info);
            }
            json.put("brand", AndroidHelper.getDeviceBrand(service));
            json.put("model", AndroidHelper.getDeviceModel(service));
            json.put("net", AndroidHelper.getNetworkType(service));
            json.put("ver", "0.5.4");
            if (PushPreferences.checkAppVersionChanged(service)) {
                Log.d("PushService", "first run.");
                json.put("FirstRun", "1");
            }
            String deviceInfo = json.toString();

            List<ReportItem> list = new ArrayList<ReportItem>();
            ReportItem item = new ReportItem();
            item.setPackageName(AndroidHelper.getPackageName(service));
            item.setVersionName(AndroidHelper.getAppVersionName(service));
            item.setActive(true);
            list.add(item);
            packet.setAppList(list);

            if (tags != null) {
                packet.setTags(tags);
            }

            if (deviceInfo != null) {
                packet.setDeviceInfo(deviceInfo);
            }
            packet.setPacketType((byte) 1);

            if (client != null) {
                Log.d("PushService", "Send a report to server.");
                client.send(packet);
            } else {
                Log.w("PushService", "dataClient is null.(Send report)");
            }
        } catch (Throwable t) {
            Log.w("PushService", "ErrMsg : " + t.getMessage());
            releaseClient();
        }
    }

    /**
     * Setting client to null in finally means a failing close still drops the reference, and a
     * second call does nothing.
     */
    public void closeClient() {
        if (client != null) {
            try {
                client.close();
            } catch (Throwable t) {
                Log.e("PushService", "ErrMsg : " + t.getMessage());
            } finally {
                client = null;
            }
        }
    }

    @Override
    public void run() {
        try {
            String serverDomainName = "gateway.example";
            String serverBackIps = "";
            String serverIp;
            // debug mode uses a fixed address instead of resolving the domain
            if (PushPreferences.isDebugMode(service)) {
                serverIp = "203.0.113.10";
            } else if (serverDomainName != null && !"".equals(serverDomainName)) {
                serverIp = ServerIpResolver.getServerIp(service, serverDomainName);
            } else {
                serverIp = ServerIpResolver.pickRandom(serverBackIps.split(","));
            }
            client = new DataClient(this, serverIp, PushService.ports);
            client.connectAll();
            if (client != null) {
                client.receive();
            } else {
                Log.w("PushService", "dataclient is null....");
            }
        } catch (Throwable t) {
            Log.w("PushService", "ErrMsg : " + t.getMessage());
            releaseClient();
        }
    }

}
