/*
 * Drives downloads end to end in one process: tests tap through the app's screens, and waitFor
 * plays the system's part by building one DownloadService from the first intent aimed at it,
 * feeding it each later start request and idling the main looper. Before each test the app is
 * given a connected Wi-Fi network and free storage. Results are checked through DownloadManager,
 * DownloadDao and the files on disk, and screens are read by collecting the text of their shown
 * views.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.download.DownloadService;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.service.AutoGetSubscribeService;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import standin.server.StandInServer;

/**
 * J14 and J15 through the app: a programme's batch download fetches episodes from the stand-in
 * server (DownloadManager, DownloadService, DownloadWorker, the downloads table), the Mine
 * drawer's downloads screen lists them and a programme's downloads screen deletes one, a server
 * error shows as a failed download, and the auto-download alarm queues a subscription's new episode.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * The application, read again before each test; its shadow records the services the app
     * starts.
     */
    private Application app;
    /**
     * Created by waitFor on the first DownloadService intent and then reused; its destroy is
     * handed to AppProcess.atEnd.
     */
    private ServiceController<DownloadService> downloads;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void onWifi() throws Exception {
        // Robolectric gives each test a fresh application, so it is read per test rather than
        // once.
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi; the alarm test relies on being on Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // 1 GB free: the home page's storage check pauses every download at 50 MB or less
        ShadowStatFs.registerStats("/", 262144, 262144, 262144);
    }

    /** Lets the main looper, the stand-in server and the download threads work until done. */
    private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Twenty seconds from now; the assertion fails the test if that passes with done still
        // false.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // The system would start DownloadService for the intents the app sends it.
            for (Intent intent = shadowOf(app).getNextStartedService(); intent != null;
                    intent = shadowOf(app).getNextStartedService()) {
                // Only intents aimed at DownloadService are handled; other started services are
                // taken off the queue and dropped.
                if (new ComponentName(app, DownloadService.class).equals(intent.getComponent())) {
                    // The service is built once, from the first intent, and every later intent
                    // reuses that instance, as a running service would receive it.
                    if (downloads == null) {
                        downloads = Robolectric.buildService(DownloadService.class, intent).create();
                        AppProcess.atEnd(downloads::destroy);
                    }
                    // Each intent reaches the service's onStartCommand with flags 0 and start id
                    // 1.
                    downloads.withIntent(intent).startCommand(0, 1);
                }
            }
            // Idling runs callbacks the download threads posted to the main looper; the short
            // sleep gives those threads and the server time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens the programme's page, its batch download, picks episodes and downloads them. */
    private void batchDownload(String programId, int... positions) throws Exception {
        // Only the id extra is passed; no RecordV is put in this intent.
        final ProgramDetailActivity detail = Robolectric.buildActivity(ProgramDetailActivity.class,
                new Intent(app, ProgramDetailActivity.class).putExtra("id", programId)).setup().get();
        waitFor("the programme", () -> detail.program != null);
        // actionText opens the batch download screen.
        detail.findViewById(R.id.actionText).performClick();
        BatchDownloadActivity batch = follow(detail, BatchDownloadActivity.class);
        final ListView list = (ListView) batch.findViewById(R.id.listview);
        // Requires more rows than positions picked, so every picked position exists: picking 0 and
        // 1 waits for at least 3 rows.
        waitFor("the programme's episodes", () -> list.getAdapter() != null && list.getAdapter().getCount() > positions.length);
        for (int position : positions) {
            // The id argument is set equal to the position, and each click picks the episode
            // there.
            list.performItemClick(null, position, position);
        }
        // The count button starts the download of the picked episodes.
        batch.findViewById(R.id.count).performClick();
    }

    /** The screen the last tap on from started, opened. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next one, not the same.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if the started screen is a different one.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The downloads screen as the Mine drawer's button opens it. */
    private static DownloadActivity downloadsFromMineDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.playhistory_btn).performClick();
        DownloadActivity screen = follow(main, DownloadActivity.class);
        // Lets work the screen posted to the main looper finish before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Collects, depth first, the text of every shown TextView under the view; a hidden TextView is
     * not a ViewGroup, so it adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        // isShown is false when the view or any of its ancestors is not visible, so text on hidden
        // pages is left out.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void twoEpisodesOfAProgrammeLandAsFilesAndListAsDownloaded() throws Exception {
        batchDownload("101", 0, 1);
        // Both picked episodes of programme 101 must be in the downloads table before their files
        // are checked.
        waitFor("both downloads", () -> DownloadManager.getProgramAudios(101).size() == 2);

        for (DownloadAudio audio : DownloadManager.getProgramAudios(101)) {
            assertTrue(audio.totalByte > 0);
            // The file's length on disk must equal the total bytes recorded for it, so a partial
            // file fails here.
            assertEquals(audio.totalByte, new File(audio.filename).length());
        }
        List<String> shown = texts(downloadsFromMineDrawer().getWindow().getDecorView());
        // The drawer's downloads screen must show the programme's name and its downloaded-count
        // text.
        assertTrue(shown.toString(), shown.contains("Morning News") && shown.contains("已下载2个节目"));
    }

    @Test
    public void deletingADownloadRemovesItsFileAndRow() throws Exception {
        batchDownload("104", 0, 1);
        waitFor("both downloads", () -> DownloadManager.getProgramAudios(104).size() == 2);
        ArrayList<DownloadAudio> done = DownloadManager.getProgramAudios(104);
        // The first of the two is deleted; the second must survive with its file.
        final DownloadAudio deleted = done.get(0);

        DownloadActivity downloaded = downloadsFromMineDrawer();
        // The programme's row is found by its count text, and tapping it opens that programme's
        // downloads.
        Screens.tap((ListView) downloaded.findViewById(R.id.listview), "已下载2个节目");
        DownloadAudioActivity screen = follow(downloaded, DownloadAudioActivity.class);
        // After edit_iv, row 0 is clicked and count is pressed, which deletes that download.
        screen.findViewById(R.id.edit_iv).performClick();
        ((ListView) screen.findViewById(R.id.download_audio_listview)).performItemClick(null, 0, 0);
        screen.findViewById(R.id.count).performClick();
        // The wait ends once the table no longer holds the deleted row's _id.
        waitFor("the delete", () -> DownloadDao.getDownloadAudioById(deleted._id) == null);

        assertFalse(new File(deleted.filename).exists());
        assertTrue(new File(done.get(1).filename).exists());
        assertEquals(1, DownloadManager.getProgramAudios(104).size());
    }

    @Test
    public void aServerErrorShowsTheDownloadAsFailed() throws Exception {
        // Episode 2 of programme 103 (audio 10302) is answered with a server error.
        batchDownload("103", 1);
        waitFor("the failed download", () -> {
            for (DownloadAudio audio : DownloadManager.getDownloadingAudios()) {
                // Waits until audio 10302 is in the downloading list with status 491.
                if (audio.id == 10302 && audio.status == 491) {
                    return true;
                }
            }
            return false;
        });
        DownloadActivity screen = downloadsFromMineDrawer();
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Business News 2") && shown.contains(app.getString(R.string.download_error)));
    }

    @Test
    public void leavingTheDownloadingPageWhileItsDeleteRunsIsNoCrash() throws Exception {
        batchDownload("103", 1);
        // The failed row must be the only one in the downloading list, so the click below picks
        // it.
        waitFor("the failed download", () -> DownloadManager.getDownloadingAudios().size() == 1
                && DownloadManager.getDownloadingAudios().get(0).status == 491);
        long failed = DownloadManager.getDownloadingAudios().get(0)._id;
        ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class,
                new Intent(app, DownloadActivity.class).putExtra("currentPosition", 1)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().findViewById(R.id.edit).performClick();
        ListView downloading = (ListView) screen.get().downloadingFragment.getView().findViewById(R.id.downloading_listview);
        downloading.performItemClick(null, 1, 1);
        // the delete's background step runs at once; its end waits on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        screen.get().findViewById(R.id.count).performClick();
        // The screen is torn down before the main looper runs the delete's end, so that end runs
        // after the screen is gone.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is deleted even though the screen went away first.
        assertEquals(null, DownloadDao.getDownloadAudioById(failed));
    }

    @Test
    public void anAlarmOnWifiQueuesTheNewEpisodesOfAnOptedInSubscription() throws Exception {
        // Both switches are turned on before the alarm fires.
        PrefsManager.getInstance().putBoolean("subscribeisclickswitch", true);
        PrefsManager.getInstance().putBoolean("subscribeswitch", true);
        Program program = new Program();
        program.setId(105);
        program.setProgramName("Programme 105");
        // Subscribing to programme 105 is what gives the alarm a subscription to fetch for.
        SubscribeManager.subscribe(program);

        Intent alarm = new Intent(app, AutoGetSubscribeService.class).putExtra("from", "Alarm");
        // from=Alarm starts the service as the alarm would; the download it queues is handed to
        // DownloadService by waitFor.
        Robolectric.buildService(AutoGetSubscribeService.class, alarm).create().startCommand(0, 1);
        // Exactly one new episode of programme 105 must land in the downloads table.
        waitFor("the new episode downloaded", () -> DownloadManager.getProgramAudios(105).size() == 1);
    }
}
