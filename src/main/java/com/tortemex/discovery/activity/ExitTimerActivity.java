/*
 * Offers timed-exit options and applies the tapped one through the CountdownManager singleton.
 * Labels and millisecond values come from two parallel resource arrays, read by list position. A
 * receiver for "exit_timer" is registered in onCreate and removed in onDestroy, and each tap ends
 * by redrawing the list.
 */
package com.tortemex.discovery.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class ExitTimerActivity extends MiniPlayBaseActivity implements AdapterView.OnItemClickListener {
    ExitTimerAdapter timerAdapter;
    /**
     * Parallel to timerValues: entry i labels value i, and a row's position indexes both.
     */
    String[] timerLabels;
    int[] timerValues;
    int timerCount;
    LayoutInflater inflater;
    private ExitTimerReceiver timerReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_timer);

        inflater = LayoutInflater.from(this);
        timerLabels = getResources().getStringArray(R.array.timer_value_title);
        timerValues = getResources().getIntArray(R.array.timer_option);
        timerCount = timerLabels.length;

        showBackTitleBar(R.string.exit_timer_title);
        ListView listView = (ListView) findViewById(R.id.exit_timer_listview);
        RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.cancelLayout);
        layout1.setGravity(Gravity.TOP);
        timerAdapter = new ExitTimerAdapter(this);
        listView.setAdapter(timerAdapter);
        listView.setOnItemClickListener(this);
        timerReceiver = new ExitTimerReceiver(this);
        IntentFilter filter = new IntentFilter("exit_timer");
        registerReceiver(timerReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(timerReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        // Branches in order: row 0 and a reselect of the active duration both set -2L; -1L is
        // applied only when getPlayingType() returns 2; any other value is set as given. Because
        // the reselect test comes first, choosing the -1L row while the manager reports -1L
        // cancels instead.
        long duration = timerValues[index];
        if (index == 0) {
            CountdownManager.getInstance().setCountdown(-2L);
        } else if (duration == CountdownManager.getInstance().getDuration()) {//重复选择
            CountdownManager.getInstance().setCountdown(-2L);
            ToastUtils.showToastText(getApplicationContext(), "已取消定时关闭");
        } else if (duration == -1L) {
            int type = getPlayingType();
            // Type 2 takes the immediate path with an exit-timer broadcast, type 1 gets the
            // exit_timer_live_unsupported message and any other type the
            // countdown_close__exit_no_play message.
            if (type == 2) {
                CountdownManager.getInstance().setCountdown(duration);
                ActivityLauncher.sendExitTimerBroadcast();
                StatReporter.reportTimeoutTime(getString(R.string.countdown_close__exit_immediately));
                ToastUtils.showToastResource(FMApplication.getInstance(), R.string.countdown_close__exit_immediately);
            } else if (type == 1) {
                ToastUtils.showToastResource(FMApplication.getInstance(), R.string.exit_timer_live_unsupported);
            } else {
                ToastUtils.showToastResource(FMApplication.getInstance(), R.string.countdown_close__exit_no_play);
            }
        } else {
            CountdownManager.getInstance().setCountdown(duration);
            // Milliseconds to whole minutes: 1800000 gives 30, reported as "30分钟".
            String str = getString(R.string.countdown_close_toast_content, duration / 1000 / 60);
            StatReporter.reportTimeoutTime(String.valueOf(duration / 1000 / 60) + "分钟");
            ToastUtils.showToastText(getApplicationContext(), str);
        }
        timerAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
