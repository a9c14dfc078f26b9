/*
 * Binds activity.programs to car-styled rows, each with an optional rank number, a cover image,
 * the program name and a subscribe button. Row views are reused through ProgramViewHolder. Every
 * bind resets each view it touches, so a recycled row carries nothing over from the program it
 * showed before. Subscribe clicks go to ProgramFavoriteClickListener, which refreshes the list.
 */
package com.tortemex.discovery.car;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.squareup.picasso.Picasso;

class ProgramListAdapter extends BaseAdapter {

  final CarProgramListActivity activity;
  private final Context context;

  public ProgramListAdapter(CarProgramListActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  /**
   * Read on each getView, so a change applies only to rows bound afterwards.
   */
  private boolean darkTheme;

  public void setDarkTheme(boolean darkTheme) {
    this.darkTheme = darkTheme;
  }

  @Override
  public int getCount() {
    // A null list counts as empty.
    return activity.programs != null ? activity.programs.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup viewGroup) {
    ProgramViewHolder holder;
    if (convertView == null) {
      convertView = activity.getLayoutInflater().inflate(R.layout.car_adapter_item_withlogo, viewGroup, false);
      holder = new ProgramViewHolder(activity);
      // The index view shows the rank number, not the program name.
      holder.title = (TextView) convertView.findViewById(R.id.index);
      holder.cover = (ImageView) convertView.findViewById(R.id.logo);
      holder.name = (TextView) convertView.findViewById(R.id.name);
      holder.favoriteButton = (ImageButton) convertView.findViewById(R.id.subscribe);
      convertView.setTag(holder);
    } else {
      holder = (ProgramViewHolder) convertView.getTag();
    }
    // Rank numbers start at 1: position 0 shows "1" in theme red, positions 1 and 2 get their own
    // colors, and every later row uses car_rank_text; the view is hidden when not ranking.
    if (activity.isRanking) {
      holder.title.setVisibility(View.VISIBLE);
      if (position == 0) {
        holder.title.setTextColor(activity.getResources().getColor(R.color.theme_red));
      } else if (position == 1) {
        holder.title.setTextColor(Color.parseColor("#fa6c2a"));
      } else if (position == 2) {
        holder.title.setTextColor(Color.parseColor("#feb14f"));
      } else {
        holder.title.setTextColor(context.getResources().getColor(R.color.car_rank_text));
      }
      holder.title.setText(String.valueOf(position + 1));
    } else {
      holder.title.setVisibility(View.GONE);
    }
    Program program = activity.programs.get(position);
    // The 100x100 image is preferred and the program logo is the fallback; a default drawable is
    // loaded when both are empty, so a recycled ImageView always receives a new load.
    String cover = program.getImg100_100();
    if (TextUtils.isEmpty(cover)) {
      cover = program.getProgramLogo();
    }
    if (!TextUtils.isEmpty(cover)) {
      Picasso.with(context).load(cover).into(holder.cover);
    } else {
      Picasso.with(context).load(R.drawable.ic_mini_player_default_image).into(holder.cover);
    }
    // The subscription state is read fresh on every bind, and the listener is replaced each time
    // so that a recycled button acts on this row's program and state.
    boolean isFavorite = SubscribeManager.isSubscribed(UserHelper.getUserId(), program.getId());
    if (isFavorite) {
      holder.favoriteButton.setBackgroundResource(R.drawable.car_program_yiding_selector);
    } else {
      holder.favoriteButton.setBackgroundResource(R.drawable.car_program_dingyue_selector);
    }
    holder.favoriteButton.setOnClickListener(new ProgramFavoriteClickListener(this, isFavorite, program));
    holder.name.setText(program.getProgramName());
    if (darkTheme) {
      convertView.setBackgroundColor(Color.parseColor("#151515"));
      holder.name.setTextColor(Color.parseColor("#b9b9b9"));
    } else {
      convertView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.white_gray_selector));
      holder.name.setTextColor(Color.parseColor("#000000"));
    }
    return convertView;
  }
}
