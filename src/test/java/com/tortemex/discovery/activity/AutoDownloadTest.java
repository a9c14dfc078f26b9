/*
 * Checks that cancelling the time picker opened to edit the first auto-download time leaves that
 * time in place, so a time added afterwards is appended rather than replacing it. The test seeds
 * the switch and the stored time list in preferences, drives two AutoDownloadTimeDialog instances
 * against the same activity, and then reads both the on-screen label and the stored JSON.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.PrefsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The auto-download setting: the daily times at which new episodes of subscriptions are fetched. */
@RunWith(RobolectricTestRunner.class)
public class AutoDownloadTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aTimeAddedAfterAnEditWasLeftIsAddedBesideTheFirst() throws Exception {
        // Both preferences are written before buildActivity, so the activity starts with
        // auto-download on and a single stored time, 7:00.
        PrefsManager.getInstance().putBoolean("subscribeisclickswitch", true);
        PrefsManager.getInstance().putString("autotimegson", "[{\"hourOfDay\":\"7\",\"minute\":\"0\"}]");
        final AutoDownloadActivity settings = Robolectric.buildActivity(AutoDownloadActivity.class).setup().get();

        // the user taps the first time to change it, then leaves the picker without setting one
        AutoDownloadTimeDialog times = new AutoDownloadTimeDialog(settings, settings);
        times.show();
        times.findViewById(R.id.time_first_more).performClick();
        // Cancelling is the step under test: the add that follows must still find 7:00 as the only
        // time in the list.
        settings.timePicker.cancel();

        // and then adds a second time
        times = new AutoDownloadTimeDialog(settings, settings);
        times.show();
        times.findViewById(R.id.add_time).performClick();
        // updateTime sets 19:30 on the picker directly, and the positive button then commits it as
        // a user's tap would.
        settings.timePicker.updateTime(19, 30);
        settings.timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final TextView shown = (TextView) settings.findViewById(R.id.textTime);
        // The label may change only after the click's work runs, so it is polled; the two times
        // must appear in stored order.
        Screens.until("the times shown", () -> "7:00  、 19:30".equals(shown.getText().toString()));
        // The stored list keeps hours and minutes as strings, with minute zero written unpadded as
        // "0".
        assertEquals("[{\"hourOfDay\":\"7\",\"minute\":\"0\"},{\"hourOfDay\":\"19\",\"minute\":\"30\"}]",
                PrefsManager.getInstance().getString("autotimegson"));
    }
}
