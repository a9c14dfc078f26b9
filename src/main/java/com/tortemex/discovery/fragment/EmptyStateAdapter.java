/*
 * Supplies a list with exactly one row: a white tip row whose image is hidden and whose text
 * invites the user to share or comment to join the ranking. RankResponseListener installs it on
 * the list view when a page comes back empty and no rank rows were ever loaded.
 */
package com.tortemex.discovery.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;

/**
 * 听神榜空数据，适配器
 */
public class EmptyStateAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    final AudioListSingleFragment fragment;

    public EmptyStateAdapter(AudioListSingleFragment fragment, Context cxt) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(cxt);
    }

    @Override
    public int getCount() {
        return 1;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleViewHolder holder;
        // The row is built only on first use; a recycled convertView already carries the tip
        // layout and text, so it is returned as it is.
        if (convertView == null) {
            holder = new SingleViewHolder(fragment);
            convertView = inflater.inflate(R.layout.fm_listview_nodata_tips, parent, false);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.fm_item_nodata_iv);
            TextView tiptext = (TextView) convertView.findViewById(R.id.fm_item_nodata_tv);
            imageView.setVisibility(View.GONE);
            tiptext.setVisibility(View.VISIBLE);
            tiptext.setText("分享、评论节目加入听神榜");
            convertView.setBackgroundColor(fragment.getResources().getColor(R.color.FFFFFF));
            convertView.setTag(holder);
        }
        return convertView;
    }
}
