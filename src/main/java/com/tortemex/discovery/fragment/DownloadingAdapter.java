/*
 * List adapter that renders fragment.downloadingAudios as download rows with a cover, a title,
 * byte progress and a colored status line. It shares fragment.selectedAudios with
 * ItemCheckListener: getView reads it to set each checkbox, and the listener attached to each row
 * writes it back. setEditMode toggles the row divider and redraws only when the mode actually
 * changes.
 */
package com.tortemex.discovery.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.ListAdapterBase;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.view.CustomCheckBox;
import com.squareup.picasso.Picasso;

public class DownloadingAdapter extends ListAdapterBase<DownloadAudio> {
    final DownloadingFragment fragment;
    /**
     * Read by getView on every bind; only setEditMode changes it.
     */
    private boolean editMode = false;
    private final Context context;

    public DownloadingAdapter(DownloadingFragment fragment,  Context context) {
        super(fragment.downloadingAudios, context);
        this.fragment=fragment;
        this.context=context;
    }

    public void setEditMode(boolean editMode){
        // Skipping equal values avoids redrawing the whole list when the mode is set again to its
        // current value.
        if (this.editMode!=editMode){
            this.editMode=editMode;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DownloadingViewHolder holder = null;
        // Holder pattern: the view lookups run once per inflated row, and recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_cache_item, null);
            holder = new DownloadingViewHolder();
            holder.logo=(ImageView)convertView.findViewById(R.id.album_logo);
            holder.title= (TextView) convertView.findViewById(R.id.album_title);
            holder.status=(TextView) convertView.findViewById(R.id.album_status);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            holder.sizeText = (TextView) convertView.findViewById(R.id.progress_text);
            holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.selected);
            holder.divider = convertView.findViewById(R.id.center_line);
            convertView.setTag(holder);
        } else {
            holder = (DownloadingViewHolder) convertView.getTag();
        }

        DownloadAudio entry = (DownloadAudio) getItem(position);
        if (entry != null) {
            if (!TextUtils.isEmpty(entry.logo)) {
                Picasso.with(context).load(entry.logo).into(holder.logo);
            } else {
                // Loading a bundled image through Picasso replaces the previous entry's cover on a
                // recycled row.
                Picasso.with(context).load(R.drawable.common_default_1035_441).into(holder.logo);
            }
            holder.title.setText(entry.title);
            // Progress is kept as a percentage, so the bar maximum is fixed at 100.
            holder.progress.setMax(100);

            // A total of -1 shows an empty bar and "0B" instead of computing a percentage.
            if (entry.totalByte == -1) {
                holder.progress.setProgress(0);
                holder.sizeText.setText("0B");
            } else {
                try {
                    // Multiplies before dividing to keep integer precision: 512 of 2048 bytes
                    // gives 51200 / 2048 = 25.
                    long percent = entry.currentByte * 100 / entry.totalByte;
                    holder.progress.setProgress((int) percent);
                    holder.sizeText.setText(
                            DownloadingFragment.formatSize(entry.currentByte) + "/" + DownloadingFragment.formatSize(entry.totalByte)
                    );
                } catch (Exception e) {
                    // A total of 0 makes the long division throw ArithmeticException; the bar then
                    // shows 0 while the byte text is still filled in.
                    holder.progress.setProgress(0);
                    holder.sizeText.setText(DownloadingFragment.formatSize(entry.currentByte) + "/" + DownloadingFragment.formatSize(entry.totalByte));
                }
            }
            // DownloadManager folds the raw entry.status into a category: 2 shows the error text,
            // 4 shows the manager's own text for that status, 1 hides progress and shows the grey
            // waiting text, and any other value shows the paused text.
            int status= DownloadManager.getInstance().getStatusType(entry.status);
            if (status == 2) {
                holder.progress.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.status.setTextColor(fragment.getResources().getColor(R.color.main_theme_color));
                holder.status.setText(R.string.download_error);
            } else if (status == 4) {
                holder.progress.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.status.setTextColor(fragment.getResources().getColor(R.color.main_theme_color));
                holder.status.setText(DownloadManager.getInstance().getStatusText(entry.status));
            } else if (status == 1) {
                holder.progress.setVisibility(View.INVISIBLE);
                holder.sizeText.setVisibility(View.INVISIBLE);
                holder.status.setTextColor(Color.parseColor("#999999"));
                holder.status.setText(R.string.download_wait);
            } else {
                holder.progress.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.status.setTextColor(fragment.getResources().getColor(R.color.main_theme_color));
                holder.status.setText(R.string.download_paused);
            }

            // The divider is shown only in edit mode.
            if (editMode){
                holder.divider.setVisibility(View.VISIBLE);
            }else {
                holder.divider.setVisibility(View.GONE);
            }
            if(fragment.selectedAudios.contains(entry)){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }
            // A new listener is bound on every call because rows are recycled; keeping the old one
            // would act on the previous entry.
            holder.checkBox.setOnClickListener(new ItemCheckListener(this,entry));
        }
        return convertView;
    }

}
