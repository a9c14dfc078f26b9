/*
 * Fills the program list of ProgramListFragment from its programs list, reading that list directly
 * on every call. Each row shows a cover image with fallbacks, the name, the host, a detail text
 * chosen by the fragment's tag, an item count, and a subscribe button reflecting SubscribeManager
 * for the current user. Tapping the button goes to ProgramSubscribeClickListener, which changes
 * the subscription and asks this adapter to redraw.
 */
package com.tortemex.discovery.fragment;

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
import com.squareup.picasso.Picasso;

public class ProgramListAdapter extends BaseAdapter {
	final ProgramListFragment programListFragment;
	final Context context;
    private final LayoutInflater inflater;

	public ProgramListAdapter(ProgramListFragment programListFragment,
			Context context) {
		this.programListFragment = programListFragment;
		this.context = context;
        this.inflater = LayoutInflater.from(context);
	}

	@Override
    public int getCount() {
        // A null programs list counts as empty, so the list shows no rows.
        return programListFragment.programs == null ? 0 : programListFragment.programs.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null. Rows are read from programListFragment.programs by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ProgramListViewHolder holder;
        if (convertView == null) {
        	holder = new ProgramListViewHolder();
        	// Inflating against parent without attaching gives the row the parent's layout
        	// parameters while leaving attachment to the list.
        	convertView = inflater.inflate(R.layout.program_list_content, parent, false);
            holder.timeView = (TextView) convertView.findViewById(R.id.rl_number);
        	holder.iconView = (ImageView) convertView.findViewById(R.id.row_icon);
        	holder.countView = (TextView) convertView.findViewById(R.id.text1);
        	holder.infoView = (TextView) convertView.findViewById(R.id.text2);
        	holder.extraView = (TextView) convertView.findViewById(R.id.text3);
        	holder.moreView = (TextView) convertView.findViewById(R.id.newDesc);
        	holder.followButton = (TextView) convertView.findViewById(R.id.program_follow_button);
            convertView.setTag(holder);
        } else {
        	holder = (ProgramListViewHolder) convertView.getTag();
        }

        Program program = programListFragment.programs.get(position);
        // timeView is hidden on every bind, and infoView below is shown again, because recycled
        // rows keep their earlier state.
        holder.timeView.setVisibility(View.GONE);
        
        // The cover comes from img180_240 if it is not empty, otherwise from programLogo,
        // otherwise from a bundled default drawable.
        if(TextUtils.isEmpty(program.getImg180_240())){
        	if(TextUtils.isEmpty(program.getProgramLogo())){
        		Picasso.with(context).load(R.drawable.channel_detail_default_icon6).into(holder.iconView);
        	}else{
        		Picasso.with(context).load(program.getProgramLogo()).into(holder.iconView);
        	}
        }else{
        	Picasso.with(context).load(program.getImg180_240()).into(holder.iconView);
        }
        
        holder.countView.setText(program.getProgramName());
        holder.extraView.setText(program.getCompere());
        // A fragment tag of "1" shows getReProgramDetails, and any other tag shows
        // getProgramDetails. tag must not be null.
        if(programListFragment.tag.equals("1")){
        	holder.moreView.setText(program.getReProgramDetails());
        }else{
        	holder.moreView.setText(program.getProgramDetails());
        }
        
        holder.infoView.setVisibility(View.VISIBLE);
        // The count is the resource number followed by the album_count string, for example 12 and
        // then that unit.
        holder.infoView.setText(program.getResourceNum()+context.getResources().getString(R.string.album_count));
        
        
        // The subscription state is read again on each bind, so the label follows any change once
        // notifyDataSetChanged runs.
        if (SubscribeManager.isSubscribed(UserHelper.getUserId(),
                program.getId())) {
            holder.followButton
                    .setText(context.getResources().getString(R.string.purchased));
            holder.followButton.setTextColor(context
                    .getResources().getColor(R.color.zhuanji_buy_pressed));
        } else {
            holder.followButton
                    .setText(context.getResources().getString(R.string.purchase));
            holder.followButton.setTextColor(context
                    .getResources().getColor(R.color.prog_text));
        }
        // A new listener is made on each bind so a recycled button acts on the program now shown.
        holder.followButton.setOnClickListener(new ProgramSubscribeClickListener(this, program));

        return convertView;
    }
}
