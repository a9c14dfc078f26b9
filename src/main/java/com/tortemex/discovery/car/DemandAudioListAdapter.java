/*
 * Lists the titles of activity.audios in a car-styled ListView. Row views are reused through
 * DemandAudioViewHolder, and each row is painted for the dark or the light theme.
 */
package com.tortemex.discovery.car;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.tortemex.discovery.R;

class DemandAudioListAdapter extends BaseAdapter {

  final CarSingleListActivity activity;
  private final Context context;

  public DemandAudioListAdapter(CarSingleListActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  /**
   * Read on each getView, so a change applies only to rows bound after it.
   */
  private boolean darkTheme;

  public void setDarkTheme(boolean darkTheme) {
    this.darkTheme = darkTheme;
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so no rows are shown before data arrives.
    return activity.audios != null ? activity.audios.size() : 0;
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
    DemandAudioViewHolder holder;
    // A row is inflated and given a holder only when no recycled view is supplied; a recycled view
    // already carries its holder as its tag.
    if (convertView == null) {
      convertView = activity.getLayoutInflater().inflate(R.layout.car_adapter_item, viewGroup, false);
      holder = new DemandAudioViewHolder(activity);
      holder.title = (TextView) convertView.findViewById(R.id.name);
      convertView.setTag(holder);
    } else {
      holder = (DemandAudioViewHolder) convertView.getTag();
    }
    holder.title.setText(activity.audios.get(position).getTitle());
    // Both branches set background and text color, so a recycled row never keeps the styling of
    // the other theme.
    if (darkTheme) {
      convertView.setBackgroundColor(Color.parseColor("#151515"));
      holder.title.setTextColor(Color.parseColor("#b9b9b9"));
    } else {
      convertView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.white_gray_selector));
      holder.title.setTextColor(Color.parseColor("#000000"));
    }
    return convertView;
  }


}
