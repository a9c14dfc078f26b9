/*
 * Shows the list of fully downloaded programs and lets the hosting download activity drive a
 * multi-select edit mode over it. The program list comes from DownloadManager in onCreate and is
 * refilled by loadPrograms, while selectedPrograms holds the checked subset and is cleared
 * whenever edit mode toggles or the selection resets. Each selection change runs the same
 * sequence: change the selection, re-evaluate the select-all state, push the selected count to the
 * activity, then refresh the adapter. Deletion is handed to DownloadedDeleteTask with the selected
 * ids, and the list joins the activity's quick-return header once its view exists.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnListViewOnScrollListener;
import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.DownloadActivity;
import com.tortemex.discovery.activity.HeaderViewProvider;
import com.tortemex.discovery.activity.MiniPlayBaseActivity;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.DownloadProgram;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.view.ScrollHideListView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class DownloadedFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ScrollHideListView listView;
    private DownloadedAdapter adapter;
    /**
     * Package-private rather than private; within this class selectedPrograms only ever receives
     * items taken from downloadedPrograms.
     */
    ArrayList<DownloadProgram> downloadedPrograms;
    ArrayList<DownloadProgram> selectedPrograms;

    private boolean editMode = false;
    private HeaderViewProvider listener;

    private RelativeLayout emptyView;
    private ResettableQuickReturnListViewOnScrollListener quickReturnHelper;

    /**
     * Reports the selected count to the hosting DownloadActivity; any failure, such as a null
     * activity after detach or a host of another type, is swallowed so selection changes never
     * throw here.
     */
    void notifyActivityCount(int count) {
        try {
            ((DownloadActivity) getActivity()).setCountText(count);
        } catch (Exception e) {
        }
    }

    final void refreshSelectionState() {
        // The empty check must come first: with no programs both sizes are 0 and would otherwise
        // match the select-all branch.
        if (downloadedPrograms.size() == 0) {
            enterNormalMode();
        } else if (selectedPrograms.size() == downloadedPrograms.size()) {            
            enterSelectAllMode();
        } else {
            enterNormalMode();
        }
    }
    
    /**
     * Reached only when every program is selected; does nothing while the fragment has no
     * activity.
     */
    private void enterSelectAllMode() {
        DownloadActivity aty = (DownloadActivity) getActivity();
        if(aty != null) {   
            aty.setStatusTextPlaying();
        }
    }
    
    private void enterNormalMode() {
        DownloadActivity aty = (DownloadActivity) getActivity();
        if(aty != null) {   
            aty.setStatusTextLoading();
        }
    }
    
    private void updateEmptyView() {
        if(emptyView != null) {
            if (downloadedPrograms.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the checked set without leaving edit mode, then refreshes mode, count and rows in the
     * same order as other selection changes.
     */
    public void resetSelection() {
        selectedPrograms.clear();
        refreshSelectionState();
        notifyActivityCount(selectedPrograms.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Switching either way starts from an empty selection, so the activity's count reads 0 after
     * each switch; the adapter is told the new mode rather than just refreshed.
     */
    public void setEditMode(boolean on) {
        selectedPrograms.clear();
        this.editMode = on;
        refreshSelectionState();
        notifyActivityCount(selectedPrograms.size());
        adapter.setSelectMode(on);
    }

    /**
     * Clearing first keeps duplicates out when some programs were already checked.
     */
    public void selectAll() {
        selectedPrograms.clear();
        selectedPrograms.addAll(downloadedPrograms);
        refreshSelectionState();
        notifyActivityCount(selectedPrograms.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing happens with an empty selection; otherwise the ids are copied in selection order and
     * passed with this fragment to DownloadedDeleteTask.
     */
    public void deleteSelected() {
        if (selectedPrograms.size() == 0)
            return;

        long[] ids = new long[selectedPrograms.size()];
        for (int i = 0; i < selectedPrograms.size(); i++) {
            ids[i] = selectedPrograms.get(i).id;
        }

        new DownloadedDeleteTask(this, ids).execute();
    }

    /**
     * Can run before the view exists: the list is created if missing, and the adapter and empty
     * view are only touched when present. An existing list is refilled in place rather than
     * replaced.
     */
    public void loadPrograms() {
        ArrayList<DownloadProgram> programs = DownloadManager.getDownloadPrograms();
        if (downloadedPrograms == null) {
            downloadedPrograms = new ArrayList<DownloadProgram>();
        } else {
            downloadedPrograms.clear();
        }
        downloadedPrograms.addAll(programs);
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement HeaderViewProvider; its anchor view is needed in
            // onViewCreated.
            listener = (HeaderViewProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IndicatorListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadedPrograms = DownloadManager.getDownloadPrograms();
        // The selection starts empty on every creation, so checked items do not carry over to a
        // recreated fragment.
        selectedPrograms = new ArrayList<DownloadProgram>();
        try {
            // Paired with unregister in onDestroy; any exception from registering is ignored.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        listView = (ScrollHideListView) view.findViewById(R.id.listview);
        // This header shifts every row down by one position, which onItemClick corrects for.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.header, null));
        adapter = new DownloadedAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        emptyView = (RelativeLayout) view.findViewById(R.id.empty_view);
        // Run again here because loadPrograms may have been called before emptyView was found.
        updateEmptyView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        // Views and adapter are dropped here, so later calls must tolerate their absence, as
        // loadPrograms and updateEmptyView do.
        listView = null;
        listener = null;
        emptyView = null;
        adapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * EventBus delivers posted String events here on the main thread; only the page-change event
     * acts, re-showing the quick-return header once onViewCreated has attached it.
     */
    public void onEventMainThread(String event) {
        if("EVENT_DOWNLOAD_LIST_PAGE_CHANGED".equals(event) && quickReturnHelper != null) {
            quickReturnHelper.showHeaderAndFooters();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {        
        // position 0 is the list header
        if (downloadedPrograms == null || downloadedPrograms.size() == 0 || position > downloadedPrograms.size()
                || position < 1) {
            return;
        }
        if (editMode) {
            // Row index is position minus the header, e.g. position 1 maps to program 0; the check
            // above rejects position 0 and anything past the last program.
            DownloadProgram program = downloadedPrograms.get(position-1);
            if (selectedPrograms.contains(program)) {
                // Tapping a checked program unchecks it, so the selection never holds it twice.
                selectedPrograms.remove(program);
            } else {
                selectedPrograms.add(program);
            }
            refreshSelectionState();
            notifyActivityCount(selectedPrograms.size());
            adapter.notifyDataSetChanged();
        } else {
            DownloadProgram program = downloadedPrograms.get(position - 1);
            // Outside edit mode a tap opens that program's downloaded audio by id and name.
            ActivityLauncher.openDownloadAudio(getActivity(), program.id, program.name);
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int filterbarHeight = getResources().getDimensionPixelSize(R.dimen.filterbar_height);
        int correctValue = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3);// 校准值
        // The quick-return offset is the negated filter bar height plus 3dp, e.g. a 96px bar with
        // 3dp = 9px at density 3 gives -87. The helper returned below is kept for
        // onEventMainThread.
        filterbarHeight = -filterbarHeight + correctValue;

        // attach to QuickReturn
        quickReturnHelper = ((MiniPlayBaseActivity) getActivity()).attachQuickReturnToList(listView, listener.getAnchorView(), filterbarHeight);
    }
}
