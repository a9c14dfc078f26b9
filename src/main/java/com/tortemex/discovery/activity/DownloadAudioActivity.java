/*
 * Shows the downloaded audio of one program, given by the "program_id" and "program_name" extras,
 * with a sort toggle and an edit mode for choosing items to delete. The list comes from
 * DownloadManager into downloads, which bindViews refills in place, and selectedDownloads holds
 * the chosen subset and is cleared whenever edit mode flips. Outside edit mode a tap builds a
 * playlist from every downloaded program and starts at the tapped item. In edit mode taps toggle
 * selection, and the onPlayReady, onPlayPaused and onPlayResumed hooks clear the selection, select
 * everything or delete the selection. A receiver for "update_finish" is registered in onCreate and
 * removed in onDestroy.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.model.DownloadProgram;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.sync.SubscribeManager;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DownloadAudioActivity extends MiniPlayBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Listens for "update_finish"; registered in onCreate and unregistered in onDestroy, so the
     * two calls must stay paired.
     */
    private DownloadAudioReceiver downloadReceiver;
    /**
     * Taken from the "program_id" extra, 0 when missing; it keys the download query, the stored
     * sort order and the playback record.
     */
    private long programId;
    private String programName;
    private DownloadAudioAdapter downloadAdapter;

    private TextView countText2;

    /**
     * Assigned once in onCreate and afterwards only cleared and refilled by bindViews, so every
     * holder of this reference sees each reload.
     */
    ArrayList<DownloadAudio> downloads; //完整的下载列表
    /**
     * Items are matched with contains and remove, so selection relies on DownloadAudio equality;
     * the list is emptied each time edit mode flips.
     */
    ArrayList<DownloadAudio> selectedDownloads;//选中的下载列表

    /**
     * Either " desc", with its leading space, or whatever other value DownloadDao stored; only the
     * " desc" test decides the icon and the next toggle.
     */
    private String sortOrder;
    private ImageView sortIcon;

    private boolean editMode = false;


    /**
     * Formats a byte count as megabytes with two decimals, or returns the bare number for
     * negatives. Integer arithmetic builds the whole megabytes and three fractional digits, each
     * digit taken from the previous remainder times ten, and BigDecimal then rounds half-up to two
     * places. Example: 1572864 gives 1 with remainder 524288, then digits 5, 0, 0, so "1.500"
     * becomes "1.50MB"; 0 gives "0.00MB" and -5 gives "-5".
     */
    public static String formatFileSize(long fileS) {
        String fileSizeString;
        if (fileS < 0) {
            fileSizeString = fileS + "";

        } else {

            BigDecimal fd = new BigDecimal(String.valueOf(fileS / 1048576) + "." + String.valueOf(fileS % 1048576 * 10 / 1048576) + String.valueOf((fileS % 1048576 * 10 % 1048576) * 10 / 1048576) + String.valueOf((((fileS % 1048576 * 10 % 1048576) * 10 % 1048576) * 10 / 1048576)));

            fileSizeString = String.format("%s", fd.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

            fileSizeString += "MB";


        }
        return fileSizeString;
    }

    private TextView editText;

    /**
     * Toggles edit mode: when editing, getPlayer leaves it, otherwise getPlayStatus enters it;
     * both end in setAdapterEditMode, which empties the selection.
     */
    private void bindPlayService() {
        if (editMode) {
            getPlayer();
        } else {
            getPlayStatus();
        }

    }

    /**
     * Leaves edit mode: collapses the expand layout, brings back the mini player and relabels the
     * header button to the edit string.
     */
    private void getPlayer() {
        toggleExpandLayout(false);
        showMiniPlayer();
        editMode = false;
        editText.setText(R.string.edit);
        setAdapterEditMode(editMode);
    }

    /**
     * Enters edit mode, the mirror of getPlayer: expands the layout, hides the mini player and
     * relabels the button to the finish string.
     */
    private void getPlayStatus() {
        toggleExpandLayout(true);
        hideMiniPlayer();
        editMode = true;
        editText.setText(R.string.finish);
        setAdapterEditMode(editMode);

    }

    /**
     * Picks setStatusTextPlaying only when the list is non-empty and every item is selected,
     * setStatusTextLoading otherwise. Example: with 3 downloads and 3 selected it takes the first;
     * with 2 selected, or with 0 downloads, the second.
     */
    final void getPlayerDuration() {
        if (downloads.size() == 0) {
            setStatusTextLoading();
        } else {
            if (selectedDownloads.size() == downloads.size()) {
                setStatusTextPlaying();
            } else {
                setStatusTextLoading();
            }
        }
    }


    /**
     * Sends a broadcast with action "update_delete"; the activity itself registers only for
     * "update_finish".
     */
    final void getPlayerPosition() {
        sendBroadcast(new Intent("update_delete"));
    }

    /**
     * The selection is cleared before the status and count are refreshed, so both show the empty
     * state; the adapter learns the new mode last.
     */
    private void setAdapterEditMode(boolean editMode) {
        // 切换编辑模式时清空选中列表
        selectedDownloads.clear();
        getPlayerDuration();
        showSelectedCount(selectedDownloads.size());

        downloadAdapter.setSelectionMode(editMode);
    }

    void showSelectedCount(int selectedCount) {
        super.setCountText(selectedCount);
    }

    /**
     * Builds the queue from every downloaded program, not just this one, giving each DemandAudio
     * its local file path. The start index is the position of the tapped item's demandAudio in
     * that combined list, found with indexOf.
     */
    private void playDownloadAt(int position) {
        if (downloads != null && downloads.size() != 0) {
            ArrayList<Audio> audios = new ArrayList<Audio>();
            for (DownloadProgram p : DownloadManager.getDownloadPrograms()) {
                ArrayList<DownloadAudio> dl = DownloadManager.getProgramAudios(p.id);
                for (DownloadAudio da : dl) {
                    // The catch is empty, so an item that throws is left out of the queue silently
                    // and the rest still play.
                    try {
                        da.demandAudio.setLocalFilePath(da.filename);
                        audios.add(da.demandAudio);

                    } catch (Exception e) {

                    }


                }
            }


            DemandAudio audio = downloads.get(position).demandAudio;
            PlayList pl = new PlayList(1, audios,
                    audios.indexOf(audio));
            // Tags the playback for stats: ptype "ra", type and vid1 "other", vid2 "dload", vid3
            // the program id.
            RecordV recordV = new RecordV();
            recordV.setPtype("ra");
            recordV.setType("other");
            recordV.setVid1("other");
            recordV.setVid2("dload");
            recordV.setVid3(String.valueOf(programId));
            playList(pl, true, false, recordV);
        }
    }

    /**
     * Reads this program's stored order, defaulting to " desc", and sets order_down for " desc"
     * and order_up for any other value.
     */
    private void getAnchorView() {
        sortOrder = DownloadDao.getProgramOrder(programId, " desc");
        if (sortOrder.equals(" desc")) {
            sortIcon.setImageResource(R.drawable.order_down);
        } else {
            sortIcon.setImageResource(R.drawable.order_up);
        }
    }

    /**
     * Builds the custom header: inflates actionbar_edit, titles it with programName and wires the
     * back and edit buttons to onClick. It must run before any edit-mode toggle, since those write
     * to editText.
     */
    private void registerReceivers() {
        View view = getLayoutInflater().inflate(R.layout.actionbar_edit, null);
        attachView(view);
        TextView title = (TextView) view.findViewById(R.id.subject_tv);
        title.setText(programName);

        ImageView backButton = (ImageView) view.findViewById(R.id.back_iv);
        backButton.setOnClickListener(this);

        editText = (TextView) view.findViewById(R.id.edit_iv);
        editText.setOnClickListener(this);


    }


    /**
     * Reloads this program's downloads into the existing list object instead of replacing it,
     * updates the count label and notifies the adapter. Example: 4 stored items give the label
     * "节目4".
     */
    final void bindViews() {
        ArrayList<DownloadAudio> downloadAudioList = DownloadManager.getProgramAudios(programId);
        downloads.clear();
        downloads.addAll(downloadAudioList);
        if (null != downloads) {
            countText2.setText("节目" + downloads.size());
        }
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Flips the stored order between " desc" and " asc", then re-reads it through getAnchorView so
     * sortOrder and the icon agree, and reloads the list.
     */
    private void getActivePlayList() {
        if (sortOrder.equals(" desc")) {
            DownloadDao.setProgramOrder(programId, " asc");
        } else {
            DownloadDao.setProgramOrder(programId, " desc");
        }
        getAnchorView();
        bindViews();
    }

    /**
     * Any player status change redraws the rows; the null check covers a call before onCreate has
     * built the adapter.
     */
    @Override
    public void onPlayerStatusChanged(int statusCode) {
        super.onPlayerStatusChanged(statusCode);
        if (downloadAdapter != null) {
            downloadAdapter.notifyDataSetChanged();
        }
    }


    /**
     * In edit mode, empties the selection and refreshes the status, count and rows; outside edit
     * mode nothing happens.
     */
    @Override
    protected void onPlayReady() {
        if (editMode) {
            selectedDownloads.clear();

            getPlayerDuration();
            showSelectedCount(selectedDownloads.size());
            downloadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the selection with every item, so getPlayerDuration takes its all-selected branch and
     * the count shows the full list size.
     */
    @Override
    protected void onPlayPaused() {
        //只有编辑有效
        if (editMode) {
            selectedDownloads.clear();
            selectedDownloads.addAll(downloads);
            //直接让列表变成全选
            getPlayerDuration();
            showSelectedCount(selectedDownloads.size());


            downloadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In edit mode with something selected, collects the selected items' _id values in selection
     * order and hands them to a DownloadAudioDeleteTask; an empty selection deletes nothing.
     */
    @Override
    protected void onPlayResumed() {
        if (editMode && selectedDownloads.size() != 0) {
            //删除选中的项
            long[] ids = new long[selectedDownloads.size()];

            for (int i = 0; i < selectedDownloads.size(); i++) {

                ids[i] = selectedDownloads.get(i)._id;

            }
            DownloadAudioDeleteTask deleteTask = new DownloadAudioDeleteTask(this, ids);
            deleteTask.execute();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv: {
                finish();
                break;
            }
            case R.id.edit_iv:
                bindPlayService();
                break;
            // The sort icon and the sort layout share one case, so tapping either flips the order.
            case R.id.sort_icon:
            case R.id.sort_layout: {
                getActivePlayList();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_audio);

        // A missing "program_id" falls back to 0.
        programId = getIntent().getLongExtra("program_id", 0);
        programName = getIntent().getStringExtra("program_name");

        registerReceivers();
        downloadReceiver = new DownloadAudioReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_finish");
        registerReceiver(downloadReceiver, filter);

        // sortIcon is looked up here because getAnchorView, called below, writes to it.
        countText2 = (TextView) findViewById(R.id.subject_count_tv);
        sortIcon = (ImageView) findViewById(R.id.sort_icon);
        sortIcon.setOnClickListener(this);

        findViewById(R.id.edit_layout).setVisibility(View.GONE); //将编辑按钮放到header里
        findViewById(R.id.sort_layout).setOnClickListener(this);


        getAnchorView();
        // First assignment of downloads; later reloads go through bindViews, which clears and
        // refills this same list.
        downloads = DownloadManager.getProgramAudios(programId);
        // Marks this program's subscription updates as seen by resetting its count to 0 and
        // clearing the new-update flag; the id is narrowed with an int cast, and any exception is
        // printed and ignored so the screen still opens.
        try {
            SubscribeManager.updateSubscribeUpdateCount((int) programId, 0);
            SubscribeManager.setSubscribeNewUpdate(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != downloads) {
            countText2.setText("节目" + downloads.size());
        }

        // Created before the adapter and listeners exist, so taps and edit toggles always find a
        // list.
        selectedDownloads = new ArrayList<DownloadAudio>();//保存选中的下载项
        ListView downloadListView = (ListView) findViewById(R.id.download_audio_listview);

        downloadAdapter = new DownloadAudioAdapter(this, this);
        downloadListView.setAdapter(downloadAdapter);
        downloadListView.setOnItemClickListener(this);
        attachQuickReturnListener(downloadListView, new DownloadAudioScrollListener(this));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    /**
     * In edit mode a tap toggles the row in the selection and refreshes status, count and rows;
     * otherwise it reports "downloadsound_play" and plays from that row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editMode) {
            DownloadAudio d = downloads.get(position);
            if (selectedDownloads.contains(d)) {
                selectedDownloads.remove(d);
            } else {
                selectedDownloads.add(d);
            }
            getPlayerDuration();
            showSelectedCount(selectedDownloads.size());
            downloadAdapter.notifyDataSetChanged();
        } else {
            //下载音频项单个播放事件
            StatReporter.onEvent("downloadsound_play");
            playDownloadAt(position);

        }

    }

    /**
     * Paired with onResume to report page sessions to Umeng analytics.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
