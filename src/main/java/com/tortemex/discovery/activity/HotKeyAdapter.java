/*
 * Feeds a ranked list of hot search keywords to a list view owned by SearchHotKeyActivity. Each
 * row shows a rank starting at 1 and the keyword. The first three ranks each get their own color,
 * and all later ranks share the gray text color. Rows are recycled through a HotKeyViewHolder
 * stored in each row view's tag.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;

import java.util.ArrayList;

public class HotKeyAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    final SearchHotKeyActivity activity;
    private final Context context;
    /**
     * Holds the list exactly as it was passed in. It may be null, and getCount treats null as an
     * empty list.
     */
    private final ArrayList<String> keywords;

    public HotKeyAdapter(SearchHotKeyActivity activity, Context context,ArrayList arrayList) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.keywords=arrayList;
    }

    @Override
    public int getCount() {
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads row text straight from keywords.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotKeyViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its two
        // text views are cached in the tag.
        if (convertView == null) {
            holder = new HotKeyViewHolder();
            convertView = inflater.inflate(R.layout.list_item_hot_key, parent,false);
            holder.rankView = (TextView) convertView.findViewById(R.id.rank_view);
            holder.keywordView= (TextView) convertView.findViewById(R.id.title_view);
            convertView.setTag(holder);
        } else {
            holder = (HotKeyViewHolder) convertView.getTag();
        }
        // The color is set for every position because a recycled row keeps the color of the rank
        // it last showed.
        if (position == 0) {
            holder.rankView.setTextColor( activity.getResources().getColor(R.color.rank_first));
        } else if (position == 1) {
            holder.rankView.setTextColor(Color.parseColor("#fa6c2a"));
        } else if (position == 2) {
            holder.rankView.setTextColor(Color.parseColor("#feb14f"));
        } else {
            holder.rankView.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
        // Ranks start at 1: position 0 displays 1, and position 9 displays 10.
        holder.rankView.setText(String.valueOf(position+1));
        holder.keywordView.setText(keywords.get(position));
        return convertView;
    }

}
