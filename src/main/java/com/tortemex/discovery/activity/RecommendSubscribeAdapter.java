/*
 * Binds the programs in RecommendSubscribeActivity.programs to list rows, each showing a cover,
 * name, subscriber count and subscribe toggle. The adapter keeps no copy of the data: every call
 * reads the activity's list, so changes to that list appear after notifyDataSetChanged. Rows are
 * recycled through a RecommendSubscribeViewHolder. Every bind attaches a new click listener that
 * carries that row's program.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

class RecommendSubscribeAdapter extends BaseAdapter {
    final RecommendSubscribeActivity activity;

    RecommendSubscribeAdapter(RecommendSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null program list counts as empty.
        return activity.programs == null ? 0 : activity.programs.size();
    }

    @Override
    public Object getItem(int position) {

        // A null or empty list yields null; otherwise the program at the given position is
        // returned.
        return activity.programs == null || activity.programs.size() == 0 ? null : activity.programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        RecommendSubscribeViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_about, parent, false);
            holder = new RecommendSubscribeViewHolder();
            holder.logoView = (RoundedImageView) convertView.findViewById(R.id.cover_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
            holder.subscribeView = (TextView) convertView.findViewById(R.id.subscribe_view);
            holder.countView = (TextView) convertView.findViewById(R.id.subscribe_count_view);
            convertView.setTag(holder);
        } else {
            holder = (RecommendSubscribeViewHolder) convertView.getTag();
        }
        final Program program = (Program) getItem(position);

        // Uses the 100x100 image if present and falls back to the program logo when it is empty.
        // The digest color serves as both placeholder and error image.
        String coverUrl = TextUtils.isEmpty(program.getImg100_100()) ? program.getProgramLogo() : program.getImg100_100();
        if (!TextUtils.isEmpty(coverUrl)) {
            Picasso.with(activity.getApplicationContext()).load(coverUrl).error(R.color.digest).placeholder(R.color.digest).into(holder.logoView);
        } else {
            // With no URL at all, the digest color is loaded so a recycled row does not keep the
            // previous program's cover.
            Picasso.with(FMApplication.getInstance()).load(R.color.digest).into(holder.logoView);
        }
        holder.nameView.setText(program.getProgramName());

        int subscribeCount = program.getSubscribesNumShow();
        // Counts below 10000 are shown as they are, so 9999 becomes the label plus " 9999". Larger
        // counts are shown in units of ten thousand with one decimal: 12345 becomes 1.2345, which
        // formats as 1.2, followed by the ten_thousand string.
        if (subscribeCount < 10000) {
            holder.countView.setText(activity.getResources().getString(R.string.detail_episode_subscribe) + " " + subscribeCount);
        } else {
            holder.countView.setText(activity.getResources().getString(R.string.detail_episode_subscribe) + " " + String.format("%.1f", (float) subscribeCount / (float) 10000) + activity.getResources().getString(R.string.ten_thousand));
        }

        // Subscription state is looked up for the current user on every bind, so the label and
        // color follow SubscribeManager.
        if (SubscribeManager.isSubscribed(UserHelper.getUserId(), program.getId())) {
            holder.subscribeView.setText(activity.getResources().getString(R.string.subscribeed));
            holder.subscribeView.setTextColor(activity.getResources().getColor(R.color.text_light_gray));
        } else {
            holder.subscribeView.setText(activity.getResources().getString(R.string.detail_episode_subscribe));
            holder.subscribeView.setTextColor(activity.getResources().getColor(R.color.navigation));
        }
        // A new listener is made on every bind so that a recycled row's button acts on the program
        // it now shows, not the one it showed before.
        holder.subscribeView.setOnClickListener(new RecommendSubscribeClickListener2(this, program));
        return convertView;
    }
}
