/*
 * Shows up to three daily auto-download times, stored as JSON in preferences under "autotimegson",
 * and lets the user edit, add or delete them. The constructor reads that list and shows one row
 * per saved time, hiding the add row once three exist. Editing or adding does not touch the list
 * here: the click sets selectedHour, updateFlag and saveFlag on AutoDownloadActivity, shows the
 * activity's timePicker and dismisses. Deleting removes the entry, writes the shortened list back
 * and calls activity.getAnchorView() before dismissing.
 */
package com.tortemex.discovery.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.AutoDownloadTime;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.util.List;

public class AutoDownloadTimeDialog extends Dialog implements View.OnClickListener {

    /**
     * The activity whose flags this dialog sets and whose timePicker, updateProgressBar and
     * getAnchorView it uses. The separate context is used only for inflating the layout and
     * reading screen metrics.
     */
    final AutoDownloadActivity activity;
    // 添加时间
    private LinearLayout addTimeLayout;

    /**
     * Rows for the first, second and third saved time. Clicking a row edits the entry at the same
     * index.
     */
    private RelativeLayout firstTimeLayout;
    private RelativeLayout secondTimeLayout;
    private RelativeLayout thirdTimeLayout;

    private TextView firstTimeText;
    private ImageView firstDeleteIcon;
    private TextView secondTimeText;
    private ImageView secondDeleteIcon;
    private TextView thirdTimeText;
    private ImageView thirdDeleteIcon;

    // 时钟
    private ImageView firstClockIcon;
    private ImageView secondClockIcon;
    private ImageView thirdClockIcon;

    // 存放之前保存的关于定时 时间 时 分的 list 集合,每天的定时中的备忘录 获取之前存放的时间
    private List<AutoDownloadTime> timeList;
    /**
     * Number of saved times as read in the constructor. Deletes do not update it, but each delete
     * also dismisses the dialog.
     */
    private int timeCount;

    public AutoDownloadTimeDialog(AutoDownloadActivity activity,
            Context context) {
        super(context);
        this.activity = activity;
        try {
            // Must run before setContentView, because Android rejects window features requested
            // after the content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.auto_download_time_dialog,
                    null);
            setContentView(view);

            // 设置宽
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics m = context.getResources().getDisplayMetrics();
            // The dialog is 76% of the screen width; on a 1080-pixel-wide display that is
            // (int)(1080 * 0.76) = 820 pixels.
            lp.width = (int) (m.widthPixels * 0.76); // 宽度
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            // 添加时间
            addTimeLayout = (LinearLayout) view.findViewById(R.id.add_time);

            firstTimeLayout = (RelativeLayout) view
                    .findViewById(R.id.time_first_more);
            secondTimeLayout = (RelativeLayout) view
                    .findViewById(R.id.time_second_more);
            thirdTimeLayout = (RelativeLayout) view
                    .findViewById(R.id.time_third_more);

            firstTimeText = (TextView) view.findViewById(R.id.time_first);
            // 第一个时间删除的按钮
            firstDeleteIcon = (ImageView) view
                    .findViewById(R.id.first_delete_icon);
            secondTimeText = (TextView) view.findViewById(R.id.time_second);

            secondDeleteIcon = (ImageView) view
                    .findViewById(R.id.second_delete_icon);
            thirdTimeText = (TextView) view.findViewById(R.id.time_third);

            thirdDeleteIcon = (ImageView) view
                    .findViewById(R.id.third_delete_icon);

            // 设置时间的时钟
            firstClockIcon = (ImageView) view.findViewById(R.id.first_clock);
            secondClockIcon = (ImageView) view.findViewById(R.id.second_clock);
            thirdClockIcon = (ImageView) view.findViewById(R.id.third_clock);

            // 给按钮设置监听
            firstTimeLayout.setOnClickListener(this);
            secondTimeLayout.setOnClickListener(this);
            thirdTimeLayout.setOnClickListener(this);
            addTimeLayout.setOnClickListener(this);

            // 给删除按钮设置监听事件

            firstDeleteIcon.setOnClickListener(this);
            secondDeleteIcon.setOnClickListener(this);
            thirdDeleteIcon.setOnClickListener(this);

            // 初始化时间
            String timeJson = PrefsManager.getInstance().getString("autotimegson");
            // The TypeToken on the next line carries the generic element type, so Gson builds
            // AutoDownloadTime objects instead of plain maps.
            Gson gson = new Gson();
            // 集合必须这么设置
            timeList = gson.fromJson(timeJson, new com.google.gson.reflect.TypeToken<List<AutoDownloadTime>>() {
                    }.getType());

            // Any exception in this constructor is caught and ignored, which leaves whatever views
            // were already set up. Counts other than 1, 2 or 3 change no visibility and keep the
            // layout's defaults.
            timeCount = timeList.size();
            if (timeCount == 1) {
                // Each row's text comes from activity.updateProgressBar applied to that entry's
                // hour and minute. Entry i always fills row i + 1.
                firstTimeText.setText(activity.updateProgressBar(Integer
                        .valueOf(timeList.get(0).getHourOfDay()), Integer
                        .valueOf(timeList.get(0).getMinute())));
                firstTimeLayout.setVisibility(View.VISIBLE);
                // With one time, only the first row, its clock and the add row are visible.
                addTimeLayout.setVisibility(View.VISIBLE);
                secondTimeLayout.setVisibility(View.GONE);

                thirdTimeLayout.setVisibility(View.GONE);

                secondClockIcon.setVisibility(View.GONE);
                thirdClockIcon.setVisibility(View.GONE);
                firstClockIcon.setVisibility(View.VISIBLE);
            } else if (timeCount == 2) {
                firstTimeText.setText(activity.updateProgressBar(Integer
                        .valueOf(timeList.get(0).getHourOfDay()), Integer
                        .valueOf(timeList.get(0).getMinute())));
                secondTimeText.setText(activity.updateProgressBar(Integer
                        .valueOf(timeList.get(1).getHourOfDay()), Integer
                        .valueOf(timeList.get(1).getMinute())));

                firstTimeLayout.setVisibility(View.VISIBLE);
                addTimeLayout.setVisibility(View.VISIBLE);
                secondTimeLayout.setVisibility(View.VISIBLE);

                thirdTimeLayout.setVisibility(View.GONE);

                secondClockIcon.setVisibility(View.VISIBLE);
                thirdClockIcon.setVisibility(View.GONE);
                firstClockIcon.setVisibility(View.VISIBLE);
            } else if (timeCount == 3) {
                firstTimeText.setText(activity.updateProgressBar(Integer
                        .valueOf(timeList.get(0).getHourOfDay()), Integer
                        .valueOf(timeList.get(0).getMinute())));
                secondTimeText.setText(activity.updateProgressBar(Integer
                        .valueOf(timeList.get(1).getHourOfDay()), Integer
                        .valueOf(timeList.get(1).getMinute())));
                thirdTimeText.setText(activity.updateProgressBar(Integer
                        .valueOf(timeList.get(2).getHourOfDay()), Integer
                        .valueOf(timeList.get(2).getMinute())));

                firstTimeLayout.setVisibility(View.VISIBLE);
                // With three times the add row is hidden, so this dialog never offers a fourth
                // entry.
                addTimeLayout.setVisibility(View.GONE);
                secondTimeLayout.setVisibility(View.VISIBLE);

                thirdTimeLayout.setVisibility(View.VISIBLE);
                secondClockIcon.setVisibility(View.VISIBLE);
                thirdClockIcon.setVisibility(View.VISIBLE);
                firstClockIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.time_first_more:
                // Here selectedHour is used as an entry index, 0 for the first row, 1 and 2 for
                // the others. It is not an hour value.
                activity.updateFlag = true;
                activity.saveFlag = true;
                activity.timePicker.show();
                activity.selectedHour = 0;
                dismiss();
                break;
            case R.id.time_second_more:
                activity.selectedHour = 1;

                activity.updateFlag = true;
                activity.saveFlag = true;

                activity.timePicker.show();
                dismiss();
                break;
            case R.id.time_third_more:
                activity.selectedHour = 2;
                activity.updateFlag = true;
                activity.saveFlag = true;
                activity.timePicker.show();
                dismiss();
                break;
            // Adding uses the next free index, 1 or 2. With any other count selectedHour keeps its
            // earlier value. Unlike editing a row, saveFlag is cleared here.
            case R.id.add_time:
                // 选择下一个自动下载时间
                if (timeCount == 1) {
                    activity.selectedHour = 1;
                    StatReporter.reportEvent("Autodl_addtime","第二个定时时间");
                } else if (timeCount == 2) {
                    activity.selectedHour = 2;
                    StatReporter.reportEvent("Autodl_addtime","第三个定时时间");
                }
                activity.updateFlag = true;
                activity.saveFlag = false;

                activity.timePicker.show();
                dismiss();
                break;
            case R.id.first_delete_icon:
                StatReporter.onEvent("Autodl_deletetime");
                // A fresh TimePickerDialog, preset to 07:00 in 24-hour mode, replaces the
                // activity's picker, so the next time it is shown it starts at 07:00.
                activity.timePicker = new TimePickerDialog(activity, activity.timeSetListener, 7, 0, true);
                //删除
                timeList.remove(0);
                activity.selectedHour = timeList.size() - 1;
                //保存到 preference
                PrefsManager.getInstance().putString("autotimegson", new Gson().toJson(timeList));
                //跟新界面
                //判断是否一个时间都没有了，如果是，则关闭开关
                if (timeList.size() == 0) {
                    PrefsManager.getInstance().putBoolean("subscribeisclickswitch", false);
                    PrefsManager.getInstance().putString("autotimegson", "");
                }
                // Called only after the preference write, in this branch and both other delete
                // branches.
                activity.getAnchorView();
                dismiss();
                break;
            case R.id.second_delete_icon:
                StatReporter.onEvent("Autodl_deletetime");
                activity.timePicker = new TimePickerDialog(activity, activity.timeSetListener, 7, 0, true);
                // 将选择时间删除
                timeList.remove(1);
                activity.selectedHour = timeList.size() - 1;
                //保存到 preference
                PrefsManager.getInstance().putString("autotimegson", new Gson().toJson(timeList));
                //跟新界面
                activity.getAnchorView();
                dismiss();
                break;
            case R.id.third_delete_icon:
                StatReporter.onEvent("Autodl_deletetime");
                // 将选择时间删除

                timeList.remove(2);
                activity.selectedHour = timeList.size() - 1;
                //保存到 preference
                PrefsManager.getInstance().putString("autotimegson", new Gson().toJson(timeList));
                //跟新界面
                activity.getAnchorView();
                dismiss();
                break;
            // Clicks on any other view only close the dialog.
            default:
                dismiss();
                break;
        }
    }
}
