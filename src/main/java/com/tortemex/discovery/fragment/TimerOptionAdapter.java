/*
 * Lists the sleep timer options of PlayerTimerFragment plus a final close row. In live mode
 * optionSubtitles supply the row titles, and otherwise optionTitles do. The check box and the
 * remaining-time line follow CountdownManager's current duration. TimerRefreshReceiver calls
 * notifyDataSetChanged so the rows show updated time.
 */
package com.tortemex.discovery.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.TimeUtils;

class TimerOptionAdapter extends BaseAdapter {
	final PlayerTimerFragment playerTimerFragment;

	public TimerOptionAdapter(PlayerTimerFragment playerTimerFragment) {
		this.playerTimerFragment = playerTimerFragment;
	}

	@Override
	public int getCount() {
		// One row is added for the close entry. For example, four titles give five rows, with the
		// close row at position 4.
		if (playerTimerFragment.isLive) {
			return playerTimerFragment.optionSubtitles.length+1;
		}
		return playerTimerFragment.optionTitles.length+1;
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, since rows are built from the fragment's arrays by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimerViewHolder holder;
		if (convertView == null) {
			convertView = playerTimerFragment.inflater.inflate(
					R.layout.timer_option_item, null);
			holder = new TimerViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.timer_list_title);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.timer_list_subtitle);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.timer_list_container);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.timer_list_check);
			convertView.setTag(holder);
		} else {
			holder = (TimerViewHolder) convertView.getTag();
		}
		// The close row is centred, and other rows are set back to left alignment because a
		// recycled row may have been the close row.
		if(position == (getCount()-1)){
			holder.title.setText("关闭弹窗");
			holder.container.setGravity(Gravity.CENTER);
		}else{
			holder.container.setGravity(Gravity.LEFT);
			if (playerTimerFragment.isLive) {
				holder.title.setText(playerTimerFragment.optionSubtitles[position]);
			} else {
				holder.title.setText(playerTimerFragment.optionTitles[position]);
			}
		}
		// When the duration is -2 or -3, only row 0 shows a check box, its checked state is left
		// as it was, and every subtitle is hidden.
		if (CountdownManager.getInstance().getDuration() == -2
				|| CountdownManager.getInstance().getDuration() == -3) {
			if (position == 0) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			holder.subtitle.setText("");
			holder.subtitle.setVisibility(View.GONE);
		} else {
			// The row whose value equals the current duration is checked. Its remaining time is
			// shown only while it is above zero. The close row has no value.
			if (position < playerTimerFragment.optionValues.length
					&& CountdownManager.getInstance().getDuration() == playerTimerFragment.optionValues[position]) {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setChecked(true);
				if (CountdownManager.getInstance().getRemaining() > 0) {
					holder.subtitle.setVisibility(View.VISIBLE);
					holder.subtitle
							.setText(TimeUtils
									.formatElapsedTime((int) CountdownManager
											.getInstance().getRemaining()));
				} else {
					holder.subtitle.setVisibility(View.GONE);
					holder.subtitle.setText("");
				}
			} else {
				// Rows that do not match are unchecked and cleared, so a recycled row does not
				// keep an earlier tick or time.
				holder.checkBox.setVisibility(View.GONE);
				holder.checkBox.setChecked(false);
				holder.subtitle.setVisibility(View.GONE);
				holder.subtitle.setText("");
			}
		}

		return convertView;
	}
}
