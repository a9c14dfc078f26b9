/*
 * Drives the settings screen under Robolectric. Each test opens SettingActivity from a bare host
 * activity through ActivityLauncher.openSetting, taps one row, and then checks the result. It
 * checks by waiting on the main looper, by reading the intents and services recorded on shadows,
 * or by reading stored preferences. The AppProcess rule wraps each test, and the server is started
 * once for the class. The helpers openSettings, next and text turn recorded launch intents into
 * live activities and read view text.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.service.DownloadPackageService;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** J22: the settings screen: clear the image cache, check for a newer version and fetch it, about, stream quality. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * JUnit needs rule fields to be public, and it creates a fresh AppProcess for each test
     * instance.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startServer() {
        // Started once before any test runs, so the version check and the package download reach
        // it.
        StandInServer.start();
    }

    /** Opens the settings the way the Mine drawer's settings button does. */
    private static SettingActivity openSettings() {
        // A plain Activity acts as the launching screen; openSetting only records a start request
        // on its shadow, and nothing is started by it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openSetting(home);
        // The recorded intent is consumed and built into a real SettingActivity, which setup()
        // takes through create, start and resume.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Takes the next intent the source activity started and fails if it targets another class;
     * because the intent is consumed, a second call reads the following start.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is absent or its view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Picasso keeps its memory cache in a private field named cache; reflection reaches the
        // instance of the shared Picasso.with singleton that the settings screen measures.
        Field field = Picasso.class.getDeclaredField("cache");
        field.setAccessible(true);
        Cache cache = (Cache) field.get(Picasso.with(app));
        // Emptied first so that only the bitmap set below counts toward the size the screen shows.
        cache.clear();
        // 512 x 512 pixels of 4 bytes: 1 MiB
        cache.set("cover", Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888));
        SettingActivity settings = openSettings();
        // With the bitmap in place, the size shown on opening must differ from the empty value.
        assertNotEquals("0.0M", text(settings, R.id.cache_size));

        settings.findViewById(R.id.setting_clear_cache).performClick();
        // Clearing finishes later on the main looper, so the test waits for the label to read 0.0M
        // before it checks the toast.
        MainLooperWait.until("the cleared cache", () -> "0.0M".equals(text(settings, R.id.cache_size)));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckOffersTheNewerVersionAndStartsItsDownload() throws Exception {
        SettingActivity settings = openSettings();
        // Before any check is made, the new-version marker is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_new_version).getVisibility());

        settings.findViewById(R.id.setting_check_update).performClick();
        // The check asks the server, so the dialog appears only after the answer arrives; the
        // marker becomes visible at the same time.
        MainLooperWait.until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_new_version).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.update_message), shadowOf(dialog).getMessage().toString());

        // Confirming posts work to the main looper, and idling runs it so that the service start
        // is recorded on the application shadow.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadPackageService.class.getName(), download.getComponent().getClassName());
        // The package URL from the server's answer travels to the service in the extra
        // key_package_url.
        assertEquals("http://radio.example/download/app-1.1.apk", download.getStringExtra("key_package_url"));

        // the service fetches the package and hands it to the installer
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric records started services but does not run them, so the service is driven by
        // hand: create, then onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(DownloadPackageService.class, download).create().startCommand(0, 1);
        MainLooperWait.until("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent's data URI is the path of the downloaded file on disk.
        File apk = new File(install.getData().getPath());
        // The package is opened as a zip, and its version.txt entry must read app-1.1.apk, which
        // ties the bytes on disk to the file the server served.
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("app-1.1.apk", new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(),
                    StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aboutShowsTheVersionAndStreamChoiceIsKept() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_about).performClick();
        // next() also checks that the about row started AboutActivity and not some other screen.
        AboutActivity about = next(settings, AboutActivity.class);
        assertEquals("版本 1.0", text(about, R.id.about_version));

        settings.findViewById(R.id.setting_stream).performClick();
        StreamChoiceActivity streams = next(settings, StreamChoiceActivity.class);
        // Rows count from 0, so the third row stores stream index 2 under key_play_stream_select
        // as soon as it is tapped.
        streams.findViewById(R.id.layout_play_third).performClick();
        assertEquals(2, PrefsManager.getInstance().getInt("key_play_stream_select"));
        // A new StreamChoiceActivity built without an intent places its marker from the stored
        // index, which shows that the choice outlives the screen that made it.
        StreamChoiceActivity again = Robolectric.buildActivity(StreamChoiceActivity.class).setup().get();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.play_stream_first).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.play_stream_third).getVisibility());
    }

    @Test
    public void oneTapTurnsThePlayReminderOffAndItStaysOff() {
        // The switch starts checked, so one click turns it off.
        SwitchButton reminder = (SwitchButton) openSettings().findViewById(R.id.setting_mobile_play);
        reminder.performClick();
        assertFalse(reminder.isChecked());
        // A second, newly opened settings screen reads the state back from storage and also shows
        // it off.
        assertFalse(((SwitchButton) openSettings().findViewById(R.id.setting_mobile_play)).isChecked());
    }
}
