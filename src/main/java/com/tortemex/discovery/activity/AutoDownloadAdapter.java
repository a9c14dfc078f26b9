/*
 * Shows programs as rows with a title and a switch, and each switch shows whether auto-download is
 * on for that program for the current user. The adapter keeps the caller's list by reference.
 * setPrograms only swaps it, so the caller must call notifyDataSetChanged before the rows redraw.
 * Each bound switch gets a ProgramSwitchClickListener that holds this adapter and the row's
 * program, so a tap reaches the program shown in that row.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

class AutoDownloadAdapter extends BaseAdapter {

    final AutoDownloadActivity activity;

    private final LayoutInflater inflater;

    private List<Program> programs;

    public AutoDownloadAdapter(AutoDownloadActivity activity, List programs) {
        this.activity = activity;
        this.programs = programs;
        // The inflater comes from the application-wide context instead of the activity passed in.
        this.inflater = (LayoutInflater) FMApplication.getInstance().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPrograms(List<Program> programs) {
        this.programs = programs;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and nothing fails.
        return programs != null ? programs.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return programs != null ? programs.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow a program when setPrograms changes
        // the order.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        SwitchViewHolder viewHolder;
        // Only a fresh row inflates and looks up its views. A recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.text_with_switch_layout, viewgroup, false);
            viewHolder = new SwitchViewHolder(this);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.switchButton = (SwitchButton) view.findViewById(R.id.sw_btn);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SwitchViewHolder) view.getTag();
        }
        Program program = (Program) getItem(i);
        activity.getIntent();
        // The switch state is set on every bind because a recycled row still shows the previous
        // program's state.
        if (SubscribeManager
                .isAutoDownload(UserHelper.getUserId(), program.getId())) {
            viewHolder.switchButton.setChecked(true);
        } else {
            viewHolder.switchButton.setChecked(false);
        }
        // The listener is replaced on each bind so that a recycled row's tap acts on the program
        // it now shows.
        viewHolder.switchButton
                .setOnClickListener(new ProgramSwitchClickListener(this, program));
        viewHolder.titleView.setText(program.getProgramName());
        return view;
    }
}
