/*
 * Builds AudioPlayService directly and registers its binder with Robolectric, so the app's bind to
 * that service reaches this same instance. It then opens TwyListActivity for CID 5, plays the
 * first row and follows to ImageTextAndAudioActivity. That page must show the article's
 * description, hold audio 11101, and show the author's nickname in its comment list. The service's
 * play list must be on that same audio. Screens.until polls each condition before it is asserted.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.service.AudioPlayService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * J10: the image-text card's list; playing one plays its audio and opens its image-text page with
 * the article and its author.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTextTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void playingAnImageTextOpensItsPageWithItsAudio() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<AudioPlayService> service = Robolectric.buildService(AudioPlayService.class).create();
        // Hands the controller's destroy to AppProcess.atEnd, so the service created here is
        // destroyed at the end.
        AppProcess.atEnd(service::destroy);
        AudioPlayService player = service.get();
        // Any bindService for AudioPlayService's component now gets this player's binder. That is
        // why the test can later read the playing audio straight from player.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayService.class), player.onBind(new Intent()));

        final TwyListActivity cards = Screens.open(TwyListActivity.class, Screens.intent(TwyListActivity.class).putExtra("com.tortemex.fhdt.CID", "5"));
        final ListView rows = cards.listView;
        // Waits until a row titled "The locked room" is present before row 0's play button is
        // clicked.
        Screens.until("the image-text list", () -> Screens.positionOf(rows, "The locked room") >= 0);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.play_left).performClick();

        final ImageTextAndAudioActivity page = Screens.follow(cards, ImageTextAndAudioActivity.class);
        Screens.until("the article", () -> "The locked room".equals(page.title));
        assertEquals("Read along with the first mystery tale.",
                ((TextView) page.headerView.findViewById(R.id.description_text)).getText().toString());
        // Both the page and the service must hold id 11101, which shows that the click played the
        // same audio the page opened for.
        assertEquals(11101, page.audio.getId());
        assertEquals(11101, player.getMediaPlayer().getPlayList().getPlayAudio().getId());
        // The comment list fills after the article, so its adapter is awaited separately. Row 1 is
        // the one expected to carry the author's nickname.
        Screens.until("the comments", () -> page.commentList.getAdapter() != null);
        assertEquals("Story Teller", ((TextView) page.commentList.getAdapter().getView(1, null, page.commentList)
                .findViewById(R.id.txt_nickname)).getText().toString());
    }
}
