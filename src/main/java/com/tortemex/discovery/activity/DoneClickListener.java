/*
 * Completes the interest guide. It sets the push client's tags from the normalized app version,
 * saves the selected cards, and adds push tags derived from the stored gender and identity prefs.
 * It then saves the interest tag, tracks the page exit, marks the guide done in prefs, and opens
 * the main screen before finishing.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.ipush.client.PushManager;

class DoneClickListener implements View.OnClickListener {
    final InterestGuide guide;

    DoneClickListener(InterestGuide interestGuide) {
        guide = interestGuide;
    }

    @Override
    public void onClick(View view) {
        String version = guide.normalizeVersion(DeviceUtils.getAppVersionName());
        // setTags with the version comes before every addTags call below.
        PushManager.setTags(guide.getApplicationContext(), version);
        guide.saveSelectedCards(guide.selectedCards);
        StatReporter.onEvent("Interest_done");
        String string = PrefsManager.getInstance().getString("interstgender");
        int i = PrefsManager.getInstance().getInt("interstidentity");
        // A gender pref of "1" picks the first tag of each pair below; any other value picks the
        // second.
        if (string.equals("1")) {
            PushManager.addTags(guide, "男");
        } else {
            PushManager.addTags(guide, "女");
        }
        // Identity 1 and 2 give fixed tags and 3 gives a tag that also depends on gender; any
        // other value, e.g. 0 or 4, falls through to the last gender-dependent pair.
        if (i == 1) {
            PushManager.addTags(guide, "学生党");
        } else if (i == 2) {
            PushManager.addTags(guide, "上班族");
        } else if (i == 3) {
            if (string.equals("1")) {
                PushManager.addTags(guide, "酷爸");
            } else {
                PushManager.addTags(guide, "辣妈");
            }
        } else if (string.equals("1")) {
            PushManager.addTags(guide, "大叔");
        } else {
            PushManager.addTags(guide, "阿姨");
        }
        guide.saveInterestTag(string, i, guide.selectedCards);
        guide.trackPageEvent("direct");
        // This flag is written only on this path; SkipClickListener leaves it unset.
        PrefsManager.getInstance().putBoolean("isexcuteinterst", true);
        ActivityLauncher.openMain(guide);
        // Finishing after openMain removes the guide from the back stack, so Back from the main
        // screen does not return to it.
        guide.finish();
    }
}
