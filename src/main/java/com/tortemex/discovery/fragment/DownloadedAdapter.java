/*
 * Adapter over DownloadedFragment's downloadedPrograms. Each row shows a logo, a name and a
 * download count, plus an edit mask and checkbox in selection mode. Selection lives in the
 * fragment's selectedPrograms, not in the views. getView sets each checkbox from that list, and a
 * DownloadedCheckListener made on each bind writes clicks back to it. setSelectMode redraws every
 * row when the mode really changes.
 */
package com.tortemex.discovery.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.ListAdapterBase;
import com.tortemex.discovery.model.DownloadProgram;
import com.tortemex.discovery.view.CustomCheckBox;
import com.squareup.picasso.Picasso;

/**
 * 已下载节目的Adapter，切换选择模式时调用notifyDataSetChanged()刷新
 */
public class DownloadedAdapter extends ListAdapterBase<DownloadProgram> {

    final DownloadedFragment fragment;

    private final Context context;

    private boolean selectMode = false;

    public DownloadedAdapter(DownloadedFragment fragment,Context context){
        super(fragment.downloadedPrograms,context);
        this.fragment = fragment;
        this.context = context;
    }


    public void setSelectMode(boolean selectMode) {
        // Only an actual mode change triggers notifyDataSetChanged, so repeated calls with the
        // same value do nothing.
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadedViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_downloadprograms_adapter, parent, false);
            holder = new DownloadedViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.downloaded_logo);
            holder.name = (TextView) convertView.findViewById(R.id.downloaded_name);
            holder.count = (TextView) convertView.findViewById(R.id.downloaded_count);
            holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.downloaded_checkbox);
            holder.editMask = convertView.findViewById(R.id.downloaded_editmode);
            convertView.setTag(holder);
        } else {
            holder = (DownloadedViewHolder) convertView.getTag();
        }

        DownloadProgram program = (DownloadProgram) getItem(position);
        // 图标显示
        if (!TextUtils.isEmpty(program.logo)) {
            // Picasso replaces any load still pending on this recycled ImageView with the new one.
            Picasso.with(context).load(program.logo).into(holder.logo);
        } else {
            // The default logo also goes through Picasso rather than being set directly. That way
            // any logo request still pending on the recycled view is replaced and cannot overwrite
            // it.
            Picasso.with(context).load(R.drawable.program_default_logo).into(holder.logo);
        }

        holder.name.setText(program.name);

        // For example, num 3 gives "已下载3个节目".
        holder.count.setText("已下载" + program.num + "个节目");

        if (selectMode) {
            // 可见
            holder.editMask.setVisibility(View.VISIBLE);
        } else {
            // 不可见
            holder.editMask.setVisibility(View.GONE);
        }

        // contains uses DownloadProgram equality. The checkbox is set on every bind, so a recycled
        // row never keeps another program's check state.
        if (fragment.selectedPrograms.contains(program)) {
            // 选中添加
            holder.checkBox.setChecked(true);
        } else {
            // 选中剔除
            holder.checkBox.setChecked(false);
        }

        // A new listener is attached on every bind, so a recycled checkbox always acts on the
        // program now shown in its row.
        holder.checkBox.setOnClickListener(new DownloadedCheckListener(this,program));

        return convertView;
    }


}
