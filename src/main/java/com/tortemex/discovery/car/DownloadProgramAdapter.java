/*
 * Lists the downloaded programs of a CarDownloadActivity with a logo and a name, and reads the
 * activity's downloads list on every call. Rows are recycled through a DownloadProgramViewHolder
 * kept in the view tag. Logos are loaded through Picasso, and the highlighted flag picks the
 * background and text colors.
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
import com.tortemex.discovery.model.DownloadProgram;
import com.squareup.picasso.Picasso;

class DownloadProgramAdapter extends BaseAdapter {

    final CarDownloadActivity activity;
    private boolean highlighted;
    private final Context context;

    public DownloadProgramAdapter(CarDownloadActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public int getCount() {
        // A null downloads list counts as empty instead of failing.
        return activity.downloads != null ? activity.downloads.size() : 0;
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
    public View getView(int position, View view, ViewGroup parent) {
        DownloadProgramViewHolder holder = null;
        if (view == null) {
            // Attaching the row is left to the list; the parent only supplies its layout
            // parameters.
            view = activity.getLayoutInflater().inflate(R.layout.car_single_download_item_view, parent, false);
            holder = new DownloadProgramViewHolder(activity);
            holder.image = (ImageView) view.findViewById(R.id.program_image);
            holder.title = (TextView) view.findViewById(R.id.program_title);
            holder.deleteButton = (ImageButton) view.findViewById(R.id.program_delete);
            view.setTag(holder);
        } else {
            holder = (DownloadProgramViewHolder) view.getTag();
        }
        DownloadProgram downloadProgram = activity.downloads.get(position);
        // An empty or null logo falls back to the default_image drawable. Because an image is
        // loaded in both cases, a recycled row never keeps the previous row's picture.
        if (!TextUtils.isEmpty(downloadProgram.logo)) {
            Picasso.with(context).load(downloadProgram.logo).into(holder.image);
        } else {
            Picasso.with(context).load(R.drawable.default_image).into(holder.image);
        }
        // The delete button is hidden on every bind, so no row ever shows it.
        holder.deleteButton.setVisibility(View.GONE);
        holder.title.setText(downloadProgram.name);
        // Both branches reset the colors, so a recycled row never keeps the previous row's look.
        if (highlighted) {
            view.setBackgroundColor(Color.parseColor("#151515"));
            holder.title.setTextColor(Color.parseColor("#b9b9b9"));
        } else {
            view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.app_white_button_normal));
            holder.title.setTextColor(Color.parseColor("#000000"));
        }
        return view;
    }
}
