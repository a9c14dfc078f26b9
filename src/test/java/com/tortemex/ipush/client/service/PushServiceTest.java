/*
 * Runs PushService in the app process against a PushServer bound to port 80 of the address the
 * gateway name resolves to. The tests check registration, message acknowledgement and delivery,
 * tag updates, and reconnection after a drop. startClient calls PushManager.start, takes the
 * service Intent that Robolectric recorded instead of starting, and runs create and onStartCommand
 * on it. Each test then waits up to WAIT milliseconds on the server's queue of reports or
 * feedback, or on the service's state. tearDown destroys the service, closes the server and joins
 * the client thread.
 */
package com.tortemex.ipush.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tortemex.discovery.AppProcess;
import com.tortemex.ipush.client.PushManager;
import standin.push.PushServer;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * The push client against the push stand-in: the gateway host resolves through the hosts file in
 * stubs/ (jdk.net.hosts.file) to the stand-in's address. It runs in the app, whose IpushReceiver
 * takes the client's broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Upper bound, in milliseconds, for every wait on the server, on the service's state and on
     * the client thread.
     */
    private static final long WAIT = 10000;

    private Application app;
    private PushServer server;
    /**
     * Set only by startClient, so it is still null in tearDown if a test fails before the client
     * starts.
     */
    private ServiceController<PushService> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Resolving the gateway name here fails the test before the client could fall back to
        // its built-in addresses.
        server = new PushServer(InetAddress.getByName("gateway.example"), 80);
    }

    @After
    public void tearDown() throws Exception {
        // The client thread is taken before destroy, so it can still be joined after the service
        // and the server are gone.
        DataClientThread thread = controller == null ? null : controller.get().client;
        // finally closes the server even when destroy throws.
        try {
            if (controller != null) {
                controller.destroy();
            }
        } finally {
            server.close();
        }
        // The join is bounded by WAIT, so a thread that does not end cannot hang the run.
        if (thread != null) {
            thread.join(WAIT);
        }
    }

    private PushService startClient() throws Exception {
        // Robolectric records the service Intent that start asks for instead of running the
        // service, so the test builds the service from that Intent itself.
        PushManager.start(app);
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes flags 0 and start id 1.
        controller = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
        return controller.get();
    }

    /**
     * Builds a message body. notifyType selects how the client handles the message, and feedback
     * is the value expected back in the acknowledgement's info.
     */
    private static JSONObject body(String notifyType, String title) throws Exception {
        JSONObject body = new JSONObject();
        body.put("title", title);
        body.put("content", "content of " + title);
        body.put("notifyType", notifyType);
        body.put("feedback", "fb-" + title);
        return body;
    }

    @Test
    public void connectsAndRegistersWithTheGateway() throws Exception {
        startClient();

        // The first report is the registration: deviceId must equal PushManager's client id, and
        // the app list must name this package as active.
        JSONObject report = server.nextReport(WAIT);
        assertNotNull("no report reached the gateway", report);
        assertEquals(PushManager.getClientId(app), report.getString("deviceId"));
        JSONObject item = report.getJSONArray("appList").getJSONObject(0);
        assertEquals(app.getPackageName(), item.getString("packageName"));
        assertTrue(item.getBoolean("active"));
        // deviceInfo is itself a JSON string inside the report; FirstRun is "1" on this first
        // start.
        assertEquals("1", new JSONObject(report.getString("deviceInfo")).getString("FirstRun"));
    }

    @Test
    public void pushedMessagesAreAcknowledgedInIdOrderAndDelivered() throws Exception {
        startClient();
        // Waiting for the registration report first ensures the client is connected before
        // anything is pushed.
        assertNotNull(server.nextReport(WAIT));

        assertEquals(1, server.push("app1", 7, 1, body("1", "first")));
        JSONObject feedback = server.nextFeedback(WAIT);
        assertNotNull("message 7 was not acknowledged", feedback);
        assertEquals(7, feedback.getLong("msgId"));
        assertEquals("app1", feedback.getString("appId"));
        // reportType 0 and the echoed feedback field identify this as the acknowledgement of
        // message 7.
        assertEquals(0, feedback.getInt("reportType"));
        assertEquals("fb-first", new JSONObject(feedback.getString("info")).getString("feedback"));

        // An id not above the last one and a notifyType other than 1 or 2 are dropped unanswered.
        server.push("app1", 7, 1, body("1", "again"));
        server.push("app1", 8, 1, body("3", "other"));
        server.push("app1", 9, 2, body("2", "broadcast"));
        // Feedback is read in arrival order, so getting 9 next proves no feedback was sent for the
        // repeated 7 or for 8.
        assertEquals(9, server.nextFeedback(WAIT).getLong("msgId"));

        // Type 1 became a notification, type 2 a broadcast to the app.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Delivery happens on the client thread, so the test polls for the broadcast for up to
        // WAIT before counting notifications.
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end && countBroadcasts() == 0) {
            Thread.sleep(20);
        }
        // Exactly one notification is expected, from message 7 titled first; message 9 must not
        // add a second one.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("first", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(1, countBroadcasts());
    }

    /**
     * Counts the message broadcasts and checks that each carries MsgId 9, so a broadcast for 7 or
     * 8 fails the test.
     */
    private int countBroadcasts() {
        int n = 0;
        // the client's thread adds to this synchronized list meanwhile
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Iterating without the list's lock could throw ConcurrentModificationException while the
        // client thread appends.
        synchronized (broadcasts) {
            for (Intent intent : broadcasts) {
                if ("com.tortemex.ipush.intent.ACTION_MESSAGE_RECEIVED".equals(intent.getAction())) {
                    assertEquals("9", intent.getStringExtra("MsgId"));
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void tagsSetWhileRunningReachTheGateway() throws Exception {
        PushService service = startClient();
        assertNotNull(server.nextReport(WAIT));
        // These two shadows make PushService appear among the running services and make a bind to
        // it return the service's own binder; setTags is expected to reach the service through
        // them.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PushService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
        shadowOf(app).setComponentNameAndServiceForBindService(running.service, service.onBind(new Intent()));

        PushManager.setTags(app, "news");
        // Idling the main looper delivers the bind connection, after which the tags are sent to
        // the gateway.
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject report = server.nextReport(WAIT);
        assertNotNull("the tags did not reach the gateway", report);
        // Tags go out as one string with a comma at each end, so news becomes ",news,".
        assertEquals(",news,", report.getString("tags"));
    }

    @Test
    public void reconnectsOnTheNextHeartbeatAfterTheServerDropsIt() throws Exception {
        PushService service = startClient();
        assertNotNull(server.nextReport(WAIT));

        // Once the server closes the connections, the service must reach paused within WAIT.
        server.dropClients();
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end && service.state != PushService.State.paused) {
            Thread.sleep(20);
        }
        assertEquals(PushService.State.paused, service.state);

        // The heartbeat alarm starts EventService, which binds PushService and beats.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PushService.class), service.onBind(new Intent()));
        // getNextScheduledAlarm yields the alarm the service set. Its saved Intent is handed to
        // EventService.onStartCommand by hand, because Robolectric fires no alarms.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowPendingIntent operation = shadowOf(alarms.getNextScheduledAlarm().operation);
        EventService events = Robolectric.buildService(EventService.class).create().get();
        events.onStartCommand(operation.getSavedIntent(), 0, 1);
        // it stays until the bind is answered: stopped before, its unbind would drop the beat
        assertFalse(shadowOf(events).isStoppedBySelf());
        // Idling delivers the bind answer; only then does EventService stop itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(events).isStoppedBySelf());

        // A new report shows that the client reconnected and registered again, after which its
        // state is running.
        assertNotNull("no new report after the drop", server.nextReport(WAIT));
        assertEquals(PushService.State.running, service.state);
    }
}
