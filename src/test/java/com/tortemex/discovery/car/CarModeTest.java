/*
 * Runs the car screens as a head unit would, calling setConnected and setVehicleData on b_2.a().
 * It walks from CarMainActivity through the list screens to CarPlayActivity. Each step uses
 * follow, which takes the activity the last screen started and builds it. Asynchronous loads are
 * awaited with waitUntil, which idles the main looper between polls. Playback goes through an
 * AudioPlayService created by playService and returned to the app's bindService, with each audio
 * address registered with ShadowMediaPlayer first. The After hook disconnects.
 */
package com.tortemex.discovery.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bosch.myspin.serversdk.b_2;
import com.google.gson.JsonObject;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.AboutActivity;
import com.tortemex.discovery.activity.MainActivity;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.download.DownloadService;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.Records;
import standin.server.StandInServer;

/**
 * Car mode (J25): the mySPIN stand-in connects and disconnects a head unit; the car screens browse
 * the stand-in server's catalogue and the phone's own library, and play.
 */
@RunWith(RobolectricTestRunner.class)
public class CarModeTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private StandInServer server;

    @Before
    public void start() {
        // A fresh server for each test. audio() and the car screens read its store.
        server = StandInServer.start();
    }

    @After
    public void disconnect() {
        // Runs even when a test fails midway, so a connected state does not carry into the next
        // test.
        b_2.a().setConnected(false);
    }

    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        // The deadline is 20000 ms of wall time. The looper is idled before every check so
        // callbacks posted by finished requests have run.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop cannot run past the deadline.
                fail("timed out waiting for " + what);
            }
            // The 20 ms sleep leaves time for work off the main looper between polls.
            Thread.sleep(20);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the screen's loads from those callbacks have
        // begun when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the activity started last, which must be of the type. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity also removes the intent from the queue, so each started screen is
        // followed once. A later call sees the next one, or null, which fails on getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private CarMainActivity openCarHome() {
        return open(CarMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), CarMainActivity.class));
    }

    /**
     * Collects the text of the given view in each adapter row, in adapter order. Rows without that
     * view are skipped.
     */
    private static List<String> rows(AdapterView<? extends ListAdapter> list, int textId) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter yields an empty list instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a new row each time, so every text
            // comes from its own view.
            TextView text = (TextView) adapter.getView(i, null, list).findViewById(textId);
            if (text != null) { // not the list's loading footer
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The server's audio as the app's model. */
    private DemandAudio audio(String id) {
        // Records turns the stored row into the JSON the app parses, and JsonUtils maps that onto
        // DemandAudio, so titles and play addresses match the server's.
        JsonObject record = new Records(server).audio(server.store.byId("audios", id));
        return JsonUtils.fromJson(record.toString(), DemandAudio.class);
    }

    /** The play service the app binds to; its player answers for the audios' addresses. */
    private AudioPlayService playService(List<DemandAudio> audios) {
        // Only create is run; the service is reached by binding, not started.
        ServiceController<AudioPlayService> controller = Robolectric.buildService(AudioPlayService.class).create();
        AppProcess.atEnd(controller::destroy); // its player would go on recording listens
        AudioPlayService service = controller.get();
        // Any bindService call for AudioPlayService now gets this service's binder, so the screens
        // drive the same instance the test inspects.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayService.class), service.onBind(null));
        for (DemandAudio audio : audios) {
            // Each address gets 60000 ms of media and no preparation delay. An address left
            // unregistered cannot be opened by the shadow player.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPlayUrl()),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        return service;
    }

    @Test
    public void connectingOpensTheCarHomeAndDisconnectingReturnsToTheMainScreen() {
        // Binds a service with no media registered; this test plays nothing.
        playService(new ArrayList<DemandAudio>());
        // A null intent gives Robolectric's default one. The about screen only serves as a phone
        // screen from which the car home is started.
        AboutActivity phone = open(AboutActivity.class, null);

        // Connecting sets CarFlags and starts the car home from the current screen, which follow
        // then reads from the about screen's shadow.
        b_2.a().setConnected(true);
        assertTrue(CarFlags.isCarConnected);
        CarMainActivity home = follow(phone, CarMainActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_home_discovery_icn).getVisibility());

        // The head unit's own launch while the car home is open closes at once.
        Intent byHeadUnit = new Intent("com.bosch.myspin.action.MAIN");
        byHeadUnit.setClass(RuntimeEnvironment.getApplication(), CarMainActivity.class);
        // Only create is run; that is enough for this second instance to finish itself.
        ActivityController<CarMainActivity> second = Robolectric.buildActivity(CarMainActivity.class, byHeadUnit).create();
        assertTrue(second.get().isFinishing());
        // Destroyed at once so the finished instance does not linger beside the open car home.
        second.destroy();

        home.findViewById(R.id.btn_home_download_icn).performClick();
        CarDownloadActivity downloads = follow(home, CarDownloadActivity.class);

        // Disconnecting must finish every open car screen and start MainActivity from the car
        // home.
        b_2.a().setConnected(false);
        assertFalse(CarFlags.isCarConnected);
        assertTrue(downloads.isFinishing());
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCarScreensTurnDarkAtNightAsTheVehicleReports() {
        b_2.a().setConnected(true);
        CarMainActivity home = openCarHome();
        View bar = home.findViewById(R.id.title_bar_text);
        // Each check reads the title bar's ColorDrawable background as an ARGB int. The same
        // colour must return once the vehicle data is set back to false.
        assertEquals(0xfff7534d, ((ColorDrawable) bar.getBackground()).getColor());
        b_2.a().setVehicleData(3, true);
        assertEquals(0xff333333, ((ColorDrawable) bar.getBackground()).getColor());
        b_2.a().setVehicleData(3, false);
        assertEquals(0xfff7534d, ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void discoveryLeadsThroughAProgrammeToPlayingItsEpisodes() throws InterruptedException {
        CarMainActivity home = openCarHome();
        home.findViewById(R.id.btn_home_discovery_icn).performClick();
        CarDiscovery discovery = follow(home, CarDiscovery.class);
        // The grid fills asynchronously, so both an adapter and at least one item are needed
        // before reading rows.
        waitUntil("categories", () -> discovery.channelGrid.getAdapter() != null && discovery.channelGrid.getAdapter().getCount() > 0);
        // the top-level categories the car has icons for, in their order
        assertEquals(Arrays.asList("News", "Music", "Stories", "Comedy", "Learning", "Kids"),
                rows(discovery.channelGrid, R.id.program_title));

        // A null view and id 0 are enough to reach the grid's item listener for position 0.
        discovery.channelGrid.performItemClick(null, 0, 0);
        CarProgramListActivity programmes = follow(discovery, CarProgramListActivity.class);
        // Waits on the activity's own programs list rather than the adapter count, which can
        // include a loading footer.
        waitUntil("programmes", () -> programmes.listView.getAdapter() != null && programmes.programs.size() > 0);
        assertEquals("News", text(programmes, R.id.car_item_title));
        assertEquals(Arrays.asList("Morning News", "World News", "Business News", "Evening News", "Science News"),
                rows(programmes.listView, R.id.name));

        programmes.listView.performItemClick(null, 0, 0);
        CarSingleListActivity episodes = follow(programmes, CarSingleListActivity.class);
        waitUntil("episodes", () -> episodes.audios != null && episodes.audios.size() > 0);
        assertEquals("Morning News 1", rows(episodes.listView, R.id.name).get(0));

        // Created only after the episodes have loaded, because it registers media for exactly the
        // addresses in episodes.audios.
        AudioPlayService service = playService(episodes.audios);
        episodes.listView.performItemClick(null, 0, 0);
        CarPlayActivity player = follow(episodes, CarPlayActivity.class);
        // Waits on both sides: the service's player reporting status 2 and the play screen holding
        // its bound service.
        waitUntil("playing", () -> service.getMediaPlayer() != null && service.getMediaPlayer().getPlayStatus() == 2
                && player.playService != null);
        waitUntil("the episode shown", () -> text(player, R.id.car_item_title).equals("Morning News 1"));
        assertEquals("Morning News", text(player, R.id.car_program_name));
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_car_pause).getVisibility());

        // After the pause click, res_car_home_button takes the pause button's place; clicking it
        // resumes. The states are told apart by these views and by getPlayStatus.
        player.findViewById(R.id.btn_car_pause).performClick();
        waitUntil("paused", () -> player.findViewById(R.id.res_car_home_button).getVisibility() == View.VISIBLE);
        assertEquals(3, service.getMediaPlayer().getPlayStatus());

        player.findViewById(R.id.res_car_home_button).performClick();
        waitUntil("playing again", () -> player.findViewById(R.id.btn_car_pause).getVisibility() == View.VISIBLE);
        assertEquals(2, service.getMediaPlayer().getPlayStatus());

        // Next moves to the second episode in list order, whose address was also registered in
        // playService.
        player.findViewById(R.id.res_car_next).performClick();
        waitUntil("the next episode", () -> text(player, R.id.car_item_title).equals("Morning News 2")
                && service.getMediaPlayer().getPlayStatus() == 2);
    }

    @Test
    public void theRankingPagesThroughTheProgrammesByListensUntilAllAreLoaded() throws InterruptedException {
        CarMainActivity home = openCarHome();
        home.findViewById(R.id.btn_home_sort_icn).performClick();
        CarProgramListActivity ranking = follow(home, CarProgramListActivity.class);
        // The first page holds 20 programmes, and the second load brings the total to 30.
        waitUntil("the first page", () -> ranking.programs.size() == 20);
        assertEquals(Arrays.asList("Morning News", "Fairy Kids", "Classical Music"),
                rows(ranking.listView, R.id.name).subList(0, 3));
        // The index column numbers the rows from 1 in the order the server ranks them.
        assertEquals(Arrays.asList("1", "2", "3"), rows(ranking.listView, R.id.index).subList(0, 3));

        ranking.onLoadMore();
        waitUntil("the second page", () -> ranking.programs.size() == 30);
        // The footer is still shown after the second page. The following onLoadMore is checked
        // without a wait, so the footer must be removed by the call itself.
        assertEquals(1, ranking.listView.getFooterViewsCount());
        ranking.onLoadMore();
        assertEquals(0, ranking.listView.getFooterViewsCount());
    }

    @Test
    public void theLibraryListsShowWhatThePhoneHolds() throws InterruptedException {
        // The three library entries are written to the phone's own stores from the server's
        // records before the car home opens, so the titles match the server's.
        FavoriteManager.favoriteDemandAudio(audio("10102"));
        ListenHistoryDao.saveDemandHistory(audio("10203"));
        SubscribeManager.subscribe(JsonUtils.fromJson(
                new Records(server).program(server.store.byId("programmes", "106")).toString(), Program.class));
        CarMainActivity home = openCarHome();

        home.findViewById(R.id.btn_home_favorite_icn).performClick();
        CarSingleListActivity favourites = follow(home, CarSingleListActivity.class);
        assertEquals(Arrays.asList("Morning News 2"), rows(favourites.listView, R.id.name));

        home.findViewById(R.id.btn_home_history_icn).performClick();
        CarSingleListActivity history = follow(home, CarSingleListActivity.class);
        assertEquals(Arrays.asList("World News 3"), rows(history.listView, R.id.name));

        home.findViewById(R.id.btn_home_subscribe_icn).performClick();
        CarProgramListActivity subscriptions = follow(home, CarProgramListActivity.class);
        assertEquals(Arrays.asList("Jazz Music"), rows(subscriptions.listView, R.id.name));
    }

    @Test
    public void theDownloadsListShowsTheDownloadedProgrammesAndTheirAudios() throws InterruptedException {
        DemandAudio downloaded = audio("10301");
        // addDownload starts DownloadService. Its intent is then taken from the shadow and run by
        // hand, since Robolectric does not run started services.
        assertTrue(DownloadManager.addDownload(RuntimeEnvironment.getApplication(), downloaded, " asc"));
        ServiceController<DownloadService> downloads = Robolectric.buildService(DownloadService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // Destroyed when the run ends, like the play service in playService.
        AppProcess.atEnd(downloads::destroy);
        // The download counts as done once the programme holds one audio in DownloadManager.
        waitUntil("the download", () -> DownloadManager.getProgramAudios(downloaded.getProgramId()).size() == 1);
        CarMainActivity home = openCarHome();

        home.findViewById(R.id.btn_home_download_icn).performClick();
        CarDownloadActivity programmes = follow(home, CarDownloadActivity.class);
        // The row is found by programme name rather than assumed to be first. indexOf gives -1 if
        // the name is missing, which the next assertion catches.
        int row = rows(programmes.listView, R.id.program_title).indexOf(downloaded.getProgramName());
        assertTrue(row >= 0);

        programmes.listView.performItemClick(null, row, 0);
        CarDownloadSingleActivity audios = follow(programmes, CarDownloadSingleActivity.class);
        assertEquals(Arrays.asList(downloaded.getTitle()), rows(audios.listView, R.id.program_title));

        // it plays from the downloaded file: the player knows only that address
        AudioPlayService service = playService(new ArrayList<DemandAudio>());
        // The filename comes from the download screen's own record and is registered just before
        // the click that plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audios.audios.get(0).filename),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        audios.listView.performItemClick(null, 0, 0);
        CarPlayActivity player = follow(audios, CarPlayActivity.class);
        waitUntil("playing the file", () -> service.getMediaPlayer() != null && service.getMediaPlayer().getPlayStatus() == 2
                && text(player, R.id.car_item_title).equals(downloaded.getTitle()));
    }
}
