/*
 * Runs pushes end to end. setUp starts the app's push client service, waits for its registration
 * report at the PushServer gateway and reads the appId from it, and each test then sends messages
 * with push(). The app answers through started services, notifications and broadcasts, which the
 * helpers poll with MainLooperWait.until. Audio pushes need their AudioIntentService run by hand.
 * tearDown destroys the client and closes the gateway in a finally block, so the gateway is closed
 * even when destroy throws.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.receiver.IpushReceiver;
import com.tortemex.discovery.service.AudioIntentService;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.ipush.client.PushManager;
import com.tortemex.ipush.client.service.PushService;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Set;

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

import standin.push.PushServer;
import standin.server.StandInServer;

/**
 * Push messages (J26) from the push stand-in through the push client to the app: an audio
 * becomes a notification that opens the player through StartActivity, an image-text audio a big
 * one that opens its page; message-count pushes
 * update the Mine badge, the second one with a notification that opens the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private FMApplication app;
    private PushServer gateway;
    /**
     * Built from the service intent that PushManager.start records, then given one start command.
     */
    private ServiceController<PushService> client;
    /** The app as the client's report names it to the gateway, which sends it as each message's appId. */
    private String appId;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = (FMApplication) RuntimeEnvironment.getApplication();
        // Created before PushManager.start, so it is in place for the report read just below.
        gateway = new PushServer(InetAddress.getByName("gateway.example"), 80);
        PushManager.start(app);
        // Robolectric only records startService, so the recorded intent is taken here and the
        // service is created and started with flags 0 and start id 1.
        client = Robolectric.buildService(PushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // A null report after the wait means the client never registered.
        JSONObject report = gateway.nextReport(10000);
        assertNotNull("the push client did not register", report);
        // Messages are addressed to the first app in the report's appList.
        appId = report.getJSONArray("appList").getJSONObject(0).getString("packageName");
    }

    @After
    public void tearDown() {
        try {
            client.destroy();
        } finally {
            gateway.close();
        }
    }

    /** A message for the app (type 2) whose extra carries the app's type and push id. */
    private void push(long msgId, String type, String itemId) throws Exception {
        // pushid repeats msgId as a string. itemid is left out when it is null, as it is for count
        // messages.
        JSONObject extra = new JSONObject().put("type", type).put("pushid", String.valueOf(msgId));
        if (itemId != null) {
            extra.put("itemid", itemId);
        }
        JSONObject body = new JSONObject().put("title", "News for you").put("content", "Message " + msgId)
                .put("notifyType", "2").put("feedback", "ack " + msgId).put("extra", extra);
        // Each push must return 1 from the gateway, or the test fails here.
        assertEquals(1, gateway.push(appId, msgId, 2, body));
    }

    private Notification notification(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null until the app has posted a notification under that id, which is why the
        // helpers poll on it.
        return shadowOf(manager).getNotification(id);
    }

    /** Runs the AudioIntentService an audio push started; its notification. */
    private Notification audioPushNotification(int msgId) throws Exception {
        // A one-element array lets the lambda keep the intent it finds across passes.
        final Intent[] detail = new Intent[1];
        MainLooperWait.until("the audio push service", () -> {
            // Drains recorded service starts and stops at the first AudioIntentService. Any other
            // intents taken along the way are consumed and lost.
            for (Intent i = shadowOf(app).getNextStartedService(); i != null && detail[0] == null; i = shadowOf(app).getNextStartedService()) {
                if (AudioIntentService.class.getName().equals(i.getComponent().getClassName())) {
                    detail[0] = i;
                }
            }
            return detail[0] != null;
        });
        // Robolectric does not run intent services by itself, so the intent is handled here before
        // the notification is awaited.
        Robolectric.buildIntentService(AudioIntentService.class, detail[0]).create().handleIntent();
        // The notification id is the message id, for example 42 in the first test.
        MainLooperWait.until("the push notification", () -> notification(msgId) != null);
        return notification(msgId);
    }

    /** StartActivity opened from a push notification; it opens the pushed screen and finishes. */
    private StartActivity startFrom(Intent open) {
        PrefsManager.getInstance().putString("currentversioncode", DeviceUtils.getAppVersionName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, open).setup().get();
        // Two seconds of looper time let StartActivity's posted work open the pushed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return start;
    }

    @Test
    public void pushedAudioBecomesANotificationThatOpensThePlayerThroughStart() throws Exception {
        push(42, "1", "10101");
        Notification shown = audioPushNotification(42);
        assertEquals("News for you", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The intent saved in the PendingIntent is the one a tap would send.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), open.getComponent().getClassName());
        // The push carried only item id 10101, yet the bundle holds a full DemandAudio with its
        // title.
        DemandAudio audio = open.getBundleExtra("message").getParcelable("resource");
        assertEquals("Morning News 1", audio.getTitle());

        StartActivity start = startFrom(open);
        Intent player = shadowOf(start).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player intent must carry push=true, and StartActivity must finish once it has handed
        // over.
        assertTrue(player.getBooleanExtra("push", false));
        assertTrue(start.isFinishing());
    }

    @Test
    public void pushedImageTextBecomesABigNotificationThatOpensItsPage() throws Exception {
        push(43, "1", "11101");
        Notification shown = audioPushNotification(43);
        // Item 11101 must give push_xx as the expanded layout.
        assertEquals(R.layout.push_xx, shown.bigContentView.getLayoutId());

        Intent page = shadowOf(startFrom(shadowOf(shown.contentIntent).getSavedIntent())).getNextStartedActivity();
        assertEquals(ImageTextAndAudioActivity.class.getName(), page.getComponent().getClassName());
        ImageTextAndAudioActivity article = Robolectric.buildActivity(ImageTextAndAudioActivity.class, page).setup().get();
        // The article's title arrives asynchronously after setup, hence the wait.
        MainLooperWait.until("the article", () -> "The locked room".equals(article.title));
        assertEquals(11101, article.audio.getId());
    }

    @Test
    public void messageCountPushesUpdateTheBadge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView badge = (TextView) main.findViewById(R.id.my_square_message_count);
        // The badge starts INVISIBLE, not GONE, before any count arrives.
        assertEquals(View.INVISIBLE, badge.getVisibility());

        push(51, "8", null);
        MainLooperWait.until("the badge", () -> badge.getVisibility() == View.VISIBLE);
        // One type 8 message makes the badge read 1.
        assertEquals("1", badge.getText().toString());
        // the client's broadcast has the appId as its category, and the manifest's filter of
        // IpushReceiver takes it (Robolectric delivers by action alone; the package manager's
        // resolution checks the category too)
        Intent sent = null;
        // Keeps the last broadcast with the received-message action. sent stays null if no such
        // broadcast was recorded.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            sent = "com.tortemex.ipush.intent.ACTION_MESSAGE_RECEIVED".equals(broadcast.getAction()) ? broadcast : sent;
        }
        assertEquals(Set.of(appId), sent.getCategories());
        assertEquals(IpushReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(sent, 0).get(0).activityInfo.name);

        // type 9 counts too, and its notification opens the messages
        push(52, "9", null);
        // The messages notification is awaited under the fixed id 1334, unlike audio
        // notifications, which use the message id.
        MainLooperWait.until("the second message", () -> "2".equals(badge.getText().toString()) && notification(1334) != null);
        Intent open = shadowOf(notification(1334).contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
    }
}
