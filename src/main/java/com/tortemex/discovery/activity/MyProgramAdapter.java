/*
 * Turns the activity's rows list of MediaItemPair into a two-column ListView, where each row shows
 * up to two program cards. Row count and row content are both read straight from activity.rows, so
 * changes to that list appear only after notifyDataSetChanged. getView reuses recycled rows
 * through a MyProgramViewHolder kept in the view tag and loads cover images with Picasso. It
 * attaches a MyProgramFirstClickListener or MyProgramSecondClickListener to each card, so a tap
 * opens that item's detail screen.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

/**
 * {@link android.widget.BaseAdapter} implementation for programs.
 */
class MyProgramAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Read for row data on every getView call, and reached by both click listeners to launch
     * detail screens.
     */
    final MyProgramActivity activity;

    public MyProgramAdapter(MyProgramActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Counts pairs, not items: each row holds up to two items.
     */
    @Override
    public int getCount() {
        return activity.rows.size();
    }

    /**
     * Returns null for every position; getView reads activity.rows directly instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The row position doubles as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyProgramViewHolder holder;
        // Only a freshly inflated row looks up its child views. The holder is cached in the tag,
        // so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new MyProgramViewHolder();
            convertView = inflater.inflate(R.layout.adapter_myprogram_item, parent, false);

            holder.firstLayout = (RelativeLayout) convertView.findViewById(R.id.rl_left_layout);
            holder.firstImage = (RoundedImageView) convertView.findViewById(R.id.avatar_left);
            holder.firstTitle = (TextView) convertView.findViewById(R.id.text_first_title);
            holder.firstCount = (TextView) convertView.findViewById(R.id.text_first_count);
            holder.firstButton = (ImageButton) convertView.findViewById(R.id.button_first);

            holder.secondLayout = (RelativeLayout) convertView.findViewById(R.id.rl_right_layout);
            holder.secondImage = (RoundedImageView) convertView.findViewById(R.id.avatar_right);
            holder.secondTitle = (TextView) convertView.findViewById(R.id.text_second_title);
            holder.secondCount = (TextView) convertView.findViewById(R.id.text_second_count);
            holder.secondButton = (ImageButton) convertView.findViewById(R.id.button_second);

            convertView.setTag(holder);
        } else {
            holder = (MyProgramViewHolder) convertView.getTag();
        }

        // Both halves start hidden because a recycled row may still show its previous pair. A half
        // becomes visible only when its item is non-null, so a row whose second item is null
        // leaves the right card invisible but still taking up space.
        holder.firstLayout.setVisibility(View.INVISIBLE);
        holder.secondLayout.setVisibility(View.INVISIBLE);

        final MediaItemPair pair = activity.rows.get(position);
        if (pair.firstItem != null) {
            // An empty or null URL cancels any pending Picasso load still bound to this recycled
            // image view, so a late load cannot overwrite the placeholder icon.
            if (TextUtils.isEmpty(pair.firstItem.imageUrl)) {
                Picasso.with(context).cancelRequest(holder.firstImage);
                holder.firstImage.setImageResource(R.drawable.ic_launcher);
            } else {
                Picasso.with(context).load(pair.firstItem.imageUrl).into(holder.firstImage);
            }
            holder.firstTitle.setText(pair.firstItem.title);
            // The count line is the localized subscribe label, a space, then the raw count string,
            // e.g. the label followed by " 120".
            holder.firstCount.setText(context.getString(R.string.string_subscribe) + " " + pair.firstItem.count);

            // Each bind sets a new listener tied to this pair, replacing the one left over from
            // the row's previous pair.
            holder.firstButton.setOnClickListener(new MyProgramFirstClickListener(this, pair));

            holder.firstLayout.setVisibility(View.VISIBLE);
        }

        if (pair.secondItem != null) {
            // The right card gets the same placeholder and cancel handling as the left.
            if (TextUtils.isEmpty(pair.secondItem.imageUrl)) {
                Picasso.with(context).cancelRequest(holder.secondImage);
                holder.secondImage.setImageResource(R.drawable.ic_launcher);
            } else {
                Picasso.with(context).load(pair.secondItem.imageUrl).into(holder.secondImage);
            }
            holder.secondTitle.setText(pair.secondItem.title);
            holder.secondCount.setText(context.getString(R.string.string_subscribe) + " " + pair.secondItem.count);

            holder.secondButton.setOnClickListener(new MyProgramSecondClickListener(this, pair));

            holder.secondLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
