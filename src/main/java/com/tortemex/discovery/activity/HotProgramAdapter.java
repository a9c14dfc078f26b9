/*
 * Backs the hot programs list, where each row shows a 1-based rank, a cover image, the program
 * name, a play count and a subscribe action. getView recycles rows through a HotProgramViewHolder
 * kept in the view tag. It then rebinds every field for the current position, including fresh
 * click listeners that subscribe to or open the program. Subscription state is looked up in
 * SubscribeManager for the current user each time a row is bound.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

class HotProgramAdapter extends BaseAdapter {

    final HotPlayProgramListActivity activity;

    private final LayoutInflater inflater;
    final Context context;
    /**
     * The list is kept by reference, so getCount and getView see any changes the caller makes to
     * it.
     */
    private final List<Program> programs;

    public HotProgramAdapter(HotPlayProgramListActivity activity, Context context, List data) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        programs = data;
    }

    @Override
    public int getCount() {
        return programs.size();
    }

    @Override
    public Object getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotProgramViewHolder holder;
        View ret;
        // A new row is inflated only when there is no view to recycle. The holder's view lookups
        // are done once and stored as the tag.
        if (convertView == null) {
            holder = new HotProgramViewHolder();
            convertView = inflater.inflate(R.layout.item_hot_plays, parent, false);
            holder.rank = (TextView) convertView.findViewById(R.id.rank);
            holder.cover = (RoundedImageView) convertView.findViewById(R.id.program_image);
            holder.name = (TextView) convertView.findViewById(R.id.primary_text);
            holder.count = (TextView) convertView.findViewById(R.id.secondary_text);
            holder.action = (TextView) convertView.findViewById(R.id.ico_favorite);
            convertView.setTag(holder);
            ret = convertView;
        } else {
            holder = (HotProgramViewHolder) convertView.getTag();
            ret = convertView;
        }
        // The first three ranks get their own colors, and every later row uses the common rank
        // text color. That color must be set again on every bind because a recycled row may have
        // shown a top rank before.
        if (position == 0) {
            holder.rank.setTextColor(activity.getResources().getColor(
                    R.color.tv_rank1));
        } else if (position == 1) {
            holder.rank.setTextColor(Color.parseColor("#fa6c2a"));
        } else if (position == 2) {
            holder.rank.setTextColor(Color.parseColor("#feb14f"));
        } else {
            holder.rank.setTextColor(context.getResources().getColor(
                    R.color.tv_rank_text));
        }
        holder.rank.setText(String.valueOf(position + 1));
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.cover
                .getLayoutParams();
        // The cover's left margin is forced to 0 on every bind, so each row starts with no left
        // margin.
        param.leftMargin = 0;
        holder.cover.setLayoutParams(param);
        Program item = programs.get(position);
        // The image falls back from the 100x100 image to the program logo, then to a placeholder.
        // In the placeholder case, any pending Picasso load for this recycled view is cancelled so
        // it cannot replace the placeholder later.
        if (TextUtils.isEmpty(item.getImg100_100())) {
            if (TextUtils.isEmpty(item.getProgramLogo())) {
                Picasso.with(context).cancelRequest(holder.cover);
                holder.cover.setImageResource(R.drawable.penguin);
            } else {
                Picasso.with(context)
                        .load(item.getProgramLogo())
                        .into(holder.cover);
            }
        } else {
            Picasso.with(context)
                    .load(item.getImg100_100())
                    .into(holder.cover);
        }
        holder.name.setText(item.getProgramName());

        int subscribesNumShow = item.getSubscribesNumShow();
        String mCountText;
        // Counts below 10000 are shown as they are. Larger ones are divided by 10000 and shown
        // with one decimal plus a unit suffix; for example, 23456 gives "2.3" followed by that
        // suffix.
        if (subscribesNumShow < 10000) {
            mCountText = context.getResources().getString(R.string.sound_info_plays_0)
                    + " " + subscribesNumShow;
        } else {
            mCountText = context.getResources().getString(R.string.sound_info_plays_0)
                    + " "
                    + String.format("%.1f", (double) subscribesNumShow / 10000)
                    + context.getResources().getString(R.string.num_tip_0);
        }

        holder.count.setText(mCountText);
        if (SubscribeManager.isSubscribed(UserHelper.getUserId(), item.getId())) {
            holder.action.setText(context.getResources().getString(R.string.succes));
            holder.action.setTextColor(context.getResources().getColor(
                    R.color.text_fllow_succ_bg));
        } else {
            holder.action.setText(context.getResources()
                    .getString(R.string.sound_info_plays_0));
            holder.action
                    .setTextColor(context.getResources().getColor(R.color.cl_theme));
        }
        // Listeners are recreated on every bind because a recycled row must act on its current
        // item, not the one it showed before.
        holder.action.setOnClickListener(new HotProgramSubscribeClickListener(this, item));
        ret.setOnClickListener(new HotProgramOpenClickListener(this, item));
        return ret;
    }
}
