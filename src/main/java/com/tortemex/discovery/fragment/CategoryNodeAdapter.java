/*
 * Adapter for the fragment's leftNodes column, using the same category_item layout and
 * CategoryViewHolder as CategoryChildAdapter. A node whose id is "-1" shows a fixed drawable.
 * Other nodes show their logo through Picasso, or a default drawable when the logo URL is empty.
 * All binding sits in a catch-all block, so if a row fails, its recycled view keeps whatever it
 * showed before.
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

class CategoryNodeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;

    public CategoryNodeAdapter(CategoryFragment fragment, Context context){
        super();
        this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    final CategoryFragment fragment;

    @Override
    public int getCount() {
        return fragment.leftNodes.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers must index fragment.leftNodes themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if(convertView == null){
            holder = new CategoryViewHolder();
            convertView = inflater.inflate(R.layout.category_item, null);
            holder.icon = (RoundedImageView) convertView.findViewById(R.id.category_icon);
            holder.name = (TextView) convertView.findViewById(R.id.category_name);
            convertView.setTag(holder);
        }else{
            holder = (CategoryViewHolder) convertView.getTag();
        }
        // Any exception here is swallowed, and the row is returned as it stands. One example is an
        // index past the end when leftNodes shrank without a notify.
        try {
            // The cancel runs for every row, including the fixed and default drawable cases. This
            // stops a request left over from the view's previous position from overwriting them.
            Picasso.with(context).cancelRequest(holder.icon);
            // id is a string. "-1" marks the one entry that gets the clickto_specail drawable
            // instead of a logo.
            if (fragment.leftNodes.get(position).id.equals("-1")) {
                holder.icon.setImageResource(R.drawable.clickto_specail);
            } else {
                if (TextUtils.isEmpty(fragment.leftNodes.get(position).logoUrl)) {
                    holder.icon.setImageResource(R.drawable.channel_default_logo);
                } else {
                    Picasso.with(context).load(fragment.leftNodes.get(position).logoUrl).into(holder.icon);
                }
            }
            holder.name.setText(fragment.leftNodes.get(position).name);
        } catch (Exception ignored) {
        }
        return convertView;
    }


}
