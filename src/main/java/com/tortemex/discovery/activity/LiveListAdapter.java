/*
 * Binds the activity's liveAudios list to list rows, each showing a station image, a title and the
 * programme now on air. A row is inflated from live_list_item once, and its three views are cached
 * in a LiveViewHolder tag for reuse. Images load asynchronously through Picasso.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

public class LiveListAdapter extends BaseAdapter
{
    final LiveListActivity activity;
    private final Context context;
    private final LayoutInflater inflater;
    
    public LiveListAdapter(LiveListActivity activity, Context ctext) {
        super();
        this.activity = activity;
        context = ctext;
        inflater = LayoutInflater.from(context);
    }
    
    
    @Override
    public int getCount() {
        int i = 0;
        // A null list yields zero rows.
        if(activity.liveAudios == null) {
            i = 0;
        } else {
            i = this.activity.liveAudios.size();
        }
        return i;
    }
    
    @Override
    public Object getItem(int position) {
        // No item object is exposed, so row data is read from activity.liveAudios by position.
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return (long)position;
    }
    
    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // tagView is set only when a new row is inflated, and the final return prefers it over the
        // recycled row.
        View tagView = null;
        LiveViewHolder holder=null;
        if(row == null) {
            holder = new LiveViewHolder();
            tagView = inflater.inflate(R.layout.live_list_item, parent, false);
            holder.image = (RoundedImageView)tagView.findViewById(R.id.logo);
            holder.title = (TextView)tagView.findViewById(R.id.name);
            holder.nowEpg = (TextView)tagView.findViewById(R.id.playing);
            tagView.setTag(holder);	
        } else {
             holder = (LiveViewHolder)row.getTag();	
        }
        
        LiveAudio local = activity.liveAudios.get(position);
        // Prefers the 100x100 image and falls back to tvlogo only when img100_100 is empty. When
        // both are empty, no image load is started.
        String img100 = local.getImg100_100();
        if(TextUtils.isEmpty(img100)) {
            String img50 = local.getTvlogo();
            if(!TextUtils.isEmpty(img50)){
                Picasso.with(context).load(img50).into(holder.image);	
            }
        } else {
            Picasso.with(context).load(img100).into(holder.image);	
        }
        holder.title.setText(local.getTitle());
        // The fixed Chinese prefix means "now live:" and precedes the current programme name.
        holder.nowEpg.setText("正在直播：" + local.getNowEpg());
        return tagView != null ? tagView : row;
    }
}
