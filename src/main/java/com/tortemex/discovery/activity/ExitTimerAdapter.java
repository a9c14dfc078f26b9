/*
 * Supplies the rows of the exit-timer list from the activity's timerCount, timerLabels and
 * timerValues. It marks each row against the countdown state held by the CountdownManager
 * singleton. Rows are rebuilt from that state on every bind, so notifyDataSetChanged is enough to
 * refresh the checkmark and remaining time.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.TimeUtils;

/**
 * 构建列表的radioBox
 */
class ExitTimerAdapter extends BaseAdapter {

    final ExitTimerActivity activity;

    ExitTimerAdapter(ExitTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.timerCount;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is the timer value itself, not the position, so timerValues needs at least
        // timerCount entries.
        return activity.timerValues[i];
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExitTimerViewHolder mHolder;
        if (view == null) {
            view = activity.inflater.inflate(R.layout.timer_item, null);
            mHolder = new ExitTimerViewHolder();
            mHolder.titleView = (TextView) view.findViewById(R.id.timer_title);
            mHolder.durationView = (TextView) view.findViewById(R.id.duration);
            mHolder.checkBox = (CheckBox) view.findViewById(R.id.timer_checkbox);
            view.setTag(mHolder);
        } else {
            mHolder = (ExitTimerViewHolder) view.getTag();
        }
        mHolder.titleView.setText(activity.timerLabels[i]);

        // A duration of -2 or -3 shows the checkbox only on the first row and hides every
        // remaining-time label; the checked state is not touched in this branch.
        if (CountdownManager.getInstance().getDuration() == -2 || CountdownManager.getInstance().getDuration() == -3) {
            if (i == 0) {
                mHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                mHolder.checkBox.setVisibility(View.GONE);
            }
            mHolder.durationView.setText("");
            mHolder.durationView.setVisibility(View.GONE);
        } else {
            // Otherwise only the row whose timer value equals the current duration gets a checked
            // box: if the duration equals timerValues[2], only row 2 is marked.
            if (CountdownManager.getInstance().getDuration() == activity.timerValues[i]) {
                mHolder.checkBox.setVisibility(View.VISIBLE);
                mHolder.checkBox.setChecked(true);
                // The remaining time is shown only while it is above zero, and it is cast to int
                // before formatting.
                if (CountdownManager.getInstance().getRemaining() > 0) {
                    mHolder.durationView.setVisibility(View.VISIBLE);
                    mHolder.durationView.setText(TimeUtils.formatElapsedTime((int) CountdownManager.getInstance().getRemaining()));
                } else {
                    mHolder.durationView.setVisibility(View.GONE);
                    mHolder.durationView.setText("");
                }
            } else {
                mHolder.checkBox.setVisibility(View.GONE);
                mHolder.checkBox.setChecked(false);
                mHolder.durationView.setVisibility(View.GONE);
                mHolder.durationView.setText("");
            }
        }

        return view;
    }
}
