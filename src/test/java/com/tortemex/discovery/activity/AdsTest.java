package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.ad.AdHelper;
import com.tortemex.discovery.ad.Model.AdModel;
import com.tortemex.discovery.ad.Service.AdService;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Ads (J29) against the stand-in ad servers: the splash ad fetched while the app is in the
 * background, cached, shown on return and at the next start, its click; the partner ad when the
 * ad server has none; the home feed's ad row.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private StandInServer server;
    private FMApplication app;

    @Before
    public void setUp() {
        server = StandInServer.start();
        app = (FMApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Fails with the given description after 20 s of real time; the condition is checked before
     * each sleep, so a condition that already holds returns at once.
     */
    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // the clock moves on too: the image loader's dispatcher batches its results after a delay
            Thread.sleep(20);
            // Advances the looper's clock as well as running it, so delayed messages fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs the ad service for each request the app started; returns how many ran. */
    private int runAdService() {
        int ran = 0;
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (AdService.class.getName().equals(intent.getComponent().getClassName())) {
                // handleIntent runs the IntentService's work on the test thread, so the fetch
                // finishes before this returns.
                Robolectric.buildIntentService(AdService.class, intent).create().handleIntent();
                ran++;
            }
        }
        return ran;
    }

    /**
     * Locks the store because the server's threads update it; a missing ad or event counts as 0.
     */
    private int adEvents(String adId, String event) {
        synchronized (server.store) {
            JsonObject counts = server.store.object("adEvents");
            JsonObject ad = counts.getAsJsonObject(adId);
            return ad == null || !ad.has(event) ? 0 : ad.get(event).getAsInt();
        }
    }

    @Test
    public void splashAdFetchedInTheBackgroundIsShownOnReturnAndItsClickOpensItsPage() throws Exception {
        // Baselines taken first, so the later checks look for an increase and do not depend on
        // counts from earlier tests.
        int reports = server.store.list("deviceReports").size();
        int views = adEvents("701", "pv");
        int clicks = adEvents("701", "click");

        // 20 s after the app left the screen it fetches the splash ad and sends its device report
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // Advances the main looper's clock by 20 s to run the delayed work scheduled when the UI
        // was hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Two AdService starts are expected: one for the splash ad and one for the device report.
        assertEquals(2, runAdService());
        AdModel cached = AdHelper.getCurrentAdModel(app);
        assertNotNull("no splash ad cached", cached);
        assertEquals("Listen on the go", cached.getTitle());
        // The cached ad must point to a downloaded image file that is not empty.
        assertTrue(new File(cached.getLocalPath()).length() > 0);
        assertEquals(reports + 1, server.store.list("deviceReports").size());
        // After the report has been sent, shouldReport must return false.
        assertFalse(AdHelper.shouldReport(app));

        // back in the app: the ad screen opens over the resumed screen and shows the cached image
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the main screen is expected to start AdShowActivity when an ad is cached.
        Intent adIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AdShowActivity.class.getName(), adIntent.getComponent().getClassName());
        AdShowActivity adScreen = Robolectric.buildActivity(AdShowActivity.class, adIntent).setup().get();
        final ImageView image = (ImageView) adScreen.findViewById(R.id.iv_ad);
        waitUntil("the ad image", () -> image.getDrawable() != null);
        // The view is counted exactly once: the count must reach the baseline plus one.
        waitUntil("the ad view report", () -> adEvents("701", "pv") == views + 1);

        image.performClick();
        Intent page = shadowOf(adScreen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://radio.example/fm/web/about", page.getStringExtra("url"));
        // Clicking the ad must open its web page and close the ad screen.
        assertTrue(adScreen.isFinishing());
        waitUntil("the ad click report", () -> adEvents("701", "click") == clicks + 1);
    }

    @Test
    public void cachedAdShowsOnTheSplashAndTheStartGoesOnAfterItsShowTime() throws Exception {
        // Fetches the ad directly, without the background delay, so exactly one AdService start is
        // expected.
        AdHelper.getAdAsync(app, "1080x1920", DeviceUtils.getAppVersionName(), DeviceUtils.getDeviceId(), "1");
        assertEquals(1, runAdService());
        int views = adEvents("701", "pv");
        PrefsManager.getInstance().putString("currentversioncode", DeviceUtils.getAppVersionName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        final ImageView image = (ImageView) start.findViewById(R.id.iv_ad);
        waitUntil("the splash ad", () -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);
        // the fade-in ends, the view is reported; the start goes on after the ad's 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil("the ad view report", () -> adEvents("701", "pv") == views + 1);
        // While the ad's show time is still running, nothing has been started yet.
        assertNull(shadowOf(start).getNextStartedActivity());
        // Advancing the clock 3 s past the ad's show time lets the start screen go on to
        // MainActivity and finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void withoutASplashAdThePartnerAdIsCached() throws Exception {
        // The splash list is taken out temporarily and put back in finally, so the shared store is
        // restored even if the fetch fails.
        JsonObject ads = server.store.object("ads");
        JsonArray splash = ads.getAsJsonArray("splash");
        ads.add("splash", new JsonArray());
        try {
            AdHelper.getAdAsync(app, "1080x1920", DeviceUtils.getAppVersionName(), DeviceUtils.getDeviceId(), "1");
            assertEquals(1, runAdService());
        } finally {
            ads.add("splash", splash);
        }
        AdModel cached = AdHelper.getCurrentAdModel(app);
        assertNotNull("no partner ad cached", cached);
        assertEquals("Partner offer", cached.getTitle());
        // The partner ad's image file must exist once it is cached.
        assertTrue(new File(cached.getLocalPath()).exists());
    }

    @Test
    public void homeFeedAdRowReportsItsView() throws Exception {
        // Ad 902 is the feed's ad row, and its view is counted from this baseline.
        int views = adEvents("902", "pv");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView feed = (ListView) main.findViewById(R.id.fragment_main_listview);
        waitUntil("the home feed", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 2);
        // the ad row is the feed's ninth card: scroll it into view
        feed.setSelection(feed.getAdapter().getCount() - 1);
        // The check is "greater than" rather than an exact count, because scrolling may report the
        // view more than once.
        waitUntil("the feed ad view report", () -> adEvents("902", "pv") > views);
    }
}
