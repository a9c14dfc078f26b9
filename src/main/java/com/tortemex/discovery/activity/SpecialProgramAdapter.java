/*
 * List adapter for the special program screen that reads its rows from the activity's
 * special.getProgramList() on every call. Because of this, notifyDataSetChanged shows whatever
 * list the activity currently holds. Each row shows a logo, name, subscriber count and follow
 * toggle. The toggle's state comes from SubscribeManager for the current user. Taps on it go to
 * SpecialProgramSubscribeClickListener, which flips the subscription and then notifies this
 * adapter.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

public class SpecialProgramAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    final SpecialProgramActivity activity;

    public SpecialProgramAdapter(SpecialProgramActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows; getItem and getView assume the list is non-null whenever
        // the count is positive.
        return activity.special.getProgramList() == null ? 0 : activity.special.getProgramList().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.special.getProgramList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SpecialProgramViewHolder holder;
        // Recycled rows reuse the holder stored in the view's tag, which avoids repeating the
        // findViewById lookups.
        if (convertView == null) {
            holder = new SpecialProgramViewHolder();
            convertView = this.inflater.inflate(R.layout.item_program_list2, parent, false);
            holder.logoView = (RoundedImageView) convertView.findViewById(R.id.image_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.program_name);
            holder.subscribesView = (TextView) convertView.findViewById(R.id.program_subscribes);
            holder.followView = (TextView) convertView.findViewById(R.id.program_follow);
            convertView.setTag(holder);
        } else {
            holder = (SpecialProgramViewHolder) convertView.getTag();
        }
        final Program program = activity.special.getProgramList().get(position);
        // The logo prefers getImg100_100, then getProgramLogo, then the bundled program_default
        // drawable, and skips each source that is empty.
        if (TextUtils.isEmpty(program.getImg100_100())) {
            if (TextUtils.isEmpty(program.getProgramLogo())) {
                Picasso.with(this.context).load(R.drawable.program_default).into(holder.logoView);
            } else {
                Picasso.with(this.context).load(program.getProgramLogo()).into(holder.logoView);
            }
        } else {
            Picasso.with(this.context).load(program.getImg100_100()).into(holder.logoView);
        }
        holder.nameView.setText(program.getProgramName());
        int subscribesNum = program.getSubscribesNumShow();
        // Counts below 10000 are shown as they are. Larger counts are divided by 10000, formatted
        // with one decimal and followed by the unit string, so 12345 becomes "1.2" plus the unit.
        if (subscribesNum < 10000) {
            holder.subscribesView.setText(this.context.getResources().getString(R.string.program_subscribes) + " " + subscribesNum);
        } else {
            holder.subscribesView.setText(this.context.getResources().getString(R.string.program_subscribes) + " "
                    + String.format("%.1f", subscribesNum / 10000f)
                    + this.context.getResources().getString(R.string.program_subscribes_num_unit));
        }
        if (SubscribeManager.isSubscribed(UserHelper.getUserId(), program.getId())) {
            holder.followView.setText(this.context.getResources().getString(R.string.program_followed));
            holder.followView.setTextColor(this.context.getResources().getColor(R.color.white));
        } else {
            holder.followView.setText(this.context.getResources().getString(R.string.program_subscribes));
            holder.followView.setTextColor(this.context.getResources().getColor(R.color.tv_black));
        }
        // A new listener is attached on every bind, so a recycled row never acts on the program it
        // showed before.
        holder.followView.setOnClickListener(new SpecialProgramSubscribeClickListener(this, program));
        return convertView;
    }
}
