/*
 * Binds the activity's playlist to rows that show a title, a playing indicator and a download
 * icon. The row whose audio id matches the playlist's current audio is marked as playing. The
 * download icon accepts taps only for audio that is neither complete nor already downloaded. A tap
 * goes to PlayListDownloadClickListener, which reaches the player activity through this adapter.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.PlayList;

import java.util.ArrayList;

class PlayListAdapter extends BaseAdapter {

    final PlayerActivity activity;

    private final Context context;

    private PlayList playList;

    public PlayListAdapter(PlayerActivity activity, Context context, PlayList playList) {
        this.activity = activity;
        this.context = context;
        this.playList = playList;
    }

    /**
     * This only replaces the reference. The caller must notify the adapter before the rows redraw.
     */
    public void setPlayList(PlayList playList) {
        this.playList = playList;
    }

    @Override
    public int getCount() {
        if (playList != null) {
            ArrayList<Audio> playlist = playList.getPlayList();
            // A null or empty playlist gives a count of zero.
            if (playlist != null && playlist.size() > 0) {
                return playlist.size();
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (playList != null) {
            ArrayList<Audio> playlist = playList.getPlayList();
            if (playlist != null && playlist.size() > 0) {
                // Indexes straight into the list, so an out-of-range position throws. A null is
                // returned only when there is no playlist or it is empty.
                return playlist.get(i);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        PlayListViewHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.playlist_item_layout,
                    viewgroup,
                    false);
            holder = new PlayListViewHolder();
            holder.divider = view.findViewById(R.id.playing_indicator);
            holder.cover = (ImageView) view.findViewById(R.id.download_icon);
            holder.title = (TextView) view.findViewById(R.id.playlist_item);
            view.setTag(holder);
        } else {
            holder = (PlayListViewHolder) view.getTag();
        }
        Audio audio = (Audio) getItem(i);
        // Each bind reads the current audio again, so the playing mark moves once the adapter is
        // notified.
        Audio playAudio = playList.getPlayAudio();
        holder.title.setText(audio.getTitle());
        // Ids are compared as primitive values. Two entries with the same id would both show as
        // playing.
        boolean isPlaying = audio.getId() == playAudio.getId();
        if (isPlaying) {
            holder.divider.setVisibility(View.VISIBLE);
            // The playing row gets a dimmed text color. All other rows use plain white.
            holder.title.setTextColor(activity.getResources().getColor(R.color.white_fifty_pct));
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.title.setTextColor(Color.parseColor("#ffffff"));
        }
        // isDownloadComplete is checked before isDownloaded, so a finished item shows the
        // downloaded icon even if both flags are true.
        if (audio.isDownloadComplete()) {
            holder.cover.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.icon_downloaded_n));
            holder.cover.setEnabled(false);
        } else if (audio.isDownloaded()) {
            holder.cover.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.icon_download_n));
            // Already downloaded but not complete: the icon looks downloadable but is disabled, so
            // it cannot start a second download.
            holder.cover.setEnabled(false);
        } else {
            holder.cover.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.icon_download_n));
            holder.cover.setEnabled(true);
            // Only this branch sets a listener. The listener is rebuilt on each bind so that it
            // holds the row's current audio.
            holder.cover.setOnClickListener(new PlayListDownloadClickListener(this, audio));
        }
        return view;
    }
}
