/*
 * Builds the numbered episode grid for the activity's current page of audios. It reads the list
 * and the page index straight from ProgramDetailBookActivity fields, so the activity must refresh
 * the adapter after changing them. Each cell's background comes from the listen-history lookup. It
 * is then overridden when the activity's play icon for that id is the pause icon, which also turns
 * the number white.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.sync.ListenHistoryDao;

public class BookGridAdapter extends BaseAdapter {

    final ProgramDetailBookActivity activity;
    private final LayoutInflater inflater;

    public BookGridAdapter(ProgramDetailBookActivity programDetailBookActivity, Context context) {
        this.activity = programDetailBookActivity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.activity.audios.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, so any caller that needs the audio must read it from activity.audios by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EpisodeNumberViewHolder holder;
        if (view == null) {
            holder = new EpisodeNumberViewHolder();
            view = this.inflater.inflate(R.layout.item_program_episode_number, viewGroup, false);
            holder.numberText = (TextView) view.findViewById(R.id.number_text);
            // Keep the layout's own background so a recycled cell can be restored to it.
            holder.numberText.setTag(holder.numberText.getBackground());
            view.setTag(holder);
        } else {
            holder = (EpisodeNumberViewHolder) view.getTag();
        }
        // episodes are paged 50 at a time
        holder.numberText.setText(String.valueOf((i + 1) + ((this.activity.currentType - 1) * 50)));
        int demandId = this.activity.audios.get(i).getId();
        // The icon is only compared with the playing one (pause) here, to detect the episode now
        // playing.
        int playing = this.activity.getPlayIconRes(demandId, 1);
        // One of the two background branches runs on every bind. A recycled cell therefore never
        // keeps the played background from an earlier position, because the else branch restores
        // the drawable saved in the tag.
        if (ListenHistoryDao.hasDemandHistory(demandId)) {
            holder.numberText.setBackgroundResource(
                    R.drawable.episode_played);
        } else {
            holder.numberText.setBackgroundDrawable((Drawable) holder.numberText.getTag());
        }
        // This check comes after the history background, so the playing state overrides the played
        // one.
        if (playing == R.drawable.ic_smallpause) {
            holder.numberText.setBackgroundResource(
                    R.drawable.episode_playing);
            holder.numberText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.numberText.setTextColor(Color.parseColor("#666666"));
        }
        return view;
    }
}
