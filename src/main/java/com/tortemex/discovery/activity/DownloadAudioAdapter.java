/*
 * List adapter for downloaded audio, backed by the activity's downloads list. Each row shows the
 * title, logo, duration and file size. Titles are drawn in a lighter color once ListenHistoryDao
 * reports a play history for the id. Selection mode only toggles the row divider, while each
 * checkbox reflects and edits the activity's shared selectedDownloads set.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.ListAdapterBase;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.tortemex.discovery.view.CustomCheckBox;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

public class DownloadAudioAdapter extends ListAdapterBase<DownloadAudio> {

	final DownloadAudioActivity activity;

	/**
	 * Starts off; when it is off, row dividers are hidden.
	 */
	private boolean selectionMode = false;

	public DownloadAudioAdapter(DownloadAudioActivity activity, Context context) {
		super(activity.downloads, context);
		this.activity = activity;
	}

	/**
	 * Notifies only on an actual change, so repeated calls with the same mode do not redraw the
	 * list.
	 */
	public void setSelectionMode(boolean mode) {
		if (selectionMode != mode) {
			selectionMode = mode;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadAudioViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_audio_list_item,
					parent, false);
			holder = new DownloadAudioViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.sizeView = (TextView) convertView.findViewById(R.id.expected_video_size);
			holder.logoView = (RoundedImageView) convertView.findViewById(R.id.imageView);
			holder.durationView = (TextView) convertView.findViewById(R.id.creator_tv);
			holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.select_view);
			holder.divider = convertView.findViewById(R.id.item_sep);
			convertView.setTag(holder);
		} else {
			holder = (DownloadAudioViewHolder) convertView.getTag();
		}

		DownloadAudio info = (DownloadAudio) getItem(position);
		holder.titleView.setText(info.title);

		// already played items are shown in a lighter color
		if (ListenHistoryDao.hasDemandHistory((int) info.id)) {
			// The id is cast to int for the history lookup.
			holder.titleView.setTextColor(activity.getResources().getColor(R.color.color_CCCCCC));
		} else {
			holder.titleView.setTextColor(activity.getResources().getColor(R.color.pink_title_color));
		}
		// Without a logo URL, the bundled downloads icon is loaded directly.
		if (!TextUtils.isEmpty(info.logo)) {
			Picasso.with(activity.getApplicationContext()).load(info.logo).placeholder(R.drawable.downloads_icon)
					.error(R.drawable.downloads_icon).into(holder.logoView);
		} else {
			Picasso.with(activity.getApplicationContext()).load(R.drawable.downloads_icon)
					.into(holder.logoView);
		}

		// Duration is stored in seconds and converted to milliseconds before formatting; for
		// example, 95 becomes 95000.
		holder.durationView.setText(TimeUtils.formatElapsedTime(info.duration * 1000));

		holder.sizeView.setText(DownloadAudioActivity.formatFileSize(info.totalByte));

		if (selectionMode) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}

		// Check state is derived from the shared selection on every bind, so recycled rows never
		// keep another item's tick.
		if (activity.selectedDownloads.contains(info)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// A new listener is created on each bind so the checkbox acts on the audio currently shown
		// in this row.
		holder.checkBox.setOnClickListener(new DownloadAudioCheckListener(this,
				info));
		return convertView;
	}
}
