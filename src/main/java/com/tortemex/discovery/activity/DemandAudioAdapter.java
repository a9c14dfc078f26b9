/*
 * List adapter for the batch download screen. Each row shows an audio's title and a checkbox whose
 * checked state mirrors membership in the activity's selectedAudios. Rows reuse their views
 * through a ViewHolder tag, and downloaded audios get a checkbox that cannot be clicked plus a
 * different title style.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.ListAdapterBase;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.view.CustomCheckBox;

import java.util.ArrayList;

/**
 *
 * 点播适配器
 */
class DemandAudioAdapter extends ListAdapterBase<DemandAudio> {
    final BatchDownloadActivity activity;

    /**
     * Instantiates a new demand audio adapter.
     *
     * @param activity the activity
     * @param list     the list
     * @param context  the context
     */
    public DemandAudioAdapter(BatchDownloadActivity activity, ArrayList<DemandAudio> list, Context context) {
        super(list, context);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = activity.inflater.inflate(R.layout.download_list_item, null);

            holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.select);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.audio_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row's audio is taken from activity.audios by position, not from the list handed to
        // the constructor.
        final DemandAudio audio = activity.audios.get(position);
        // A new listener is set on every bind; otherwise a recycled checkbox would still toggle
        // the audio of the row it last showed.
        holder.checkBox.setOnClickListener(new AudioCheckClickListener(this, audio));

        // The checked state is set explicitly both ways because a recycled view keeps the previous
        // row's state.
        if (activity.selectedAudios.contains(audio)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.titleView.setText(audio.getTitle());

        // Downloaded audios cannot be toggled here, and AudioCheckClickListener also ignores
        // clicks on them.
        if (audio.isDownloaded()) {
            holder.checkBox.setClickable(false);
            holder.titleView.setTextAppearance(
                    FMApplication.getInstance(),
                    R.style.titleItemUnlisten);
        } else {
            holder.checkBox.setClickable(true);
            holder.titleView.setTextAppearance(
                    FMApplication.getInstance(),
                    R.style.titleItemListened);
        }
        return convertView;
    }
}
