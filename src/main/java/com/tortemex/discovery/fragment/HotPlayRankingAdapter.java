/*
 * RecyclerView adapter that shows a row of ranked programs followed by one trailing "see more"
 * button. View type 0 binds a HotProgramViewHolder with margins, a rank badge for the first three
 * positions, a title and a cover; view type 1 binds a ButtonViewHolder. Each program row gets a
 * HotProgramClickListener for its program and the button gets a HotMoreClickListener, both built
 * with this adapter.
 */
package com.tortemex.discovery.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.HotPlayProgramListActivity;
import com.tortemex.discovery.model.Program;
import com.squareup.picasso.Picasso;

import java.util.List;

class HotPlayRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final HotPlayRankingFragment fragment;
    final Context context;
    final HotPlayProgramListActivity.HotType type;
    private final List<Program> programs;

    HotPlayRankingAdapter(HotPlayRankingFragment fragment, Context context, HotPlayProgramListActivity.HotType type, List programs) {
        this.fragment=fragment;
        this.context = context;
        this.type = type;
        this.programs = programs;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the button; a null list yields no items at all, button included.
        return programs != null ? programs.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The slot after the last program, e.g. position 5 in a five-program list, is the button;
        // every other position is a program.
        return position == programs.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        // i is the view type from getItemViewType, not a position.
        if (i == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hot_rankingsub_item, viewGroup, false);
            viewHolder = new HotProgramViewHolder(this,view);
        } else {
            ImageButton button = (ImageButton) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hot_see_more, viewGroup, false);
            viewHolder = new ButtonViewHolder(this,button);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int i) {
        if (viewHolder1 instanceof HotProgramViewHolder) {
            HotProgramViewHolder viewHolder = (HotProgramViewHolder) viewHolder1;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.root.getLayoutParams();
            int padding = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(fragment.playerActivity, 8);
            // Only the first item gets a left margin, so the row starts 8dp in and the items are
            // separated by their right margins.
            if (i == 0) {
                layoutParams.setMargins(padding, 0, padding, 0);
            } else {
                layoutParams.setMargins(0, 0, padding, 0);
            }
            // Positions 0 to 2 get the three badge drawables; positions 3 to 8 reach the default
            // case and later positions skip the switch, and both hide the badge. Visibility is set
            // on every bind because holders are recycled.
            if (i > 8) {
                viewHolder.thumb.setVisibility(View.GONE);
            } else {
                viewHolder.thumb.setVisibility(View.VISIBLE);
                switch (i) {
                    case 0:
                        viewHolder.thumb.setImageDrawable(fragment.getResources().getDrawable(R.drawable.hot_thumb_1));
                        break;
                    case 1:
                        viewHolder.thumb.setImageDrawable(fragment.getResources().getDrawable(R.drawable.hot_thumb_2));
                        break;
                    case 2:
                        viewHolder.thumb.setImageDrawable(fragment.getResources().getDrawable(R.drawable.hot_thumb_3));
                        break;
                    default:
                        viewHolder.thumb.setVisibility(View.GONE);
                        break;
                }

            }
            // Only program positions reach this branch, so i is a valid index into programs.
            Program program = programs.get(i);
            viewHolder.title.setText(program.getProgramName());
            String logoUrl = program.getImg370_370();
            // Prefers the 370x370 image and falls back to the program logo.
            if (TextUtils.isEmpty(logoUrl)) {
                logoUrl = program.getProgramLogo();
            }
            if (TextUtils.isEmpty(logoUrl)) {
                // Cancels any pending load on this recycled image view, so a late download cannot
                // overwrite the default logo.
                Picasso.with(context).cancelRequest(viewHolder.icon);
                viewHolder.icon.setImageResource(R.drawable.default_program_logo);
            } else {
                Picasso.with(context).load(logoUrl).fit().into(viewHolder.icon);
            }
            viewHolder.moreButton.setOnClickListener(new HotProgramClickListener(this,program));
        } else {
            ButtonViewHolder viewHolder = (ButtonViewHolder) viewHolder1;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.button.getLayoutParams();
            // The button takes a 15dp right margin to end the row.
            layoutParams.setMargins(0, 0, com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(fragment.playerActivity, 15), 0);
            viewHolder.button.setOnClickListener(new HotMoreClickListener(this));
        }
    }

}
