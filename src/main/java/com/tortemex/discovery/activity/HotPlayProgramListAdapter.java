/*
 * Binds Program items to rows of the hot-play program list and reuses inflated rows through a
 * HotPlayProgramItemHolder tag. Each bind can draw a colored 1-based rank, and it loads a cover,
 * preferring img100_100 over the logo. It also shows the name and a subscriber count that is
 * shortened above 9999. It sets the subscribe button from SubscribeManager's state for the current
 * user. Unlike the detail adapter, its button listener checks the subscription state again when
 * the button is tapped.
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
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The Class HotPlayProgramListAdapter.
 */
public class HotPlayProgramListAdapter extends BaseAdapter{
    
    private final Context context;
    
    /**
     * Read directly by getCount and getView; not copied, and it must not be null.
     */
    private final List<Program> programs;
    
    private final LayoutInflater inflater;
    
    private final boolean showRank;
    
    final HotPlayDetailActivity activity;
    
    public HotPlayProgramListAdapter(HotPlayDetailActivity activity, Context context, List programs, boolean showRank) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.programs = programs;
        this.showRank = showRank;
    }

    @Override
    public int getCount() {
        return programs.size();
    }//end getCount

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads programs itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }//end getItemId

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        HotPlayProgramItemHolder holder;
        if (convertView == null) {
            holder = new HotPlayProgramItemHolder();

            convertView = inflater.inflate(R.layout.view_hot_play_program_list_item, parent, false);
            holder.rankText = (TextView) convertView.findViewById(R.id.rankText);
            holder.coverImage = (RoundedImageView)convertView.findViewById(R.id.coverImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.subscribesText = (TextView) convertView.findViewById(R.id.subscribesText);
            holder.subscribeButton = (TextView)convertView.findViewById(R.id.subscribeButton);
            
            convertView.setTag(holder);
        } else {
            holder = (HotPlayProgramItemHolder) convertView.getTag();
        }
        
        //显示排行
        if(showRank){
            if(position == 0) {
                //金
                holder.rankText.setTextColor(activity.getResources().getColor(R.color.hot_play_item_rank_gold));
            } else if (position == 1) {
                //银
                holder.rankText.setTextColor(Color.parseColor("#fa6c2a"));
            } else if  (position == 2) {
                //铜
                holder.rankText.setTextColor(Color.parseColor("#feb14f"));
            } else {
                //其他
                holder.rankText.setTextColor(context.getResources().getColor(R.color.hot_play_item_program_name_text));
            }
            
            holder.rankText.setText(String.valueOf(position+1));
            
            // The cast requires the cover's parent in the row layout to be a RelativeLayout. With
            // ranks shown the left margin becomes 0, and the layout's own margin applies only when
            // showRank is false.
            RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams)holder.coverImage.getLayoutParams();
            coverParams.leftMargin = 0;
            holder.coverImage.setLayoutParams(coverParams);
        } else {
            // showRank is final, so a hidden rank never has to be shown again within this adapter.
            holder.rankText.setVisibility(View.GONE);
        }
        
        final Program program = programs.get(position);
        if(TextUtils.isEmpty(program.getImg100_100())){
            if(TextUtils.isEmpty(program.getProgramLogo())){
                // Cancels any pending load for this recycled view, so an earlier request cannot
                // replace the default image when it completes.
                Picasso.with(context).cancelRequest(holder.coverImage);
                holder.coverImage.setImageResource(R.drawable.default_small);
            } else {
                Picasso.with(context).load(program.getProgramLogo()).into(holder.coverImage);
            }
        } else {
            Picasso.with(context).load(program.getImg100_100()).into(holder.coverImage);
        }
        
        holder.nameText.setText(program.getProgramName());
        
        // Counts below 10000 are printed as they are, e.g. 9876 gives the subscribe label, a space
        // and 9876. From 10000 up, the count is divided by 10000 and shown with one decimal and
        // the program_subscribe_million suffix, e.g. 23456 gives 2.3. String.format uses the
        // default locale, so the decimal separator may be a comma.
        final int showCount = program.getSubscribesNumShow();
        String subscribesText;
        if (showCount < 10000) {
            subscribesText = context.getResources().getString(R.string.program_subscribe) + " " + showCount;
        } else {
            double tenThousands = showCount / 10000.0;
            subscribesText = context.getResources().getString(R.string.program_subscribe) + " " + String.format("%.1f", tenThousands) + context.getResources().getString(R.string.program_subscribe_million);
        }
        holder.subscribesText.setText(subscribesText);
        
        // Read on each bind for the current user id to choose the label and color; the click
        // listener makes its own check.
        final boolean subscribed = SubscribeManager.isSubscribed(UserHelper.getUserId(), program.getId());
        if(subscribed) {
            holder.subscribeButton.setText(context.getResources().getString(R.string.program_subscribed));
            holder.subscribeButton.setTextColor(context.getResources().getColor(R.color.font_gray_general));
        } else {
            holder.subscribeButton.setText(context.getResources().getString(R.string.program_subscribe));
            holder.subscribeButton.setTextColor(context.getResources().getColor(R.color.orange_light));
        }
        
        // A new listener on each bind ties the button to the program now shown in this row.
        holder.subscribeButton.setOnClickListener(new HotPlayProgramSubscribeClickListener(this, program));
        
        return convertView;
    }//end getView
}//end HotPlayProgramListAdapter
