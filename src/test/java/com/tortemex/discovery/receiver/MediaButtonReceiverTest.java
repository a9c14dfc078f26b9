/*
 * Drives MediaButtonReceiver with key-event broadcasts while a two-audio play list plays in the
 * service held by PlayServiceHost, then reads the player's status and play index. press builds the
 * intent a media key sends and aims it at the receiver. Each press is followed by pump or a clock
 * step, so that the command the receiver starts reaches the service before anything is asserted.
 */
package com.tortemex.discovery.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.service.PlayServiceHost;
import com.tortemex.discovery.toolbox.AudioPlayController;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import standin.server.StandInServer;

/**
 * J28: headset and lock-screen keys reach the player service through the manifest's
 * MediaButtonReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaButtonReceiverTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startServer() {
        // PlayServiceHost.audio fetches each audio from this server over HTTP, so the server must
        // be up before any test builds its list.
        StandInServer.start();
    }

    private static void press(int keyCode) {
        Application application = RuntimeEnvironment.getApplication();
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // The explicit component delivers the broadcast to this receiver only, whatever else is
        // registered for the action.
        key.setComponent(new ComponentName(application, MediaButtonReceiver.class));
        key.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        application.sendOrderedBroadcast(key, null);
    }

    @Test
    public void playPauseKeyTogglesAndHookTwiceSkipsToNext() throws Exception {
        PlayServiceHost host = new PlayServiceHost(60000);
        ArrayList<Audio> list = new ArrayList<>();
        list.add(PlayServiceHost.audio("10101"));
        list.add(PlayServiceHost.audio("10102"));
        AudioPlayController.bindAndPlayRecord(new PlayList(1, list, 0), new RecordV());
        // Playback starts asynchronously; the loop runs until the status is 2, the value the
        // play/pause toggles below leave from and come back to.
        host.pumpUntil(() -> host.status() == 2);

        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        host.pump();
        assertEquals(3, host.status());
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        host.pump();
        assertEquals(2, host.status());

        // two presses 100 ms apart: one task 500 ms after the first sees both
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The skip counts only once the next audio's source has prepared, so the wait needs both
        // status 2 and index 1.
        host.pumpUntil(() -> host.status() == 2 && host.service.getMediaPlayer().getPlayList().getPlayIndex() == 1);
        assertEquals(1, host.service.getMediaPlayer().getPlayList().getPlayIndex());
    }
}
