/*
 * Binds the activity's programs list to a RecyclerView of small program cards. onCreateViewHolder
 * always builds a MiniProgramViewHolder, which onBindViewHolder casts back before filling the
 * card. The list is the same object the response listener appends to, so notifyDataSetChanged is
 * enough after a page arrives. Binding the last loaded card while fewer programs than pageCount
 * are loaded calls activity.bindPlayService. Click listeners are attached only once
 * setItemClickListener has supplied a listener.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Program;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProgramAdapter extends android.support.v7.widget.RecyclerView.Adapter {
    @Override
    public int getItemCount() {
        return programs.size();
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProgramViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MiniProgramViewHolder.
        bindProgramViewHolder((MiniProgramViewHolder) holder, position);
    }

    /**
     * Rows bound before this call get no click listeners until they are bound again.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void bindProgramViewHolder(final MiniProgramViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The first card gets a 12dp margin on both sides and every other card only on the right,
        // so there is equal spacing with a margin at each end.
        int margin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(activity.getApplicationContext(), 12);
        if (position == 0) {
            layoutParams.setMargins(margin, 0, margin, 0);
        } else {
            layoutParams.setMargins(0, 0, margin, 0);
        }

        // For example, with pageCount 25 and 10 programs loaded, binding position 9 triggers the
        // call.
        if (position == programs.size() - 1 &&
                programs.size() < activity.pageCount) {
            activity.bindPlayService();
        }

        Program item = programs.get(position);
        // An id of -1 marks a placeholder card. Its pending image load is cancelled and its text
        // cleared so a recycled holder shows no stale data, and the loading image goes on the play
        // button.
        if (item.getId() == -1) {
            holder.badgeIcon.setVisibility(View.GONE);
            holder.playButton.setImageResource(R.drawable.xq_loading);
            Picasso.with(context).cancelRequest(holder.coverImage);
            holder.coverImage.setImageDrawable(null);
            holder.nameText.setText("");
            holder.subscribeText.setText("");
        } else {
            holder.badgeIcon.setVisibility(View.VISIBLE);
            holder.playButton.setImageDrawable(null);
            holder.nameText.setText(item.getProgramName());
            holder.subscribeText.setText(context.getString(R.string.string_subscribe) + " " + item.getSubscribesNumShow());
            String coverUrl = item.getImg370_370();
            // With no cover URL, the pending load is cancelled first, so an earlier request cannot
            // overwrite the default cover.
            if (TextUtils.isEmpty(coverUrl)) {
                Picasso.with(context).cancelRequest(holder.coverImage);
                holder.coverImage.setImageResource(R.drawable.ic_cover_default_program);
            } else {
                Picasso.with(context).load(item.getImg370_370()).into(holder.coverImage);
            }
        }

        // The long-click listener reads the holder's adapter position at click time, so it follows
        // item moves without a rebind.
        if (listener != null) {
            holder.playButton.setOnClickListener(new ProgramClickListener(this, holder));

            holder.playButton.setOnLongClickListener(new ProgramLongClickListener(this, holder));
        }
    }

    /**
     * viewType is ignored; every card uses the same layout.
     */
    public MiniProgramViewHolder createProgramViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_program_mini, parent, false);

        return new MiniProgramViewHolder(view);
    }

    final OtherPersonalPageActivity activity;
    private final Context context;
    private ArrayList<Program> programs;
    ItemClickListener listener;

    public ProgramAdapter(@NonNull OtherPersonalPageActivity activity, Context context, ArrayList programs) {
        this.activity = activity;
        this.context = context;
        this.programs = programs;
    }
}
