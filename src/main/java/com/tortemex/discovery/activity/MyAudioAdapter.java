/*
 * List adapter for the activity's demand audios. Each row shows a cover, listen and collect
 * counts, duration, age, title, and download and play controls, all read from activity.audios at
 * bind time. Rows are recycled through a DemandAudioViewHolder kept as the view's tag, so every
 * bind must set each view's state again. Taps are handed to DownloadClickListener and
 * PlayItemClickListener, which call back into the activity, and the play status comes from the
 * activity's getStatusOf.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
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

public class MyAudioAdapter extends BaseAdapter {
    final MyAudioActivity activity;
    private final LayoutInflater inflater;
    private final Context context;
    private final float itemMargin;

    public MyAudioAdapter(MyAudioActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemMargin = this.context.getResources()
                .getDimension(R.dimen.cardMargin);
    }

    @Override
    public int getCount() {
        // The count follows activity.audios directly, so appending to that list and calling
        // notifyDataSetChanged is enough to show new rows.
        return activity.audios.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DemandAudioViewHolder holder;

        int countToShow;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            holder = new DemandAudioViewHolder();
            convertView = inflater.inflate(R.layout.item_demand_audio, parent, false);

            holder.titleView = (TextView) convertView.findViewById(R.id.playcardtitletext);
            holder.listenCountView = (TextView) convertView.findViewById(R.id.numplaytext);
            holder.collectCountView = (TextView) convertView.findViewById(R.id.favnumtext);
            holder.durationView = (TextView) convertView.findViewById(R.id.durationtext);
            holder.dateView = (TextView) convertView.findViewById(R.id.datetext);

            holder.clickableArea = (RelativeLayout) convertView.findViewById(R.id.clickablearea);
            holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.playbtnicon);
            holder.coverImage = (RoundedImageView) convertView.findViewById(R.id.cardimage);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.downloadbtn);

            convertView.setTag(holder);
        } else {
            holder = (DemandAudioViewHolder) convertView.getTag();
        }

        DemandAudio demandAudio = activity.audios.get(position);
        String imageUrl = demandAudio.getMiniPlayerImage(null);
        // Rows without a mini-player image get the small default drawable through Picasso, which
        // also replaces any image a recycled row was still loading into the same view.
        if (TextUtils.isEmpty(imageUrl)) {
            Picasso.with(activity)
                    .load(R.drawable.default_small)
                    .into(holder.coverImage);
        } else {
            Picasso.with(activity)
                    .load(imageUrl)
                    .into(holder.coverImage);
        }

        // Get status of current demand audio.
        final int playingStatus = activity.getStatusOf(demandAudio.getId(), 1);
        final String demandAudioTitle = demandAudio.getTitle();

        // Set listen count.
        countToShow = Integer.valueOf(demandAudio.getListenNumShow());
        // Counts of 10000 or more are shown in units of 10000 with one decimal, followed by the
        // R.string.wan text; for example, 12345 gives 1.2. Smaller counts show the server string
        // unchanged.
        if (countToShow < 10000) {
            holder.listenCountView.setText(demandAudio.getListenNumShow());
        } else {
            holder.listenCountView.setText(String.format("%.1f", (float) countToShow / 10000) +
                    context.getResources().getString(R.string.wan));
        }

        // Set collect count.
        countToShow = 0;
        // A collect count that is not a number falls back to 0. Unlike the listen count, this
        // count is printed from the parsed int.
        try {
            countToShow = Integer.valueOf(demandAudio.getCollectNumShow());
        } catch (NumberFormatException e) {
        }
        if (countToShow < 10000) {
            holder.collectCountView.setText(String.valueOf(countToShow));
        } else {
            holder.collectCountView.setText(String.format("%.1f", (float) countToShow / 10000) +
                    context.getResources().getString(R.string.wan));
        }

        // Set duration.
        holder.durationView.setText(TimeUtils.formatDuration((long) demandAudio.getMillisDuration()));

        // Set date.
        holder.dateView.setText(TimeUtils.formatTimeAgo(demandAudio.getCreateTime()) +
                context.getResources().getString(R.string.timeadgo));

        // Set demand audio title and download icon.
        if (demandAudio.isDownloadComplete()) {
            // A finished download shows the downloaded icon, and both the icon and the clickable
            // area lose their listeners, so a recycled row cannot start another download.
            holder.titleView.setText(demandAudioTitle);
            holder.downloadIcon.setImageResource(R.drawable.card_icon_downloaded);
            holder.downloadIcon.setEnabled(false);
            holder.downloadIcon.setOnClickListener(null);
            holder.clickableArea.setOnClickListener(null);
        } else if (demandAudio.isDownloaded()) {
            // An audio marked as downloaded but not complete keeps the download icon in a disabled
            // state, and its clickable area gets no download listener.
            holder.clickableArea.setOnClickListener(null);
            holder.downloadIcon.setEnabled(false);
            holder.downloadIcon.setImageResource(R.drawable.card_icon_download);
            holder.titleView.setText(demandAudioTitle);
        } else {
            // This is the only branch that attaches a DownloadClickListener, and it goes on the
            // clickable area rather than the icon.
            holder.downloadIcon.setEnabled(true);
            holder.downloadIcon.setImageResource(R.drawable.card_icon_download);
            holder.clickableArea.setOnClickListener(new DownloadClickListener(this, demandAudio));

            holder.titleView.setText(demandAudioTitle);
        }

        // Set color of title.
        if (ListenHistoryDao.hasDemandHistory(demandAudio.getId())) {
            // Titles of audios that have listen history are grey; all others use the accent
            // colour.
            holder.titleView.setTextColor(activity.getResources().getColor(
                    R.color.colorGray));
        } else {
            holder.titleView.setTextColor(activity.getResources().getColor(
                    R.color.colorAccent));
        }

        // Set button icons.
        if (playingStatus == 2) {
            // Status 2 shows the animated play-status drawable, while status 3 and every other
            // value show the same pause-button image.
            holder.favoriteIcon.setImageResource(R.drawable.playstatusanimation);
        } else if (playingStatus == 3) {
            holder.favoriteIcon.setImageResource(R.drawable.playbtnpause);
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.playbtnpause);
        }

        // The listener captures this position and audio, so it is rebuilt on each bind to match
        // whatever row the recycled view now shows.
        holder.favoriteIcon.setOnClickListener(new PlayItemClickListener(this, position, demandAudio));
        return convertView;
    }
}
