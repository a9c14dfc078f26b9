/*
 * Drives live radio through a PlayServiceHost against StandInServer. A station picked in
 * LiveActivity's list, or a tile on the home feed's live card, must play on VitamioMediaPlayer
 * from its address with a ts query. Each must also start LiveAudioPlayActivity with the station's
 * id. The live player must show the now line and a six-entry guide. Its video icon must open
 * VideoPlayActivity with the address without the query and stop the audio. Further tests cover a
 * pushed intent followed by back, and volume changes from drags on the video.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.HomeCardAdapter;
import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.VitamioMediaPlayer;
import com.tortemex.discovery.service.PlayServiceHost;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * J8 and J9: a station picked in the live tabs plays through the service's live player and opens
 * the live player, which shows its now/next and, on a tap, its guide; the video icon there opens
 * the station's video and pauses the audio. A station's tile on the home screen's live card plays
 * the station too.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Casts the service's current audio to LiveAudio, so it is only meaningful while a station is
     * playing.
     */
    private static LiveAudio playingStation(PlayServiceHost host) {
        return (LiveAudio) host.service.getMediaPlayer().getPlayList().getPlayAudio();
    }

    @Test
    public void stationPlaysWithItsGuideAndItsVideoPausesTheAudio() throws Exception {
        PlayServiceHost host = new PlayServiceHost(60000);
        Intent open = new Intent().putExtra("key_recordv", (Parcelable) new RecordV());
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, open).setup().get();
        ListView stations = (ListView) live.firstListFragment.getView().findViewById(R.id.list_audios);
        // the recommended row above the list, and the list
        host.pumpUntil(() -> stations.getHeaderViewsCount() == 1 && stations.getAdapter() != null
                && stations.getAdapter().getCount() == 5);

        // Position 2 counts the header row at position 0. The next lines expect this to play
        // station 2.
        stations.performItemClick(null, 2, 2);
        host.pumpUntil(() -> host.status() == 2);
        assertTrue(host.service.getMediaPlayer() instanceof VitamioMediaPlayer);
        assertEquals(2, playingStation(host).getId());
        // The first source opened is the station's address followed by a ts query. The source
        // itself is the failure message.
        assertTrue(host.sources.get(0), host.sources.get(0).startsWith("http://radio.example/media/live/2.mp3?ts="));

        // Besides playing, the pick starts the live player with key_tvid "2".
        Intent player = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveAudioPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("2", player.getStringExtra("key_tvid"));
        LiveAudioPlayActivity livePlayer = Robolectric.buildActivity(LiveAudioPlayActivity.class, player).setup().get();
        View hint = livePlayer.findViewById(R.id.audio_cover_hint);
        // now/next from the station's detail; its video address shows the video icon
        host.pumpUntil(() -> hint != null && hint.getVisibility() == View.VISIBLE);
        TextView now = (TextView) livePlayer.findViewById(R.id.audio_play_now_epg);
        // The now line is live_show_playing formatted with the playing station's now EPG.
        assertEquals(livePlayer.getString(R.string.live_show_playing, playingStation(host).getNowEpg()), now.getText().toString());

        ((View) livePlayer.findViewById(R.id.audio_play_epg).getParent()).performClick();
        host.pumpUntil(() -> livePlayer.findViewById(R.id.live_tv_epg_list) != null
                && ((ListView) livePlayer.findViewById(R.id.live_tv_epg_list)).getAdapter() != null);
        ListAdapter guide = ((ListView) livePlayer.findViewById(R.id.live_tv_epg_list)).getAdapter();
        assertEquals(6, guide.getCount());

        hint.performClick();
        Intent video = shadowOf(livePlayer).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The video gets the station's address without the ts query. Building VideoPlayActivity
        // must make the host open that address.
        assertEquals("http://radio.example/media/live/2.mp3", video.getStringExtra("key_video_url"));
        Robolectric.buildActivity(VideoPlayActivity.class, video).setup();
        host.pumpUntil(() -> host.sources.contains("http://radio.example/media/live/2.mp3"));
        assertTrue(host.sources.contains("http://radio.example/media/live/2.mp3"));
        // the video screen paused the live audio (a live stream pauses by stopping)
        assertEquals(0, host.status());
    }

    @Test
    public void aLivePlayerReopenedByAPushTakesItsExtrasAndGoesHomeOnBack() throws Exception {
        // The host is created only so a service is in place for the player screen.
        new PlayServiceHost(60000);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LiveAudioPlayActivity> opened = Robolectric.buildActivity(LiveAudioPlayActivity.class,
                new Intent(app, LiveAudioPlayActivity.class).putExtra("key_tvid", "2")).setup();
        // a pushed station while the player is on top (singleTop)
        opened.newIntent(new Intent(app, LiveAudioPlayActivity.class).putExtra("key_tvid", "3").putExtra("push", true));
        // Broadcasts the player audio-info action with a null key_audio. The looper is then idled
        // so the receivers run before back is pressed.
        app.sendBroadcast(new Intent("discovery_action_player_audio_info").putExtra("key_audio", (Parcelable) null));
        shadowOf(Looper.getMainLooper()).idle();

        // After the pushed intent, back must start MainActivity rather than just close the player.
        opened.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(opened.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeLiveCardsTilePlaysItsStation() throws Exception {
        PlayServiceHost host = new PlayServiceHost(60000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView feed = (ListView) main.findViewById(R.id.fragment_main_listview);
        host.pumpUntil(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 2);
        HomeCardAdapter cards = (HomeCardAdapter) ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter();
        // Scans the wrapped adapter for the card with id "2", which is the live card.
        int live = 0;
        while (!"2".equals(((Card) cards.getItem(live)).getId())) {
            live++;
        }
        // the "Live now" card's tiles: stations 1, 2, 3
        ViewGroup tiles = (ViewGroup) cards.getView(live, null, feed).findViewById(R.id.item_container);
        // Child 1 of the tiles is station 2, the station the next lines expect to be playing.
        tiles.getChildAt(1).performClick();

        host.pumpUntil(() -> host.status() == 2);
        assertEquals(2, host.status());
        assertEquals(2, playingStation(host).getId());
        assertTrue(host.sources.get(0), host.sources.get(0).startsWith("http://radio.example/media/live/2.mp3?ts="));
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveAudioPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("2", player.getStringExtra("key_tvid"));
    }

    @Test
    public void draggingUpOnTheVideoRaisesTheVolumeFromWhereItWas() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Sets the music volume to 5 first, so the change is measured from a known level.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Intent open = new Intent().putExtra("key_video_url", "http://radio.example/media/live/2.mp3");
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        // a finger drags up in two moves of 20 px: two steps on the bar's doubled scale
        video.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        video.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 280, 0));
        video.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 260, 0));
        assertEquals(12, ((ProgressBar) video.findViewById(R.id.volume_progressbar)).getProgress());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
