/*
 * List adapter for the third category screen that shows each ThirdCategoryItem as a logo row with
 * an alternating background. Unlike the other category adapters, it keeps its own item list,
 * passed in at construction. That list must be non-null, and changes to it show only after the
 * adapter is notified. Rows are recycled through a ThirdCategoryHolder in the view tag.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.tortemex.discovery.R;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ThirdCategoryAdapter extends BaseAdapter {

    final CategoryThirdActivity activity;

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<ThirdCategoryItem> items;

    public ThirdCategoryAdapter(CategoryThirdActivity categorythirdactivity, Context context1,
                                ArrayList arraylist) {
        super();
        activity = categorythirdactivity;
        context = context1;
        inflater = LayoutInflater.from(context);
        // The raw ArrayList is stored by reference, so the caller and the adapter share one list.
        items = arraylist;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ThirdCategoryHolder thirdcategoryholder;

        View view1;
        if (view == null) {
            thirdcategoryholder = new ThirdCategoryHolder();
            view1 = inflater.inflate(R.layout.special_list_item, viewgroup, false);
            thirdcategoryholder.container = (RelativeLayout) view1.findViewById(R.id.root);
            thirdcategoryholder.image = (RoundedImageView) view1.findViewById(R.id.logo);
            view1.setTag(thirdcategoryholder);
        } else {
            thirdcategoryholder = (ThirdCategoryHolder) view.getTag();
            view1 = view;
        }
        // alternate row backgrounds
        if ((i & 1) == 1) {
            // Odd positions get the white background and even ones the plain background; for
            // example, row 3 is white and row 0 is not.
            thirdcategoryholder.container.setBackgroundResource(R.drawable.purewhite_bg);
        } else {
            thirdcategoryholder.container.setBackgroundResource(R.drawable.purebackground_bg);
        }
        if (TextUtils.isEmpty(items.get(i).logoUrl)) {
            // A row without a logo URL cancels any pending Picasso load on the recycled image and
            // shows the launcher icon.
            Picasso.with(context).cancelRequest(thirdcategoryholder.image);
            thirdcategoryholder.image.setImageResource(R.drawable.ic_launcher);
        } else {
            Picasso.with(context).load(items.get(i).logoUrl).into(thirdcategoryholder.image);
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
