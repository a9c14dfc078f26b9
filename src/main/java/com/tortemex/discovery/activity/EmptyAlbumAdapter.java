/*
 * Shows a single placeholder row saying the viewed user has no content of their own. The message
 * is picked once, when the row is inflated, from type and the activity's program list.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;

public class EmptyAlbumAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // There is always exactly one row, whatever the data.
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
        // Text is set only on first inflation. A recycled convertView is returned unchanged, so
        // notifyDataSetChanged does not refresh the message.
        if (convertView == null) {
            AudioViewHolder holder = new AudioViewHolder();

            convertView = inflater.inflate(R.layout.view_empty_small, parent, false);

            ImageView emptyIcon = (ImageView) convertView.findViewById(R.id.empty_icon);
            TextView emptyText = (TextView) convertView.findViewById(R.id.empty_text);

            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

            // Type 1 always says the user has no albums. Other types say no programs when the
            // activity already has programs, and no albums otherwise.
            if (type == 1) {
                emptyText.setText("此用户还没有自己的专辑");
            } else {
                if (activity.programs.size() > 0) {
                    emptyText.setText("此用户还没有自己的节目");
                } else {
                    emptyText.setText("此用户还没有自己的专辑");
                }
            }

            convertView.setBackgroundColor(activity.getResources().getColor(R.color.background_color));

            // The tagged holder's fields stay unset; it only marks the view.
            convertView.setTag(holder);
        }

        return convertView;
    }

    private final LayoutInflater inflater;
    private final int type;
    final OtherPersonalPageActivity activity;

    public EmptyAlbumAdapter(@NonNull OtherPersonalPageActivity activity, Context context, int type) {
        this.activity = activity;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }
}
