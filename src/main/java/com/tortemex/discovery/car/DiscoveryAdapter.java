/*
 * Feeds the channel grid of a CarDiscovery from its channels list, with one item view per channel
 * showing an image and a title. Item views are reused through a DiscoveryViewHolder kept in each
 * view's tag. The title color follows the highlighted flag, which callers change with
 * setHighlighted.
 */
package com.tortemex.discovery.car;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.view.RoundedImageView;

class DiscoveryAdapter extends BaseAdapter {

    final CarDiscovery discovery;
    private boolean highlighted = false;
    private final Context context;
    private final LayoutInflater inflater;

    public DiscoveryAdapter(CarDiscovery discovery, Context context) {
        super();
        this.discovery = discovery;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }


    public int getCount() {
        return discovery.channels.size();
    }

    public Object getItem(int position) {
        return null;
    }    

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        DiscoveryViewHolder holder = null;
        if (view == null) {
            holder = new DiscoveryViewHolder();
            view = inflater.inflate(R.layout.car_discovery_item_view, null);
            holder.image = (RoundedImageView) view.findViewById(R.id.program_image);
            holder.title = (TextView) view.findViewById(R.id.program_title);
            view.setTag(holder);
        } else {
            holder = (DiscoveryViewHolder) view.getTag();
        }
        // The channel id string is parsed as a decimal integer and used as the key into
        // CarDiscovery.channelIdMap to get the image resource. A non-numeric id makes
        // Integer.valueOf throw NumberFormatException.
        holder.image.setImageResource(CarDiscovery.channelIdMap.get(Integer.valueOf(discovery.channels.get(position).id).intValue()));
        holder.title.setText(discovery.channels.get(position).title);
        // Both branches set a color because a recycled view would otherwise keep the color from
        // its earlier row.
        if (highlighted) {
            holder.title.setTextColor(Color.parseColor("#b9b9b9"));
        } else {
            holder.title.setTextColor(Color.parseColor("#666666"));
        }
        return view;
    }

}
