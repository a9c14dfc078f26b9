/*
 * Shows the auto-download settings: a header with a download-time row and an on/off switch, above
 * the list of subscribed programs. getAnchorView builds the time picker from the stored hour and
 * minute and writes the summary of stored download times into the header. The times live in
 * preferences as a JSON list, and the header may seed that list with one entry. Helper listeners
 * and a handler are built with this activity and work through its package-private fields, such as
 * timePicker, selectedHour and the flags. onCreate must create the header views before
 * getAnchorView fills them in.
 */
package com.tortemex.discovery.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.AutoDownloadTime;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AutoDownloadActivity extends MiniPlayBaseActivity {

    private ListView programListView;
    private AutoDownloadAdapter adapter;
    final Handler handler = new AutoDownloadHandler(this);
    private TextView timeTextView;
    private ImageView emptyView;
    TimePickerDialog timePicker;
    final TimePickerDialog.OnTimeSetListener timeSetListener = new AutoDownloadTimeSetListener(this);
    boolean updateFlag;
    int selectedHour = 0;
    boolean subscribeEnabled;
    boolean saveFlag;

    /**
     * Pads minutes below 10 with a zero but never pads the hour: (7, 5) gives "7:05" and (20, 30)
     * gives "20:30".
     */
    final String updateProgressBar(int hour, int minute) {
        String minuteString;
        if (minute / 10 == 0) {
            minuteString = hour + ":" + 0 + minute;
        } else {
            minuteString = hour + ":" + minute;
        }
        return minuteString;
    }

    @SuppressWarnings("unchecked")
    final void getAnchorView() {
        int minute = PrefsManager.getInstance().getInt("minute");
        int hourOfDay = PrefsManager.getInstance().getInt("hourOfDay");
        // A stored hour of 0 counts as unset, so the picker opens at 7:00 in 24-hour mode.
        if (hourOfDay != 0) {
            timePicker = new TimePickerDialog(this, timeSetListener, hourOfDay, minute, true);
        } else {
            timePicker = new TimePickerDialog(this, timeSetListener, 7, 00, true);
        }

        String json = PrefsManager.getInstance().getString("autotimegson");
        subscribeEnabled = PrefsManager.getInstance().getBooleanOrFalse("subscribeisclickswitch");
        // With the switch on and no stored list, or an empty "[]" list, one entry is seeded from
        // the stored hour and minute, which may both be 0.
        if (subscribeEnabled && (TextUtils.isEmpty(json) || json.equals("[]"))) {
            List<AutoDownloadTime> autoDownloadTimes = new ArrayList<AutoDownloadTime>();
            AutoDownloadTime autodowntime = new AutoDownloadTime();
            autodowntime.setHourOfDay(hourOfDay + "");
            autodowntime.setMinute(minute + "");
            autoDownloadTimes.add(autodowntime);
            Gson gson2 = new Gson();
            String downtimes = gson2.toJson(autoDownloadTimes);
            PrefsManager.getInstance().putString("autotimegson", downtimes);
        }
        if (!subscribeEnabled) {
            timeTextView.setText("开启后，新订阅的专辑将会自动下载更新");
        } else {
            try {
                String autotimegson = PrefsManager.getInstance().getString("autotimegson");
                Gson gson = new Gson();
                List<AutoDownloadTime> autoDownloadTimes = gson.fromJson(autotimegson,
                        new AutoDownloadTimeTypeToken(this).getType());
                String timeText = "";
                // One entry shows on its own. With two entries, a separator follows the first.
                // With three or more, only entries 0 and 1 get a separator, so 7:00, 12:30 and
                // 20:05 give "7:00  、 12:30  、 20:05".
                int length = autoDownloadTimes.size();
                for (int i = 0; i < length; i++) {
                    AutoDownloadTime autodowntime = autoDownloadTimes.get(i);
                    if (length == 1) {
                        timeText = updateProgressBar(
                                Integer.valueOf(autodowntime.getHourOfDay()),
                                Integer.valueOf(autodowntime.getMinute()));
                    } else if (length == 2) {
                        if (i == 0) {
                            timeText = timeText
                                    + updateProgressBar(
                                    Integer.valueOf(autodowntime.getHourOfDay()),
                                    Integer.valueOf(autodowntime.getMinute()))
                                    + "  、 ";
                        } else {
                            timeText = timeText
                                    + updateProgressBar(
                                    Integer.valueOf(autodowntime.getHourOfDay()),
                                    Integer.valueOf(autodowntime.getMinute()));
                        }
                    } else if (i == 0 || i == 1) {
                        timeText = timeText
                                + updateProgressBar(
                                Integer.valueOf(autodowntime.getHourOfDay()),
                                Integer.valueOf(autodowntime.getMinute()))
                                + "  、 ";
                    } else {
                        timeText = timeText
                                + updateProgressBar(
                                Integer.valueOf(autodowntime.getHourOfDay()),
                                Integer.valueOf(autodowntime.getMinute()));
                    }
                }
                timeTextView.setText(timeText);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inflates the toolbar header, hides its replay view, sets the title and wires the back
     * button.
     */
    private void registerReceivers() {

        View view = this.getLayoutInflater().inflate(R.layout.toolbar_header2, null);
        attachView(view);

        TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_re = (TextView) view.findViewById(R.id.iv_replay);
        tv_re.setVisibility(View.GONE);
        titleText.setText(R.string.auto_download_setting);

        View backView = view.findViewById(R.id.btn_back);
        backView.setOnClickListener(new AutoDownloadCloseListener(this));
    }

    @Override
    void onSubscribeReload() {
        List<Program> data = SubscribeManager.getSubscribedPrograms(UserHelper.getUserId());
        // A non-empty list records the current time in seconds as the subscribe update time and
        // clears the new-update flag.
        if (data != null && data.size() > 0) {
            SubscribeManager.setSubscribeNewUpdateTime(System.currentTimeMillis() / 1000L);
            SubscribeManager.setSubscribeNewUpdate(false);
            // The switch header is always the first header, so a count below 2 means the program
            // header is not there yet; it is added once, even over repeated reloads.
            if (programListView.getHeaderViewsCount() < 2) {
                final View headerView = LayoutInflater.from(this).inflate(
                        R.layout.setting_subscribe_programs_header, null);
                programListView.addHeaderView(headerView);
            }
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // The adapter is made once; later reloads swap its data and notify the list.
        if (adapter == null) {
            adapter = new AutoDownloadAdapter(this, data);
            programListView.setAdapter(adapter);
        } else {
            adapter.setPrograms(data);
            adapter.notifyDataSetChanged();
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_programs);

        programListView = (ListView) findViewById(R.id.programs_lv);

        View subscribeView = LayoutInflater.from(this).inflate(R.layout.layout_auto_download_header, null);
        RelativeLayout timerLayout = (RelativeLayout) subscribeView.findViewById(R.id.timeAutoDownload);
        SwitchButton subscribeSwitch = (SwitchButton) subscribeView.findViewById(R.id.subscribeSwitch);
        emptyView = (ImageView) findViewById(R.id.no_content_image);
        timeTextView = (TextView) subscribeView.findViewById(R.id.textTime);

        // The download-time row is hidden on Xiaomi devices.
        if (DeviceUtils.isXiaomiDevice()) {
            timerLayout.setVisibility(View.GONE);
        }
        registerReceivers();
        // Must run after timeTextView is assigned above, because it writes the summary into it.
        getAnchorView();
        timerLayout.setOnClickListener(new AutoDownloadClickListener(this));

        boolean isSubscribeSwitchClick = PrefsManager.getInstance().getBooleanOrFalse("subscribeswitch");
        if (isSubscribeSwitchClick) {
            subscribeSwitch.setChecked(true);
        }

        subscribeSwitch.setOnClickListener(new AutoDownloadSwitchListener(this));

        // Added before onSubscribeReload, so the header-count check there sees it as the first
        // header.
        programListView.addHeaderView(subscribeView);
        onSubscribeReload();

        AutoDownloadScrollListener scrollListener = new AutoDownloadScrollListener(this);
        attachQuickReturnListener(programListView, scrollListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message and callback so none runs against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //友盟统计

    }

}
