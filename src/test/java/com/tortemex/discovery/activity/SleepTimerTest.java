/*
 * Plays audio inside a PlayServiceHost built with a length in milliseconds: 30 minutes for the
 * first test and 60 seconds for the others. Each test opens a player screen from the intent its
 * list screen recorded, then picks rows from the timer dialog fragment tagged player_timer. Time
 * is advanced with the main looper's idleFor. When the timer fires, deliverExit finds the app's
 * exit intent among the application's started activities and hands it to an already set-up
 * MainActivity, after which the host reports the service destroyed and status 0. After taps,
 * host.pump() lets service callbacks reach the screens.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.service.PlayServiceHost;
import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.TimeUtils;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.server.StandInServer;

/**
 * J21: the players' sleep timer. When a chosen time runs out, or the audio playing ends after
 * "after this audio" was chosen, the app exits through the home screen, which stops the player
 * service. A live station has no end to stop after, so the live player refuses that choice.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The home screen, an episode playing from a programme's list, and the player opened on it. */
    private static PlayerActivity playEpisode(PlayServiceHost host) throws InterruptedException {
        ProgramDetailActivity detail = Robolectric.buildActivity(ProgramDetailActivity.class,
                new Intent().putExtra("id", "101").putExtra("key_recordv", (Parcelable) new RecordV())).setup().get();
        // The list loads from the server, and waiting until it holds more than one entry makes
        // sure row 2, clicked next, exists.
        host.pumpUntil(() -> detail.audioList.size() > 1);
        detail.audioListView.performItemClick(null, 2, 2);
        // Status 2 is the playing state, and the player screen is built from the detail screen's
        // recorded intent only once it is reached.
        host.pumpUntil(() -> host.status() == 2);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        host.pump();
        return player;
    }

    /** Picks a row of a player's timer dialog, opened by the given button. */
    private static void chooseTimer(BaseActivity player, int button, PlayServiceHost host, int row) {
        player.findViewById(button).performClick();
        host.pump();
        // Both players use the same dialog tag and the same list id, so one helper serves the
        // episode player and the live player.
        ListView options = (ListView) player.getSupportFragmentManager().findFragmentByTag("player_timer").getView().findViewById(R.id.list);
        options.performItemClick(null, row, row);
        host.pump();
    }

    /** The app's exit (ActivityLauncher.exitApp) reaches the home screen that is already open. */
    private static void deliverExit(ActivityController<MainActivity> home, PlayServiceHost host) {
        Application application = RuntimeEnvironment.getApplication();
        Intent exit = shadowOf(application).getNextStartedActivity();
        // Other starts recorded on the application are skipped until one carries appExit set to
        // true; if the queue empties first, exit becomes null and the assertion fails.
        while (exit != null && !exit.getBooleanExtra("appExit", false)) {
            exit = shadowOf(application).getNextStartedActivity();
        }
        assertTrue("the app exits", exit != null);
        // The exit reaches the running home screen through newIntent, and the pump lets the player
        // service stop.
        home.newIntent(exit);
        host.pump();
    }

    @Test
    public void chosenTimeStopsPlaybackWhenItRunsOut() throws Exception {
        // 30 minutes of audio outlasts the 10-minute timer, so the timer, not the end of the
        // audio, is what stops playback.
        PlayServiceHost host = new PlayServiceHost(30 * 60 * 1000);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        PlayerActivity player = playEpisode(host);

        chooseTimer(player, R.id.action_timer, host, 2); // 10 minutes
        // Row 2 stores 600000 ms, which is 10 × 60 × 1000.
        assertEquals(600000, CountdownManager.getInstance().getDuration());
        // After 9 of the 10 minutes the audio is still playing (status 2); the last minute brings
        // the exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals(2, host.status());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        deliverExit(home, host);
        assertTrue(host.isDestroyed());
        assertEquals(0, host.status());
    }

    @Test
    public void afterThisAudioStopsAtItsEnd() throws Exception {
        // 60 seconds of audio, so the 61-second wait below outlasts its end.
        PlayServiceHost host = new PlayServiceHost(60000);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        PlayerActivity player = playEpisode(host);
        // The play index is saved to show afterward that the stop did not move on to another
        // track.
        int index = host.service.getMediaPlayer().getPlayList().getPlayIndex();

        chooseTimer(player, R.id.action_timer, host, 1); // after this audio
        // The "after this audio" choice is stored as -1 in place of a duration.
        assertEquals(-1, CountdownManager.getInstance().getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        deliverExit(home, host);
        assertTrue(host.isDestroyed());
        assertEquals(0, host.status());
        // The index is unchanged, so reaching the end stopped the app instead of advancing the
        // playlist.
        assertEquals(index, host.service.getMediaPlayer().getPlayList().getPlayIndex());
    }

    @Test
    public void liveAudioHasNoEndToStopAfterButTakesATime() throws Exception {
        PlayServiceHost host = new PlayServiceHost(60000);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class,
                new Intent().putExtra("key_recordv", (Parcelable) new RecordV())).setup().get();
        ListView stations = (ListView) live.firstListFragment.getView().findViewById(R.id.list_audios);
        // The station list carries one header view, so the first station sits at position 1.
        host.pumpUntil(() -> stations.getHeaderViewsCount() == 1 && stations.getAdapter() != null);
        stations.performItemClick(null, 1, 1);
        host.pumpUntil(() -> host.status() == 2);
        LiveAudioPlayActivity player = Robolectric.buildActivity(LiveAudioPlayActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        host.pump();

        chooseTimer(player, R.id.toolbar_timer_layout, host, 1); // after this programme
        // Row 1 on the live player is stored as -2, and the time chosen next replaces it.
        assertEquals(-2, CountdownManager.getInstance().getDuration());
        chooseTimer(player, R.id.toolbar_timer_layout, host, 4); // 30 minutes
        // 30 minutes is 1800000 ms.
        assertEquals(1800000, CountdownManager.getInstance().getDuration());
        // the time left reaches the player's title bar each second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second into the countdown, the title bar shows the remaining time formatted by
        // TimeUtils.formatElapsedTime.
        assertEquals(TimeUtils.formatElapsedTime((int) CountdownManager.getInstance().getRemaining()),
                ((TextView) player.findViewById(R.id.toolbar_timer)).getText().toString());
        // The remaining time is below the full 1800000 ms, so the countdown has started ticking.
        assertTrue(CountdownManager.getInstance().getRemaining() < 1800000);
    }
}
