/*
 * Builds the rows of the program detail audio list straight from the activity's audioList, so
 * getCount and getView always reflect the activity's current data. Each row shows the title,
 * listen and collect counts, duration, a relative date, a download icon and a play indicator whose
 * state comes from activity.getStatusOf. Row views are recycled through a view holder stored as
 * the view's tag. Row clicks go to ProgramDetailAudioDownloadListener, and starting the playing
 * animation is posted as message 100 to the activity's uiHandler rather than done inline.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.toolbox.TimeUtils;

public class ProgramDetailAudioAdapter extends BaseAdapter {
	final ProgramDetailActivity activity;
	private final Context context;
	private final LayoutInflater inflater;
	private final float itemPadding;

	public ProgramDetailAudioAdapter(ProgramDetailActivity a, Context c) {
		
		activity = a;
		context = c;
		inflater = LayoutInflater.from(context);
        itemPadding = context.getResources().getDimension(R.dimen.program_detail_item_padding);
	}

	@Override
	public int getCount() {
		int size = activity.audioList.size();
		return size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProgramDetailAudioViewHolder audioHolder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are looked up once and cached in the holder.
		if (convertView == null) {
			audioHolder = new ProgramDetailAudioViewHolder();
			convertView = inflater.inflate(R.layout.item_program_detail_audio, parent, false);
			audioHolder.titleView = ((TextView) convertView.findViewById(R.id.title_textview));
			audioHolder.listenCountView = ((TextView) convertView.findViewById(R.id.listen_count_textview));
			audioHolder.collectCountView = ((TextView) convertView.findViewById(R.id.recommend_count_textview));
			audioHolder.durationView = ((TextView) convertView.findViewById(R.id.duration_textview));
			audioHolder.dateView = ((TextView) convertView.findViewById(R.id.date_textview));
			audioHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.layout_album_item);
			audioHolder.playIcon = (ImageView) convertView.findViewById(R.id.play_imageview);
			audioHolder.downloadIcon = (ImageView) convertView.findViewById(R.id.download_imageview);
			
			convertView.setTag(audioHolder);
		} else {
			audioHolder = (ProgramDetailAudioViewHolder) convertView.getTag();
		}
		DemandAudio audio = activity.audioList.get(position);
		// Status is queried with type 1 and drives the play indicator below: 2 animates it, 3
		// shows it stopped, and any other value hides it.
		int status = activity.getStatusOf(audio.getId(), 1);
		String title = audio.getTitle();
		String listenCountStr;
		// The show-count string must parse as an integer. Counts of 10000 or more are shown in
		// units of ten thousand with one decimal, e.g. 123456 becomes "12.3" followed by the
		// number_unit string.
		int listenCount = Integer.valueOf(audio.getListenNumShow());
		if (listenCount < 10000) {
		    listenCountStr = audio.getListenNumShow();
		    audioHolder.listenCountView.setText(listenCountStr);
		} else {
		    audioHolder.listenCountView.setText(String.format("%.1f", (float)listenCount / 10000) + context.getResources().getString(R.string.number_unit));
		}
		String collectCountStr;
		// Uses the same scaling as the listen count, e.g. 10000 shows as "1.0" plus the unit,
		// while 9999 is shown as is.
		int collectCount = Integer.valueOf(audio.getCollectNumShow());
		if (collectCount < 10000) {
		    collectCountStr = audio.getCollectNumShow();
		    audioHolder.collectCountView.setText(collectCountStr);
		} else {
		    audioHolder.collectCountView.setText(String.format("%.1f", (float)collectCount / 10000) + context.getResources().getString(R.string.number_unit));
		}
		long millisDuration = audio.getMillisDuration();
		CharSequence durationStr = TimeUtils.formatDuration(millisDuration);
		audioHolder.durationView.setText(durationStr);
		long updateTime = audio.getUpdateTime();
		// A non-empty publish time other than "0" replaces the update time and must parse as a
		// long.
		if (!TextUtils.isEmpty(audio.getPublishTime()) && !"0".equals(audio.getPublishTime())) {
			updateTime = Long.valueOf(audio.getPublishTime()).longValue();
		}
		String dateStr = TimeUtils.formatTimeAgo(updateTime);
		audioHolder.dateView.setText(dateStr + context.getResources().getString(R.string.time_suffix));
		audioHolder.titleView.setText(title);
		// Re-enabled on every bind because a recycled row may have been disabled for a completed
		// download.
		audioHolder.itemLayout.setEnabled(true);
		if (audio.isDownloadComplete()) {
		    audioHolder.itemLayout.setEnabled(false);
		    audioHolder.downloadIcon.setImageResource(R.drawable.download);
		} else if (audio.isDownloaded()) {
		    audioHolder.downloadIcon.setImageResource(R.drawable.album_downloaded);
		} else {
		    audioHolder.downloadIcon.setImageResource(R.drawable.album_downloaded);
		}
		// A fresh listener is attached on every bind so a recycled row never acts on the audio it
		// showed before.
		audioHolder.itemLayout.setOnClickListener(new ProgramDetailAudioDownloadListener(this, audio));
		// Audios with no listen history get a fixed grey title and listened ones get
		// listened_title_color; the playing color set below overrides both.
		if (!ListenHistoryDao.hasDemandHistory(audio.getId())) {
			audioHolder.titleView.setTextColor(Color.parseColor("#555555"));
		} else {
			audioHolder.titleView.setTextColor(activity.getResources().getColor(R.color.listened_title_color));
		}
		if (status == 2) {
			audioHolder.titleView.setTextColor(activity.getResources().getColor(R.color.playing_text_color));
			audioHolder.playIcon.setVisibility(View.VISIBLE);
			// Starting the animation is queued to the activity's handler instead of being run
			// inside getView.
			Message msg = new Message();
			msg.what = 100;
			msg.obj = audioHolder.playIcon;
			activity.uiHandler.sendMessage(msg);
		} else if (status == 3) {
		    audioHolder.titleView.setTextColor(activity.getResources().getColor(R.color.playing_text_color));
		    audioHolder.playIcon.setVisibility(View.VISIBLE);
			((AnimationDrawable) audioHolder.playIcon.getBackground()).stop();
		} else {
			((AnimationDrawable) audioHolder.playIcon.getBackground()).stop();
			// The animation is stopped before hiding so a recycled row does not keep animating
			// another item's icon.
			audioHolder.playIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
