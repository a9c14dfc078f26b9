/*
 * Lists audios still downloading, with one action button that starts or pauses all of them and a
 * multi-select edit mode driven by the hosting DownloadActivity. onCreate makes empty lists;
 * onCreateView builds the views and adapter, then calls loadAudios and derives downloadState from
 * each audio's state code, so loadAudios and updateActionButton need those views to exist. Row
 * taps either toggle selection or flip one download between paused and running, while updateAudio
 * swaps in a fresh record for a single id. In onViewCreated the header and the action bar, passed
 * as footer, join the activity's quick-return scrolling.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnListViewOnScrollListener;
import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.DownloadActivity;
import com.tortemex.discovery.activity.HeaderViewProvider;
import com.tortemex.discovery.activity.MiniPlayBaseActivity;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.view.ScrollHideListView;

import java.math.BigDecimal;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class DownloadingFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ScrollHideListView listView;
    private LinearLayout actionLayout;
    private ImageView actionIcon;
    private TextView actionLabel;
    private DownloadingAdapter adapter;

    ArrayList<DownloadAudio> downloadingAudios;
    ArrayList<DownloadAudio> selectedAudios;

    private boolean editMode = false;
    /**
     * Only "state_pause" and "state_start" are ever assigned; any value other than "state_pause"
     * shows the pause button.
     */
    private String downloadState = "state_pause";

    private HeaderViewProvider listener;
    private ResettableQuickReturnListViewOnScrollListener quickReturnHelper;

    /**
     * The host must be a DownloadActivity; unlike the other fragment, no exception is caught here.
     */
    void notifyActivityCount(int count) {
        ((DownloadActivity) getActivity()).setCountText(count);
    }

    /**
     * Converts bytes to megabytes with two decimals: three decimal digits are built by taking the
     * remainder times ten each step, then rounded half up. E.g. 1572864 leaves remainder 524288,
     * giving digits 5, 0, 0, the string "1.500" and the result "1.50MB". Negative sizes come back
     * as the bare number with no unit, e.g. -1 gives "-1".
     */
    static String formatSize(long size) {
        if (size < 0) {
            return size + "";
        } else {
            long l0 = size % (1024 * 1024);
            long l1 = l0 * 10 % (1024 * 1024);
            long l2 = l1 * 10 % (1024 * 1024);
            String format = size / (1024 * 1024) + "." + l0 * 10 / (1024 * 1024) + "" + l1 * 10 / (1024 * 1024)
                    + l2 * 10 / (1024 * 1024);
            BigDecimal decimal = new BigDecimal(format);
            // Rounding sees only the three truncated digits, so "1.995" becomes "2.00"; anything
            // past the third digit was already dropped by integer division.
            format = String.format("%s", decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            return format + "MB";
        }

    }

    /**
     * Paused shows the download icon and label, any other state shows the pause pair; needs the
     * action views from onCreateView.
     */
    private void updateActionButton() {
        if (downloadState.equals("state_pause")) {
            actionIcon.setImageResource(R.drawable.ic_download);
            actionLabel.setText(R.string.download_action_download);
        } else {
            actionIcon.setImageResource(R.drawable.ic_pause);
            actionLabel.setText(R.string.download_action_pause);
        }
    }

    /**
     * Returns "state_start" as soon as any audio has state code 0 or 1 (waiting or downloading per
     * onItemClick's labels), else "state_pause"; with no audios it also hides the action bar. The
     * field is assigned as well as returned.
     */
    private String computeDownloadState() {
        if (downloadingAudios == null || downloadingAudios.size() == 0) {
            actionLayout.setVisibility(View.INVISIBLE);
            downloadState = "state_pause";
            return downloadState;
        }
        for (DownloadAudio audio : downloadingAudios) {
            int type = DownloadManager.getInstance().getStateCode(audio.status);
            if (type == 0 || type == 1) {
                downloadState = "state_start";
                return downloadState;
            }
        }
        downloadState = "state_pause";
        return downloadState;
    }



    final void refreshSelectionState() {
        // The empty case must come first, since 0 selected of 0 would otherwise read as
        // select-all.
        if (downloadingAudios.size() == 0) {
            enterNormalMode();
        } else if (selectedAudios.size() == downloadingAudios.size()) {
            enterSelectAllMode();
        } else {
            enterNormalMode();
        }
    }

    /**
     * Both mode methods need the fragment attached to a DownloadActivity.
     */
    private void enterSelectAllMode() {
        ((DownloadActivity) getActivity()).setStatusTextPlaying();
    }

    private void enterNormalMode() {
        ((DownloadActivity) getActivity()).setStatusTextLoading();
    }

    public void resetSelection() {
        selectedAudios.clear();
        refreshSelectionState();
        notifyActivityCount(selectedAudios.size());
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Replaces the cached entry with the matching _id by a fresh DownloadManager record at the
     * same index, keeping row order; if the id is not listed the rows are still refreshed. Any
     * exception is swallowed.
     */
    public void updateAudio(long audioId) {
        try {
            if(downloadingAudios != null) {
                DownloadAudio audio = DownloadManager.getDownloadAudio(audioId);
                int index = -1;
                for (int i = 0; i < downloadingAudios.size(); i++) {
                    if(downloadingAudios.get(i)._id == audioId) {
                        index = i;
                        break;
                    }
                }
                if(index != -1) {
                    downloadingAudios.remove(index);
                    downloadingAudios.add(index, audio);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each switch starts from an empty selection, so the activity's count drops to 0; the adapter
     * is told the new mode.
     */
    public void setEditMode(boolean on) {
        selectedAudios.clear();
        this.editMode = on;
        refreshSelectionState();
        notifyActivityCount(selectedAudios.size());
        adapter.setEditMode(on);
    }

    public void selectAll() {
        selectedAudios.clear();
        // Clearing first prevents duplicates when some audios were already checked.
        selectedAudios.addAll(downloadingAudios);
        refreshSelectionState();
        notifyActivityCount(selectedAudios.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty selection does nothing; otherwise the selected _ids, in selection order, go to
     * DownloadingDeleteTask together with this fragment.
     */
    public void deleteSelected() {
        if (selectedAudios.size() == 0)
            return;

        long[] ids = new long[selectedAudios.size()];
        for (int i = 0; i < selectedAudios.size(); i++) {
            ids[i] = selectedAudios.get(i)._id;
        }

        new DownloadingDeleteTask(this, ids).execute();
    }

    /**
     * Needs onCreate and onCreateView to have run, since the list, adapter and action bar are used
     * without null checks. Refills in place and shows the action bar only when something is
     * listed.
     */
    public void loadAudios() {
        ArrayList<DownloadAudio> audios = DownloadManager.getDownloadingAudios();
        downloadingAudios.clear();
        downloadingAudios.addAll(audios);
        adapter.notifyDataSetChanged();
        if (downloadingAudios.size() == 0) {
            actionLayout.setVisibility(View.INVISIBLE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (HeaderViewProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IndicatorListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Collects the ids of every listed audio, not just the selected ones, so the action bar
        // starts or pauses all downloads at once.
        long[] ids = new long[downloadingAudios.size()];
        for (int i = 0; i < downloadingAudios.size(); i++) {
            ids[i] = downloadingAudios.get(i)._id;
        }
        switch (v.getId()) {
        case R.id.action_layout:
            // downloadState is flipped locally right after the request rather than re-read from
            // each audio's status, so the button follows the command just sent.
            if (downloadState.equals("state_pause")) {
                DownloadManager.startDownloads(getActivity(), ids);
                downloadState = "state_start";
            } else {
                DownloadManager.pauseDownloads(getActivity(), ids);
                downloadState = "state_pause";
            }
            updateActionButton();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists start empty; loadAudios fills the downloading list once the view exists.
        downloadingAudios = new ArrayList<DownloadAudio>();
        selectedAudios = new ArrayList<DownloadAudio>();
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.download_main_list, container, false);
        listView = (ScrollHideListView) view.findViewById(R.id.downloading_listview);
        actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
        actionLayout.setOnClickListener(this);
        actionIcon = (ImageView) view.findViewById(R.id.action_icon);
        actionLabel = (TextView) view.findViewById(R.id.action_label);
        adapter = new DownloadingAdapter(this, getActivity());
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // This header offsets taps by one position, which onItemClick corrects for.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.discover_header, null));
        loadAudios();
        // Decides the button from the real download states after loading, then draws it.
        downloadState = computeDownloadState();
        updateActionButton();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        // Lists and views are nulled, so loadAudios and the selection methods must not run after
        // this; updateAudio checks the list first.
        downloadingAudios = null;
        selectedAudios = null;
        listView = null;
        adapter = null;
        listener = null;
        actionLayout = null;
        actionIcon = null;
        actionLabel = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * EventBus delivers posted String events here on the main thread; only the page-change event
     * acts, re-showing the quick-return bars once onViewCreated has attached them.
     */
    public void onEventMainThread(String event) {
        if("EVENT_DOWNLOAD_LIST_PAGE_CHANGED".equals(event) && quickReturnHelper != null) {
            quickReturnHelper.showHeaderAndFooters();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (downloadingAudios == null || downloadingAudios.size() == 0 || position > downloadingAudios.size()) {
            return;
        }
        try {
            // Position minus one skips the header, e.g. position 3 maps to audio 2; the
            // surrounding catch absorbs any indexing failure.
            DownloadAudio audio = downloadingAudios.get(position - 1);
            if(editMode) {
                if (selectedAudios.contains(audio)) {
                    selectedAudios.remove(audio);
                } else {
                    selectedAudios.add(audio);
                }
                refreshSelectionState();
                notifyActivityCount(selectedAudios.size());
                adapter.notifyDataSetChanged();
            } else {
                // Outside edit mode a tap toggles that one download: codes 0 and 1 pause it and
                // log "download_pause", codes 2 and 4 restart it and log "download_continue", and
                // any other code only refreshes the rows.
                switch (DownloadManager.getInstance().getStateCode(audio.status)) {
                // 等待
                case 0:
                    StatReporter.onEvent("download_pause");// 统计:暂停
                    DownloadManager.pauseDownload(getActivity(), audio._id);// 等待的时候，点击变为暂停
                    break;
                // 下载中
                case 1:
                    StatReporter.onEvent("download_pause");
                    DownloadManager.pauseDownload(getActivity(), audio._id);// 原来下载中的变为暂停
                    break;
                // 暂停
                case 2:
                    StatReporter.onEvent("download_continue");// 统计:继续下载
                    DownloadManager.startDownload(getActivity(), audio._id);// 暂停的变为下载中
                    break;
                // ERROR
                case 4:
                    StatReporter.onEvent("download_continue");
                    DownloadManager.startDownload(getActivity(), audio._id);
                    break;
                default:
                    break;
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int filterbarHeight = getResources().getDimensionPixelSize(R.dimen.filterbar_height);
        int correctValue = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3);// 校准值
        // The offset is the negated filter bar height plus 3dp, e.g. a 48px bar with 3dp = 6px at
        // density 2 gives -42. The helper returned below is kept for onEventMainThread.
        filterbarHeight = -filterbarHeight + correctValue;

        // attach to QuickReturn
        quickReturnHelper = ((MiniPlayBaseActivity) getActivity()).attachQuickReturnWithFooter(listView, listener.getAnchorView(), actionLayout, filterbarHeight);
    }
}
