/*
 * Both tests start playback through AudioPlayController, with PlayServiceHost playing the system's
 * part, and then inspect the service directly. playing tags the record with a vid2 that the
 * restore test reads back. The notification test inflates the big content view as the system would
 * and clicks its buttons. The restore test stops the service, then builds a fresh host and a
 * screen, and the screen's bind brings the saved state back.
 */
package com.tortemex.discovery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.ExitTimerActivity;
import com.tortemex.discovery.activity.PlayerActivity;
import com.tortemex.discovery.model.AndroidMediaPlayer;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.AudioPlayController;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.server.StandInServer;

/**
 * The player service: its notification (title, controls that send the service its commands, the
 * player as its content) and the play list and record it saves, which a new service gets back
 * when a screen binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayServiceTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static PlayServiceHost playing(String... ids) throws Exception {
        // The host must exist before bindAndPlayRecord, since a bind gets this service only after
        // the host has registered it for bindService.
        PlayServiceHost host = new PlayServiceHost(60000);
        ArrayList<Audio> list = new ArrayList<>();
        for (String id : ids) {
            list.add(PlayServiceHost.audio(id));
        }
        RecordV record = new RecordV();
        record.setVid2("hpage");
        AudioPlayController.bindAndPlayRecord(new PlayList(1, list, 0), record);
        host.pumpUntil(() -> host.status() == 2);
        return host;
    }

    @Test
    public void notificationShowsTheAudioAndItsButtonsCommandTheService() throws Exception {
        PlayServiceHost host = playing("10101", "10102");
        Notification notification = shadowOf(host.service).getLastForegroundNotification();
        assertNotNull(notification);
        // The foreground notification must be the same object the NotificationManager holds under
        // id 1331.
        assertEquals(notification, shadowOf(host.service.getSystemService(android.app.NotificationManager.class)).getNotification(1331));
        assertEquals(PlayerActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        Application application = RuntimeEnvironment.getApplication();
        // apply inflates the RemoteViews into real views, so the test can read the title and click
        // the buttons as a user would.
        View big = notification.bigContentView.apply(application, new FrameLayout(application));
        assertEquals(host.service.getMediaPlayer().getPlayList().getPlayAudio().getFirstTitle(),
                ((TextView) big.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, big.findViewById(R.id.pause).getVisibility());

        // The click's command is only recorded until pump delivers it; after that the status has
        // moved from 2 to 3.
        big.findViewById(R.id.pause).performClick();
        host.pump();
        assertEquals(3, host.status());

        big.findViewById(R.id.next).performClick();
        // next needs the second source prepared, so the wait needs both index 1 and status 2.
        host.pumpUntil(() -> host.status() == 2 && host.service.getMediaPlayer().getPlayList().getPlayIndex() == 1);
        assertEquals(1, host.service.getMediaPlayer().getPlayList().getPlayIndex());
    }

    @Test
    public void aNewServiceGetsTheSavedPlayListBackWhenAScreenBindsIt() throws Exception {
        PlayServiceHost first = playing("10101", "10102");
        // The stop is only recorded until first.pump hands it to the host, which then destroys the
        // service and marks it destroyed.
        AudioPlayController.stopPlayService();
        first.pump();
        assertTrue(first.isDestroyed());

        PlayServiceHost second = new PlayServiceHost(60000);
        // Building the screen binds the new service; second.pump then delivers whatever that bind
        // started before the restored list is read.
        ExitTimerActivity screen = Robolectric.buildActivity(ExitTimerActivity.class).setup().get();
        second.pump();
        assertTrue(second.service.getMediaPlayer() instanceof AndroidMediaPlayer);
        PlayList restored = second.service.getMediaPlayer().getPlayList();
        assertEquals(2, restored.getPlayList().size());
        assertTrue(restored.getPlayAudio() instanceof DemandAudio);
        // The current audio is id 10101 again, the one at index 0 when playback stopped.
        assertEquals(10101, restored.getPlayAudio().getId());
        assertEquals("hpage", second.service.getMediaPlayer().getmRecordV().getVid2());
        // The screen's mini bar shows the restored audio's title, so the screen saw the restored
        // list too, not only the service.
        assertEquals(restored.getPlayAudio().getTitle(), ((TextView) screen.findViewById(R.id.minibar_program)).getText().toString());
    }
}
