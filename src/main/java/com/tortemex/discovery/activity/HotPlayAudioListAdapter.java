/*
 * Feeds a ListView of ranked hot-play audios from a list it shares with the activity. Each row is
 * inflated once, and its views are cached in a HotPlayAudioViewHolder stored as the row's tag;
 * recycled rows reuse the holder and are fully rebound. A row shows a 1-based rank colored for the
 * top three, a cover taken from the first non-empty of four image URLs, the title, the program
 * name and a play or pause icon based on the activity's status. Each bind attaches two click
 * listeners, one on the inner item layout and one on the whole row.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The Class HotPlayAudioListAdapter.
 */
class HotPlayAudioListAdapter extends BaseAdapter {
    
    private final Context context;

    /**
     * Stored as given, not copied, so items the caller adds appear after the next
     * notifyDataSetChanged; the click listeners copy it when building a play list.
     */
    final List<DemandAudio> audios;

    private final LayoutInflater inflater;
    
    /**
     * Gives rows and listeners access to the activity's resources, play status and paging fields.
     */
    final HotPlayAudioListActivity activity;

    /**
     * Instantiates a new hot play audio list adapter.
     *
     * @param activity the activity
     * @param context the context
     * @param audios the audio list
     */
    public HotPlayAudioListAdapter(HotPlayAudioListActivity activity, Context context, List audios) {
        this.activity = activity;
        this.audios = audios;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }//end HotPlayAudioListAdapter

    @Override
    public int getCount() {
        // A null list yields an empty view rather than an exception.
        return audios != null ? audios.size() : 0;
    }//end getCount

    @Override
    public Object getItem(int position) {
        // position is not range-checked here; an index out of range throws from List.get.
        return audios != null ? audios.get(position) : null;
    }//end getItem

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot and not the audio when the order
        // changes.
        return position;
    }//end getItemId

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HotPlayAudioViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_hot_play_audio_item, parent, false);

            holder = new HotPlayAudioViewHolder(activity);

            holder.coverImage = (ImageView)convertView.findViewById(R.id.audioCoverImage);
            holder.rankText = (TextView)convertView.findViewById(R.id.rankText);
            holder.titleText = (TextView)convertView.findViewById(R.id.titleText);
            holder.programNameText = (TextView) convertView.findViewById(R.id.programNameText);
            holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.itemLayout);
            holder.statusIcon = (ImageView)convertView.findViewById(R.id.statusIcon);
            
            // Keeping the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (HotPlayAudioViewHolder)convertView.getTag();
        }

        final DemandAudio recommendAudio = (DemandAudio) getItem(position);
        
        // Tries the smallest image first, then larger ones, then the small picture URL; e.g. with
        // img100_100 empty and img194_194 set, the 194 image is used. If all four are empty, the
        // default background is loaded below.
        String imgUrl = recommendAudio.getImg100_100();
        if(TextUtils.isEmpty(imgUrl)){
            imgUrl = recommendAudio.getImg194_194();
        }
        if(TextUtils.isEmpty(imgUrl)){
            imgUrl = recommendAudio.getImg370_370();
        }
        if(TextUtils.isEmpty(imgUrl)){
            imgUrl = recommendAudio.getSmallPictureUrl();
        }
        
        //排行
        if(position == 0) {
            //金
            holder.rankText.setTextColor(activity.getResources().getColor(R.color.hot_play_item_rank_gold));
        } else if (position == 1) {
            //银
            holder.rankText.setTextColor(Color.parseColor("#fa6c2a"));
        } else if  (position == 2) {
            //铜
            holder.rankText.setTextColor(Color.parseColor("#feb14f"));
        } else {
            //其他
            holder.rankText.setTextColor(context.getResources().getColor(R.color.hot_play_item_program_name_text));
        }
        // Ranks are 1-based, so position 0 shows 1.
        holder.rankText.setText(String.valueOf(position+1));

        //专辑封面
        if(TextUtils.isEmpty(imgUrl)){
            Picasso.with(context).load(R.drawable.default_bg).into(holder.coverImage);
        } else {
            // Placeholder and error both use the default background, so a recycled row does not
            // keep the previous row's cover while loading or after a failure.
            Picasso.with(context).load(imgUrl).placeholder(R.drawable.default_bg).error(R.drawable.default_bg).into(holder.coverImage);
        }
        
        //声音标题
        holder.titleText.setText(recommendAudio.getTitle());
        
        //专辑名字
        holder.programNameText.setText(recommendAudio.getProgramName());
        
        //播放状态
        if (activity.getStatusOf(recommendAudio.getId(), 1) == 2) {
            holder.statusIcon.setImageResource(R.drawable.btn_audio_browse_pause);
        } else {
            holder.statusIcon.setImageResource(R.drawable.btn_audio_browse_play);
        }

        // New listeners are created on each bind so they capture this item and position, not those
        // from the row's earlier use.
        holder.itemLayout.setOnClickListener(new HotPlayAudioPlayClickListener(this, recommendAudio, position));
        
        convertView.setOnClickListener(new HotPlayAudioDetailClickListener(this, recommendAudio, position));
        
        return convertView;
    }//end getView

}//end HotPlayAudioListAdapter
