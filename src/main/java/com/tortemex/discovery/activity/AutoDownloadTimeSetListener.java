/*
 * Handles a time picked in the auto-download dialog by merging it into a Gson-serialized list of
 * AutoDownloadTime entries kept in preferences under "autotimegson". It does anything only while
 * the activity's updateFlag is set, and it clears that flag first so one pick is handled once. A
 * time already in the list sends handler message 1 and changes nothing. Otherwise saveFlag chooses
 * between overwriting the entry at selectedHour and appending a new entry. After a save it turns
 * on the "subscribeisclickswitch" preference, sends message 0, and cancels then schedules the
 * daily alarms.
 */
package com.tortemex.discovery.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.tortemex.discovery.model.AutoDownloadTime;
import com.tortemex.discovery.service.AutoGetSubscribeService;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.util.ArrayList;
import java.util.List;

class AutoDownloadTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final AutoDownloadActivity activity;

    AutoDownloadTimeSetListener(AutoDownloadActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String data;
        Gson gson;
        List<AutoDownloadTime> list;
        boolean isExists;
        // updateFlag is cleared before any other work, so a repeated callback does nothing until
        // the activity sets the flag again.
        if (activity.updateFlag) {
            activity.updateFlag = false;
            activity.timePicker.updateTime(hourOfDay, minute);
            data = PrefsManager.getInstance().getString("autotimegson");
            gson = new Gson();
            // When fromJson yields null, the else branch below builds a fresh list whose only
            // entry is this time.
            list = gson.fromJson(data, new AutoDownloadTimeListToken(this)
                    .getType());
            if (list != null) {
                isExists = false;
                for (int i = 0; i < list.size(); i++) {
                    AutoDownloadTime autoDownloadTime = list.get(i);
                    // Hour and minute are stored as unpadded decimal strings, so 9:05 compares as
                    // "9" and "5"; only a match on both fields counts as a duplicate.
                    if (("" + hourOfDay).equals(autoDownloadTime
                            .getHourOfDay())
                            && ("" + minute).equals(autoDownloadTime
                            .getMinute())) {
                        activity.handler.sendEmptyMessage(1);
                        isExists = true;
                        break;
                    }
                }
                if (!isExists) {
                    // saveFlag marks an edit of an existing row: the entry at selectedHour is
                    // changed in place and the flag is cleared, so the next pick appends instead.
                    if (activity.saveFlag) {
                        activity.saveFlag = false;
                        AutoDownloadTime autoDownloadTime = list
                                .get(activity.selectedHour);
                        autoDownloadTime.setHourOfDay("" + hourOfDay);
                        autoDownloadTime.setMinute("" + minute);
                    } else {
                        AutoDownloadTime autoDownloadTime = new AutoDownloadTime();
                        autoDownloadTime.setHourOfDay("" + hourOfDay);
                        autoDownloadTime.setMinute("" + minute);
                        list.add(autoDownloadTime);
                    }
                    // The whole modified list is written back as JSON, replacing the previous
                    // value.
                    PrefsManager.getInstance().putString("autotimegson",
                            new Gson().toJson(list));
                    PrefsManager.getInstance().putBoolean(
                            "subscribeisclickswitch", true);
                    activity.handler.sendEmptyMessage(0);
                    // After every saved change the alarms are cancelled and then scheduled again,
                    // in that order.
                    AutoGetSubscribeService
                            .cancelAlarms(activity);
                    AutoGetSubscribeService
                            .scheduleDailyAlarms(activity);
                }
            } else {
                // No stored list yet: the picked time becomes the sole entry, followed by the same
                // save, switch, message and alarm steps.
                List<AutoDownloadTime> timeList = new ArrayList<AutoDownloadTime>();
                AutoDownloadTime autoDownloadTime = new AutoDownloadTime();
                autoDownloadTime.setHourOfDay("" + hourOfDay);
                autoDownloadTime.setMinute("" + minute);
                timeList.add(autoDownloadTime);
                PrefsManager.getInstance().putString("autotimegson",
                        new Gson().toJson(timeList));
                PrefsManager.getInstance().putBoolean(
                        "subscribeisclickswitch", true);
                activity.handler.sendEmptyMessage(0);
                AutoGetSubscribeService
                        .cancelAlarms(activity);
                AutoGetSubscribeService
                        .scheduleDailyAlarms(activity);
            }
        }
    }
}
