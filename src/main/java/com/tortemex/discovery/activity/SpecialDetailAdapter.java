/*
 * Adapter for the audio rows of a special detail screen, reading them straight from
 * activity.special's resource list on every call. Each bind sets the row's cover, download icon,
 * clickable state, click listener, texts and playback indicator. The playback state comes from
 * activity.getStatusOf. For a playing row, the animation start is posted as message 100 carrying
 * the indicator view to activity.handler. Paused and idle rows stop the animation directly.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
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
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

public class SpecialDetailAdapter extends BaseAdapter {
    final SpecialDetailActivity activity;
    private final LayoutInflater inflater;
    private final Context context;

    public SpecialDetailAdapter(SpecialDetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Nothing is copied, so activity.special must be non-null before the list first asks for a
        // count.
        return activity.special.getResourceList().size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SpecialDetailViewHolder vh;
        if (convertView == null) {
            vh = new SpecialDetailViewHolder();
            convertView = inflater.inflate(R.layout.audio_special_item, parent, false);
            // 设置封面图片
            vh.coverImage = (RoundedImageView) convertView.findViewById(R.id.cover);
            // 设置标题
            vh.title = (TextView) convertView.findViewById(R.id.title);
            // 设置副标题
            vh.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            // 设置更新时间
            vh.updateTime = (TextView) convertView.findViewById(R.id.update_time);
            vh.playingIndicator = (ImageView) convertView.findViewById(R.id.playing_indicator);
            // 设置状态按钮
            vh.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            vh.itemLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
            // The id is set only when the row view is first inflated, so a recycled view keeps the
            // position it was created for.
            vh.statusIcon.setId(position);
            vh.downloadIcon = (ImageView) convertView.findViewById(R.id.download);
            convertView.setTag(vh);
        } else {
            vh = (SpecialDetailViewHolder) convertView.getTag();
        }

        DemandAudio audio = activity.special.getResourceList().get(position);

        // 设置封面图片
        String coverUrl = audio.getMiniPlayerImage(null);
        // A null or empty cover URL falls back to the bundled programe_default_big image.
        if (TextUtils.isEmpty(coverUrl)) {
            Picasso.with(activity).load(R.drawable.programe_default_big).into(vh.coverImage);
        } else {
            Picasso.with(activity).load(coverUrl).into(vh.coverImage);
        }

        // The result is compared with 2 (playing) and 3 (paused) below; any other value is treated
        // as idle.
        int status = activity.getStatusOf(audio.getId(), 1);

        // The row is re-enabled on every bind because a recycled view may still be disabled from a
        // completed-download row it showed earlier.
        vh.itemLayout.setEnabled(true);
        // There are three cases. A complete download shows the done icon and disables the row. An
        // audio that is downloaded but not complete, or not downloaded at all, shows the download
        // icon. Only the not-downloaded case explicitly re-enables that icon.
        if (audio.isDownloadComplete()) {
            vh.downloadIcon.setImageResource(R.drawable.ic_download_already);
            vh.itemLayout.setEnabled(false);
        } else if (audio.isDownloaded()) {
            vh.downloadIcon.setImageResource(R.drawable.ic_download);
        } else {
            vh.downloadIcon.setEnabled(true);
            vh.downloadIcon.setImageResource(R.drawable.ic_download);
        }

        // A fresh listener per bind ties clicks to this position's audio, which is needed because
        // row views are reused for other positions.
        vh.itemLayout.setOnClickListener(new SpecialDetailDownloadClickListener(this, audio));

        // 设置标题
        vh.title.setText(audio.getTitle());
        vh.subtitle.setText(audio.getProgramName());

        // The relative time text is followed directly by the more_information string resource.
        vh.updateTime.setText(TimeUtils.formatTimeAgo(audio.getUpdateTime()) + activity.getResources().getString(R.string.more_information));

        // 2 为播放中，3 为暂停
        if (status == 2) {
            vh.playingIndicator.setVisibility(View.VISIBLE);
            // The start of the animation is deferred through activity.handler as message 100. The
            // indicator's background must be an AnimationDrawable, otherwise the casts in the
            // branches below fail.
            Message msg = new Message();
            msg.what = 100;
            msg.obj = vh.playingIndicator;
            activity.handler.sendMessage(msg);
            vh.statusIcon.setImageResource(R.drawable.ic_pause);
        } else if (status == 3) {
            vh.playingIndicator.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) vh.playingIndicator
                    .getBackground();
            drawable.stop();
            vh.statusIcon.setImageResource(R.drawable.ic_play);
        } else {
            // An idle row stops the animation before hiding the indicator, so a view recycled from
            // a playing row does not keep animating.
            AnimationDrawable drawable = (AnimationDrawable) vh.playingIndicator
                    .getBackground();
            drawable.stop();
            vh.playingIndicator.setVisibility(View.GONE);
            vh.statusIcon.setImageResource(R.drawable.ic_play);
        }
        return convertView;
    }
}
