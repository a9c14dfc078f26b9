/*
 * Binds recommended programs to rows with a cover, a name and a subscribe toggle. The subscribe
 * state comes from SubscribeManager for the current user on each bind. A tap goes to
 * RecommendSubscribeClickListener, which uses this adapter's context and refreshes the adapter.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter {

    final PlayerActivity activity;

    final Context context;

    private final LayoutInflater inflater;

    private ArrayList<Program> programs;

    public RecommendAdapter(PlayerActivity activity, Context context,
            ArrayList programs) {
        this.activity = activity;
        this.context = context;
        // The context is also cast to BaseActivity by the click listener, so it must be one.
        this.inflater = LayoutInflater.from(context);
        this.programs = programs;
    }

    @Override
    public int getCount() {
        return programs == null ? 0 : programs.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem always returns null. Rows are bound from the programs list directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        RecommendViewHolder holder;
        if (view == null) {
            holder = new RecommendViewHolder();
            view = inflater.inflate(R.layout.player_recommend_item, viewgroup,
                    false);
            holder.cover = (RoundedImageView) view.findViewById(R.id.cover);
            holder.title = (TextView) view.findViewById(R.id.program_name);
            holder.subscribeIcon = (ImageView) view
                    .findViewById(R.id.subscribe_icon);
            view.setTag(holder);
        } else {
            holder = (RecommendViewHolder) view.getTag();
        }
        // Indexes the list directly, so the list must not be null when rows are drawn, even though
        // getCount allows a null list.
        Program program = programs.get(i);
        String img800_473 = program.getImg100_100();
        // Cover choice runs in this order: img100_100, then the program logo, then a built-in
        // default album drawable.
        if (TextUtils.isEmpty(img800_473)) {
            if (TextUtils.isEmpty(program.getProgramLogo())) {
                Picasso.with(context).load(R.drawable.ic_default_album).into(holder.cover);
            } else {
                Picasso.with(context).load(program.getProgramLogo())
                        .into(holder.cover);
            }
        } else {
            Picasso.with(context).load(img800_473)
                    .into(holder.cover);
        }

        holder.title.setText(program.getProgramName());

        // The icon is set on every bind because a recycled row may show a different program's
        // state.
        if (SubscribeManager.isSubscribed(
                UserHelper.getUserId(), program.getId())) {
            holder.subscribeIcon
                    .setImageResource(R.drawable.ic_item_subscribed_icon);
        } else {
            holder.subscribeIcon
                    .setImageResource(R.drawable.ic_subscribe_normal_area_selected);
        }
        // A new listener is bound each time so the tap acts on this row's program.
        holder.subscribeIcon.setOnClickListener(new RecommendSubscribeClickListener(this,
                program));
        return view;
    }

}
