/*
 * Binds the viewed user's audio list, held in the owning activity's audios field, to list rows.
 * getView inflates a row once and caches its child views in an AudioViewHolder stored as the view
 * tag. It then fills the cover, play and collect counts, duration, age, title colour and icons
 * from the DemandAudio at that position. Each bind attaches fresh click listeners carrying that
 * audio, so a recycled row never fires for the audio it showed before. The activity's list must
 * not change size without notifyDataSetChanged, because getCount and getView read it directly.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

public class AudioListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // The count is read live from the activity's list each time.
        return activity.audios.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AudioViewHolder holder;
        // Inflation and view lookups happen only for a new row; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            holder = new AudioViewHolder();

            convertView = inflater.inflate(R.layout.view_other_demand_audio, parent, false);

            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.playCountText = (TextView) convertView.findViewById(R.id.play_count_text);
            holder.collectCountText = (TextView) convertView.findViewById(R.id.collect_count_text);
            holder.durationText = (TextView) convertView.findViewById(R.id.duration_text);
            holder.createTimeText = (TextView) convertView.findViewById(R.id.create_time_text);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.background_layout);
            // The background is set once at inflation, and binding never changes it.
            holder.backgroundLayout.setBackgroundResource(R.drawable.audio_list_item_normal);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            holder.coverImage = (RoundedImageView) convertView.findViewById(R.id.cover_image);
            holder.favIcon = (ImageView) convertView.findViewById(R.id.fav_icon);

            convertView.setTag(holder);
        } else {
            holder = (AudioViewHolder) convertView.getTag();
        }

        DemandAudio audio = activity.audios.get(position);

        String coverUrl = audio.getMiniPlayerImage(null);
        // A null or empty cover URL falls back to the bundled default cover. A new Picasso load
        // replaces any earlier request on the same recycled image view.
        if (TextUtils.isEmpty(coverUrl)) {
            Picasso.with(activity).load(R.drawable.ic_cover_default_along).into(holder.coverImage);
        } else {
            Picasso.with(activity).load(coverUrl).into(holder.coverImage);
        }

        if (activity.isLoadingMore) {
        }
        int status = activity.getStatusOf(audio.getId(), 1);
        String audioName = audio.getTitle();
        String listenNum = audio.getListenNumShow();
        int listenCount = 0;
        // A listen count that is null or not an integer parses to 0. It then takes the under-10000
        // branch, so the raw text is shown.
        try {
            listenCount = Integer.valueOf(listenNum);
        } catch (NumberFormatException ignored) {
        }
        if (listenCount < 10000) {
            holder.playCountText.setText(audio.getListenNumShow());
        } else {
            // Counts of 10000 or more are shown in units of ten thousand with one decimal. For
            // example, 25300 / 10000 = 2.53, which formats as 2.5 in the default locale and is
            // followed by the string_wan text.
            holder.playCountText.setText(String.format("%.1f", listenCount / 10000f) +
                    context.getResources().getString(R.string.string_wan));
        }

        int collectCount = 0;
        try {
            collectCount = Integer.valueOf(audio.getCollectNumShow());
        } catch (NumberFormatException ignored) {
        }
        // Unlike the listen count, the parsed number is displayed, so a non-numeric collect count
        // shows as 0.
        if (collectCount < 10000) {
            holder.collectCountText.setText(String.valueOf(collectCount));
        } else {
            holder.collectCountText.setText(String.format("%.1f", collectCount / 10000f) +
                    context.getResources().getString(R.string.string_wan));
        }

        holder.durationText.setText(TimeUtils.formatDuration((long) audio.getMillisDuration()));
        holder.createTimeText.setText(TimeUtils.formatTimeAgo(audio.getCreateTime()) +
                context.getResources().getString(R.string.string_be_created));

        // Enabled is reset on every bind because a recycled row may have been disabled for a
        // completed download.
        holder.itemLayout.setEnabled(true);
        // A fully downloaded audio gets its own status icon and a disabled item layout.
        if (audio.isDownloadComplete()) {
            holder.titleText.setText(audioName);
            holder.statusIcon.setImageResource(R.drawable.xq32_download);
            holder.itemLayout.setEnabled(false);
        } else if (audio.isDownloaded()) {
            holder.statusIcon.setImageResource(R.drawable.xq01_download);
            holder.titleText.setText(audioName);
        } else {
            holder.statusIcon.setImageResource(R.drawable.xq01_download);
            holder.titleText.setText(audioName);
        }
        holder.itemLayout.setOnClickListener(new AudioListItemClickListener(this, audio));

        // The title colour is set in both cases so a recycled row never keeps the previous audio's
        // colour.
        if (ListenHistoryDao.hasDemandHistory(audio.getId())) {
            holder.titleText.setTextColor(activity.getResources().getColor(R.color.listened_text_color));
        } else {
            holder.titleText.setTextColor(activity.getResources().getColor(R.color.title_color_enabled));
        }

        // The value from getStatusOf picks the icon: 2 shows the loading icon, and any other value
        // shows the continue icon.
        if (status == 2) {
            holder.favIcon.setImageResource(R.drawable.xq_nav_icon_loading);
        } else if (status == 3) {
            holder.favIcon.setImageResource(R.drawable.xq_continue);
        } else {
            holder.favIcon.setImageResource(R.drawable.xq_continue);
        }
        // The bound position later picks the starting audio in the playlist built from the same
        // activity list.
        holder.favIcon.setOnClickListener(new PlayAudioClickListener(this, position, audio));

        return convertView;
    }

    /**
     * Shared with the listeners, which reach the activity's audio list and playback through it.
     */
    final OtherPersonalPageActivity activity;
    private final Context context;
    private final LayoutInflater inflater;
    private final float coverSize;

    /**
     * The activity supplies the data and colours, while context is used for inflation and strings.
     */
    public AudioListAdapter(@NonNull OtherPersonalPageActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
        coverSize = this.context.getResources().getDimension(R.dimen.program_cover_size);
    }
}
