/*
 * Binds a list of Program items to the rows of the hot-play detail screen. Rows are inflated once,
 * their views are kept in a HotPlayProgramItemHolder tag, and the rows are rebound on each call.
 * When showRank is set, a row shows a 1-based rank colored for the top three. Each row then loads
 * a cover, preferring img180_240 over the program logo, fills in the name, compere and source, and
 * labels the subscribe button from SubscribeManager's state for the current user. The button's
 * listener receives the subscription state read during the bind and refreshes the list after
 * toggling.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The Class HotPlayDetailProgramAdapter.
 */
public class HotPlayDetailProgramAdapter extends BaseAdapter{
    
    private final Context context;
    
    /**
     * Stored without a copy; getCount and getView read it directly, so it must not be null.
     */
    private final List<Program> programs;
    
    private final LayoutInflater inflater;
    
    /**
     * Final for the adapter's life, so every row of one adapter takes the same rank branch.
     */
    private final boolean showRank;
    
    final HotPlayDetailActivity activity;
    
    public HotPlayDetailProgramAdapter(HotPlayDetailActivity activity, Context context, List programs, boolean showRank) {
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
        // Returns null for every position; getView reads programs directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }//end getItemId

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        final Program program = programs.get(position);
        HotPlayProgramItemHolder holder;
        if (convertView == null) {
            holder = new HotPlayProgramItemHolder();

            convertView = inflater.inflate(R.layout.view_program_item, parent, false);
            holder.rankText = (TextView) convertView.findViewById(R.id.rankText);
            holder.coverImage = (ImageView)convertView.findViewById(R.id.coverImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.compereText = (TextView) convertView.findViewById(R.id.compereText);
            holder.sourceText = (TextView) convertView.findViewById(R.id.sourceText);
            holder.subscribeButton = (TextView)convertView.findViewById(R.id.subscribeButton);
            
            convertView.setTag(holder);
            convertView.setId(program.getId());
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
            
            // Rank is position plus one, e.g. position 2 shows 3 in the bronze color.
            holder.rankText.setText(String.valueOf(position+1));
        } else {
            // Because showRank never changes, a hidden rank never needs to be shown again within
            // this adapter.
            holder.rankText.setVisibility(View.GONE);
        }
        
        // Cover choice is img180_240 if set, else the program logo, else the default image.
        if(TextUtils.isEmpty(program.getImg180_240())){
            if(TextUtils.isEmpty(program.getProgramLogo())){
                // Cancels any pending load for this recycled view first, so an earlier request
                // cannot overwrite the default image when it completes.
                Picasso.with(context).cancelRequest(holder.coverImage);
                holder.coverImage.setImageResource(R.drawable.default_small);
            } else {
                Picasso.with(context).load(program.getProgramLogo()).into(holder.coverImage);
            }
        } else {
            Picasso.with(context).load(program.getImg180_240()).into(holder.coverImage);
        }
        
        holder.nameText.setText(program.getProgramName());
        holder.compereText.setText(program.getCompere());
        holder.sourceText.setText(program.getSourceDetails());
        
        // Read on each bind for the current user id; the same value goes to the click listener,
        // which acts on it without checking again.
        final boolean subscribed = SubscribeManager.isSubscribed(UserHelper.getUserId(), program.getId());
        if(subscribed) {
            holder.subscribeButton.setText(context.getResources().getString(R.string.program_subscribed));
            holder.subscribeButton.setTextColor(context.getResources().getColor(R.color.font_gray_general));
        } else {
            holder.subscribeButton.setText(context.getResources().getString(R.string.program_subscribe));
            holder.subscribeButton.setTextColor(context.getResources().getColor(R.color.orange_light));
        }
        
        // A new listener on each bind keeps the program and state matched to the row's current
        // position.
        holder.subscribeButton.setOnClickListener(new HotPlayDetailSubscribeClickListener(this, subscribed, program));
        
        return convertView;
    }//end getView
}//end HotPlayDetailProgramAdapter
