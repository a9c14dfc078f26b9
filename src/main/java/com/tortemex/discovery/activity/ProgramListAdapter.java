/*
 * RecyclerView adapter that shows the user's programs as cards and asks the activity for the next
 * page when the last card is bound. It works on the list it is given, activity.programs, so
 * appended pages appear after notifyDataSetChanged. Taps on a card's play button pass through
 * ProgramCardClickListener and ProgramCardLongClickListener to itemListener.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Program;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProgramListAdapter extends RecyclerView.Adapter {

    ProgramItemListener itemListener;
    final MyAudioActivity activity;
    private final Context context;
    private final ArrayList<Program> programs;

    /**
     * programs is a raw ArrayList that is stored without copying and must hold Program objects;
     * any other element fails when its card is bound.
     */
    public ProgramListAdapter(MyAudioActivity activity, Context context, ArrayList programs) {
        this.activity = activity;
        this.context = context;
        this.programs = programs;
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProgramViewHolder) holder, position);
    }

    public void setItemListener(ProgramItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void bindHolder(ProgramViewHolder holder, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        int margin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(activity.getApplicationContext(),
                12);
        // Every card gets a 12 dp right margin, and the first card also gets a 12 dp left margin,
        // so only the first card is inset on both sides.
        if (position == 0) {
            params.setMargins(margin, 0, margin, 0);
        } else {
            params.setMargins(0, 0, margin, 0);
        }

        // Last item bound and more on the server: load the next page.
        if (position == programs.size() - 1 && programs.size() < activity.totalSize) {
            // For example, with 10 of 25 programs loaded, binding position 9 calls loadPrograms;
            // once all 25 are loaded, no further request is made.
            activity.loadPrograms();
        }

        Program program = programs.get(position);
        // The status icon is shown and the play button image is cleared on every bind, because a
        // recycled holder keeps whatever the previous card set.
        holder.statusIcon.setVisibility(View.VISIBLE);
        holder.playButton.setImageDrawable(null);
        holder.titleView.setText(program.getProgramName());
        holder.subtitleView.setText(context.getString(R.string.play_list_count)
                + " " + program.getSubscribesNumShow());

        if (TextUtils.isEmpty(program.getImg370_370())) {
            // With no image URL, any pending Picasso load into this cover is cancelled, so an
            // older request cannot replace the placeholder.
            Picasso.with(context).cancelRequest(holder.cover);
            holder.cover.setImageResource(R.drawable.default_rect_ori);
        } else {
            Picasso.with(context)
                    .load(program.getImg370_370())
                    .fit()
                    .into(holder.cover);
        }

        // Listeners are attached only if itemListener is already set at bind time;
        // MyAudioListResponseListener sets it before attaching the adapter.
        if (itemListener != null) {
            holder.playButton.setOnClickListener(new ProgramCardClickListener(this, holder));
            holder.playButton.setOnLongClickListener(new ProgramCardLongClickListener(this, holder));
        }
    }

    /**
     * viewType is ignored, so every card uses the same layout.
     */
    public ProgramViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_discover_highlights, parent, false);
        return new ProgramViewHolder(itemView);
    }
}
