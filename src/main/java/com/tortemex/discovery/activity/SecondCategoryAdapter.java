/*
 * List adapter for the second category screen: each entry of the activity's nodes list becomes a
 * rounded logo row, and the first row is styled differently. Row views are recycled through a
 * SecondCategoryHolder kept in the view tag, and images load through Picasso. If building or
 * binding a row fails, the exception is caught and the view is returned as it stands.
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
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

class SecondCategoryAdapter extends BaseAdapter {

    final CategorySecondActivity activity;
    private final Context context;
    private final LayoutInflater inflater;

    public SecondCategoryAdapter(CategorySecondActivity categorysecondactivity, Context context1) {
        super();
        activity = categorysecondactivity;
        context = context1;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Unlike the first-level adapter, this one needs nodes to be non-null, since size() is
        // called on it directly.
        return activity.nodes.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = view;
        SecondCategoryHolder holder;
        try {
            if (view == null) {
                holder = new SecondCategoryHolder();
                view1 = inflater.inflate(R.layout.adapter_category_roundlistitem, viewgroup, false);
                holder.image = (RoundedImageView) view1.findViewById(R.id.logo);
                holder.title = (TextView) view1.findViewById(R.id.name);
                view1.setTag(holder);
            } else {
                holder = (SecondCategoryHolder) view.getTag();
            }
        } catch (Exception exception) {
            // If setup fails, the passed-in view is returned, or the newly inflated one if
            // inflation already succeeded.
            return view1;
        }

        try {
            if (TextUtils.isEmpty(activity.nodes.get(i).logoUrl)) {
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.ic_launcher);
            } else {
                Picasso.with(context).load(activity.nodes.get(i).logoUrl).into(holder.image);
            }
            // the first cell gets a fixed image and shows its title
            if (i == 0) {
                // Row 0 starts its normal load and then cancels it, so the red corner background
                // replaces any logo.
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.corners_red_bg);
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(activity.nodes.get(i).title);
            } else {
                // A recycled view may come from row 0, so every other row must hide the title
                // explicitly.
                holder.title.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            return view1;
        }
        return view1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }


}
