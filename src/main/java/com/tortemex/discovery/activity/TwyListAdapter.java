/*
 * Shows TwyListActivity.rows as two-column rows, one TwyPairHolder per row, with a cover, title
 * and play button per DemandAudio cell. The rows live on the activity, so getCount reads them
 * there. A play click goes through the left or right listener to playAudio, which puts the one
 * audio in a PlayList and hands it to the activity with a RecordV.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class TwyListAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    final TwyListActivity activity;

    public TwyListAdapter(TwyListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The RecordV fields are fixed strings except vid3, which carries the audio's programme id as
     * text.
     */
    final void playAudio(DemandAudio audio) {
        ArrayList<Audio> songs = new ArrayList<>();
        songs.add(audio);
        PlayList pl = new PlayList(1, songs, 0);
        final RecordV recordv = new RecordV();
        recordv.setPtype("ra");
        recordv.setVid1("other");
        recordv.setVid2("hpage");
        recordv.setVid3(String.valueOf(audio.getProgramId()));
        activity.playDemand(pl, recordv, audio);
    }

    @Override
    public int getCount() {
        // rows must be non-null, because size is called without a check.
        return activity.rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; row data is read from activity.rows by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TwyItemViewHolder holder;
        if (convertView == null) {
            holder = new TwyItemViewHolder();
            // Views are looked up only when a row is inflated, then reached through the tag when
            // it is recycled.
            convertView = inflater.inflate(
                R.layout.twy_activity_list_item,
                parent, false);
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.content_left);
            holder.leftImage = (RoundedImageView) convertView.findViewById(R.id.cover_left);
            holder.leftTitle = (TextView) convertView.findViewById(R.id.title_left);
            holder.leftPlayButton = (ImageButton) convertView.findViewById(R.id.play_left);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.content_right);
            holder.rightImage = (RoundedImageView) convertView.findViewById(R.id.cover_right);
            holder.rightTitle = (TextView) convertView.findViewById(R.id.title_right);
            holder.rightPlayButton = (ImageButton) convertView.findViewById(R.id.play_right);
            convertView.setTag(holder);
        } else {
            holder = (TwyItemViewHolder) convertView.getTag();
        }
        // Both halves are hidden first, so a recycled row shows only cells whose audio is
        // non-null; a pair with only leftAudio shows just the left cell.
        holder.leftLayout.setVisibility(View.INVISIBLE);
        holder.rightLayout.setVisibility(View.INVISIBLE);
        TwyPairHolder pair = activity.rows.get(position);
        if (pair.leftAudio != null) {
            String imgUrl = pair.leftAudio.getImg370_370();
            if (TextUtils.isEmpty(imgUrl)) {
                // Cancelling the pending Picasso load stops an older download for this recycled
                // view from covering the default image.
                Picasso.with(context).cancelRequest(holder.leftImage);
                holder.leftImage.setImageResource(R.drawable.bkg_def_demand_audios_image_173x173);
            } else {
                Picasso.with(context)
                    .load(imgUrl)
                    .into(holder.leftImage);
            }
            holder.leftTitle.setText(pair.leftAudio.getTwyTitle());
            // A new listener is bound each time, so the button plays the pair this recycled view
            // now shows.
            holder.leftPlayButton.setOnClickListener(new TwyLeftPlayClickListener(this, pair));
            holder.leftLayout.setVisibility(View.VISIBLE);
        }
        // The right cell repeats the left-cell steps above with rightAudio.
        if (pair.rightAudio != null) {
            String imgUrl = pair.rightAudio.getImg370_370();
            if (TextUtils.isEmpty(imgUrl)) {
                Picasso.with(context).cancelRequest(holder.rightImage);
                holder.rightImage.setImageResource(R.drawable.bkg_def_demand_audios_image_173x173);
            } else {
                Picasso.with(context)
                    .load(imgUrl)
                    .into(holder.rightImage);
            }
            holder.rightTitle.setText(pair.rightAudio.getTwyTitle());
            holder.rightPlayButton.setOnClickListener(new TwyRightPlayClickListener(this, pair));
            holder.rightLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
