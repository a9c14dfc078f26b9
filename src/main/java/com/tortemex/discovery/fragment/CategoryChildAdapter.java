/*
 * Adapter that draws the host CategoryFragment's channelNodes as icon-and-name rows. It reads that
 * list from the fragment on every call, so it always shows the fragment's current list, but
 * changes only appear after the adapter is notified. Rows keep a CategoryViewHolder in their view
 * tag for reuse. Icons load through Picasso, or a default drawable is used when a node has no logo
 * URL.
 */
package com.tortemex.discovery.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

class CategoryChildAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;

    public CategoryChildAdapter(CategoryFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    final CategoryFragment fragment;

    @Override
    public int getCount() {
        // The count comes straight from the fragment's list, so the list must not shrink between
        // getCount and getView without a notify.
        return fragment.channelNodes.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null. CategoryItemClickListener reads fragment.channelNodes by position instead
        // of going through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            // Inflated with no parent, so the item root's layout_* attributes are not applied by
            // the list.
            convertView = inflater.inflate(R.layout.category_item, null);
            holder.icon = (RoundedImageView) convertView
                    .findViewById(R.id.category_icon);
            holder.name = (TextView) convertView
                    .findViewById(R.id.category_name);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        if (TextUtils.isEmpty(fragment.channelNodes.get(position).logoUrl)) {
            // A recycled row may still have a Picasso request from its previous position.
            // Cancelling it stops that load from finishing later and replacing the default logo.
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.channel_default_logo);
        } else {
            Picasso.with(context)
                    .load(fragment.channelNodes.get(position).logoUrl)
                    .into(holder.icon);
        }
        holder.name.setText(fragment.channelNodes.get(position).name);

        return convertView;
    }

}
