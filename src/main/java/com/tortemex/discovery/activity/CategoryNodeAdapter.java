/*
 * List adapter that draws each entry of the category activity's nodes list as a rounded logo
 * loaded with Picasso. It reads nodes from the activity on every call, so changes to that list
 * show once the adapter is notified. Rows are recycled through a CategoryNodeHolder stored in the
 * view tag.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortemex.discovery.R;
import com.tortemex.discovery.fragment.CategoryFragment;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

class CategoryNodeAdapter extends BaseAdapter {

    final CategoryActivity activity;

    private final Context context;
    private final LayoutInflater inflater;

    public CategoryNodeAdapter(CategoryActivity categoryactivity, Context context1) {
        super();
        activity = categoryactivity;
        context = context1;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null nodes list counts as empty, so the list shows no rows until the data arrives.
        return activity.nodes != null ? activity.nodes.size() : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        CategoryNodeHolder categorynodeholder;
        View view1;

        // Inflates only when no recycled view is passed in; a recycled view already carries its
        // holder in the tag.
        if (view == null) {
            categorynodeholder = new CategoryNodeHolder();
            view1 = inflater.inflate(R.layout.adapter_category_roundlistitem, viewgroup, false);
            categorynodeholder.image = (RoundedImageView) view1.findViewById(R.id.logo);
            view1.setTag(categorynodeholder);
        } else {
            categorynodeholder = (CategoryNodeHolder) view.getTag();
            view1 = view;
        }
        if (TextUtils.isEmpty(this.activity.nodes.get(i).logoUrl)) {
            // Cancelling first stops an earlier Picasso load for the recycled row from later
            // overwriting the launcher icon.
            Picasso.with(context).cancelRequest(categorynodeholder.image);
            categorynodeholder.image.setImageResource(R.drawable.ic_launcher);
        } else {
            Picasso.with(context).load(this.activity.nodes.get(i).logoUrl).into(categorynodeholder.image);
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
