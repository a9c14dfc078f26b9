/*
 * Lists the downloaded audios of a CarDownloadSingleActivity by title and reads the activity's
 * audios list on every call. Item views are reused through a DownloadAudioViewHolder kept in the
 * view tag, and the highlighted flag switches both the background and the text color.
 */
package com.tortemex.discovery.car;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.DownloadAudio;

class DownloadAudioAdapter extends BaseAdapter {

    final CarDownloadSingleActivity activity;
    private boolean highlighted;
    private final Context context;

    public DownloadAudioAdapter(CarDownloadSingleActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public int getCount() {
        // A null audios list counts as empty, so the adapter can be attached before the data
        // arrives.
        return activity.audios != null ? activity.audios.size() : 0;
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
    public View getView(int position, View view, ViewGroup parent) {
        DownloadAudioViewHolder holder = null;
        if (view == null) {
            // Inflating with the parent and false gives the row the parent's layout parameters
            // without attaching it, because the list attaches rows itself.
            view = activity.getLayoutInflater().inflate(R.layout.car_program_detail_item_download_view, parent, false);
            holder = new DownloadAudioViewHolder(activity);
            holder.title = (TextView) view.findViewById(R.id.program_title);
            view.setTag(holder);
        } else {
            holder = (DownloadAudioViewHolder) view.getTag();
        }
        DownloadAudio downloadAudio = activity.audios.get(position);
        holder.title.setText(downloadAudio.title);
        // Both branches reset the background and the text color, since a recycled row would
        // otherwise keep the colors of its last position.
        if (highlighted) {
            view.setBackgroundColor(Color.parseColor("#151515"));
            holder.title.setTextColor(Color.parseColor("#b9b9b9"));
        } else {
            view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.app_white_button_normal));
            holder.title.setTextColor(Color.parseColor("#000000"));
        }
        return view;
    }
}
