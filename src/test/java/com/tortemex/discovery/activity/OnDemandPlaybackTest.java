package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.AndroidMediaPlayer;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.service.PlayServiceHost;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.server.StandInServer;

/**
 * J7: an episode tapped in a programme's list plays through the service; the state broadcasts
 * reach the mini player; the player pauses, resumes, moves to the next episode and seeks.
 */
@RunWith(RobolectricTestRunner.class)
public class OnDemandPlaybackTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Compares icons by the resource id the drawable was created from, not by Drawable instance.
     */
    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Audio playing(PlayServiceHost host) {
        return host.service.getMediaPlayer().getPlayList().getPlayAudio();
    }

    @Test
    public void tappedEpisodePlaysAndThePlayerPausesSkipsAndSeeks() throws Exception {
        // The 60000 given here comes back below as the seek bar's max, which the bar reads from
        // the player.
        PlayServiceHost host = new PlayServiceHost(60000);
        ProgramDetailActivity detail = Robolectric.buildActivity(ProgramDetailActivity.class,
                new Intent().putExtra("id", "101").putExtra("key_recordv", (Parcelable) new RecordV())).setup().get();
        // The list fills asynchronously. At least two entries are needed because the test later
        // moves on to the second one.
        host.pumpUntil(() -> detail.audioList.size() > 1);
        Audio first = detail.audioList.get(0);

        // Position 2 is the row whose audio is audioList.get(0), as asserted below, so list
        // positions sit two ahead of audioList indexes.
        detail.audioListView.performItemClick(null, 2, 2);
        host.pumpUntil(() -> host.status() == 2);
        assertTrue(host.service.getMediaPlayer() instanceof AndroidMediaPlayer);
        assertEquals(first.getId(), playing(host).getId());
        ImageView miniPlay = (ImageView) detail.findViewById(R.id.minibar_play);
        assertEquals(R.drawable.ic_player_pause, iconOf(miniPlay));

        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), open.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        // The title fills asynchronously, so the test waits for it to match the first audio
        // instead of asserting at once.
        host.pumpUntil(() -> first.getTitle().equals(((TextView) player.findViewById(R.id.tv_title)).getText().toString()));

        // The same button toggles. The first click moves the status from 2 to 3 and sets the mini
        // bar icon to ic_play, and the second click brings the status back to 2.
        player.findViewById(R.id.command_button_play).performClick();
        host.pump();
        assertEquals(3, host.status());
        assertEquals(R.drawable.ic_play, iconOf(miniPlay));
        player.findViewById(R.id.command_button_play).performClick();
        host.pump();
        assertEquals(2, host.status());

        player.findViewById(R.id.command_button_next).performClick();
        Audio second = detail.audioList.get(1);
        // Waiting on the id as well as the status keeps the check from passing while the first
        // audio still reports status 2.
        host.pumpUntil(() -> host.status() == 2 && playing(host).getId() == second.getId());
        assertEquals(second.getTitle(), ((TextView) player.findViewById(R.id.tv_title)).getText().toString());

        // the progress bar takes the audio's length from the player each second; a drag ends in
        // one seek
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SeekBar progress = (SeekBar) player.findViewById(R.id.pb_play_progress);
        assertEquals(60000, progress.getMax());
        // setProgress followed by onStopTrackingTouch acts out a drag ending at 30000 of 60000.
        // After one pump, any position in [30000, 31000) is accepted, since playback may have
        // moved on.
        progress.setProgress(30000);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        host.pump();
        int position = host.service.getMediaPlayer().getCurrentPosition();
        assertTrue(String.valueOf(position), position >= 30000 && position < 31000);
    }

    @Test
    public void playerOpenedByALinkTakesNextAndPreviousBeforeItsServiceIsBound() throws Exception {
        // No PlayServiceHost exists in this test, and neither click may finish the activity.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("discovery://player?id=10101"))).setup().get();
        player.findViewById(R.id.command_button_next).performClick();
        player.findViewById(R.id.command_button_prev).performClick();
        assertFalse(player.isFinishing());
    }
}
