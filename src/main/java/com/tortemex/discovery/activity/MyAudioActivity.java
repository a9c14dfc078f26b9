/*
 * Shows the user's audios in a LoadMoreListView, with a horizontal RecyclerView header and a
 * program adapter. onCreate registers three receivers, wires the list, and starts two requests:
 * loadPrograms with currentPage and loadAudios with nextPage, each under its own tag. onDestroy
 * unregisters the receivers, cancels both tags and nulls the program and audio lists. Programs can
 * also be replaced through EventBus in onEvent. Player, favorite and download callbacks refresh
 * the audio adapter, and a click builds a PlayList from audios.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.event.ProgramListHolder;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyAudioActivity extends TouchEventBaseActivity implements AdapterView.OnItemClickListener,
        OnLoadMoreListener {

    ImageView coverImage2;
    LoadMoreListView listView;
    RecyclerView headerRecycler;
    ProgramListAdapter adapter;
    MyAudioAdapter listAdapter;
    boolean loading;
    private MyAudioReceiver favoriteReceiver;
    private ReLoadUserActionReceiver reloadFavoriteReceiver;
    private AddDownloadReceiver addDownloadReceiver;

    int currentPage = 1;
    int nextPage = 1;
    int itemCount;
    public static int sPageSize = 100;

    int totalCount;
    int totalSize;

    ArrayList<Program> programs = new ArrayList<>();
    ArrayList<DemandAudio> audios = new ArrayList<>();
    private final AnimationHandler refreshHandler = new AnimationHandler(this);
    static int sSelectedIndex = -1;


    /**
     * Tagged with the class name plus "single" so onDestroy can cancel it separately from
     * loadPrograms.
     */
    private void loadAudios() {
        ApiRequests.requestCommentList(new MyAudioPageResponseListener(this),
                new MyAudioSilentErrorListener(this),
                MyAudioActivity.class.getName() + "single",
                UserHelper.getUserId(), String.valueOf(nextPage), "");

    }

    final void clearPrograms() {
        programs.clear();
    }

    /**
     * The download logo is cleared first. When the mobile-data tip applies, the audio waits in
     * DownloadConfirmListener for the user's answer; otherwise its program logo is set and the
     * download is added at once. The toast shows only when addDownload returns true.
     */
    void downloadAudio(DemandAudio demandAudio) {
        demandAudio.setDownloadLogo(null);
        if (needMobileDownloadTip()) {
            showDownloadDialog(new DownloadConfirmListener(this, demandAudio));
        } else {
            setAudioLogo(demandAudio);
            boolean result = DownloadManager.addDownload(MyAudioActivity.this, demandAudio, " desc");
            if (result) {
                ToastUtils.showToastResource(FMApplication.getInstance(), R.string.download_add);
            }
        }
    }

    void setAudioLogo(DemandAudio demandAudio) {
        demandAudio.setProgramLogo(demandAudio.getImg100_100());
    }

    /**
     * Each receiver here is unregistered in onDestroy, so this must run once before that.
     */
    private void registerActionReceivers() {

        reloadFavoriteReceiver = new ReLoadUserActionReceiver(this);
        IntentFilter filter_reload = new IntentFilter("action_reload_favorite");
        registerReceiver(reloadFavoriteReceiver, filter_reload);

        addDownloadReceiver = new AddDownloadReceiver(this);
        IntentFilter filter = new IntentFilter("action_add_download");
        registerReceiver(addDownloadReceiver, filter);

        favoriteReceiver = new MyAudioReceiver(MyAudioActivity.this);
        IntentFilter favoriteFilter = new IntentFilter();
        favoriteFilter.addAction("discovery_action_player_fav_command");
        favoriteFilter.addAction("update_finish");
        registerReceiver(favoriteReceiver, favoriteFilter);
    }

    final void loadPrograms() {
        ApiRequests.requestSearchPage(new MyAudioListResponseListener(this),
                new MyAudioErrorListener(this),
                MyAudioActivity.class.getName(),
                UserHelper.getUserId(), String.valueOf(currentPage));
    }


    @Override
    public void onPlayerStatusChanged(int status) {
        super.onPlayerStatusChanged(status);
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void backClick(View view) {
        finish();
    }

    @Override
    public void onLoadMore() {
        // Fewer than 20 total items, zero included, ends paging. Example: totalCount 15 marks the
        // list done, while 40 requests the next audio page.
        if (totalCount == 0 || totalCount < 20) {
            listView.setNoMoreToLoad();
        } else {
            loadAudios();
        }
    }

    @Override
    protected void onFavoriteReload() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void moreClick(View view) {
        StatReporter.onEvent("Ms_moreAlbum");
        startActivity(new Intent(this, MyProgramActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_audio);
        registerActionReceivers();
        View view = findViewById(R.id.status_bar_view);
        view.setBackgroundColor(getResources().getColor(R.color.primary_color_dark));
        applyStatusBarStyle(true);

        // Inflated with no parent and added as the list header, so it occupies list position 0.
        View headerView = LayoutInflater.from(this).inflate(R.layout.load_recente, null);
        headerRecycler = (RecyclerView) headerView.findViewById(R.id.header_recycler);
        coverImage2 = (ImageView) findViewById(R.id.cover_image2);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecycler.setLayoutManager(linearLayoutManager);
        listView = (LoadMoreListView) findViewById(R.id.audio_list);

        listView.setOnLoadMoreListener(this);

        // Before KitKat, ListView requires headers to be added before an adapter is set.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);

        attachFooterQuickReturn(listView);

        loadPrograms();
        loadAudios();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(reloadFavoriteReceiver);
        unregisterReceiver(addDownloadReceiver);
        unregisterReceiver(favoriteReceiver);
        Picasso.with(this).cancelTag((Object) this);
        FMApplication.getInstance().cancelRequests(MyAudioActivity.class.getName());
        FMApplication.getInstance().cancelRequests(MyAudioActivity.class.getName() + "single");

        // The lists are nulled here, which is why onEvent rebuilds programs and onItemClick checks
        // audios for null.
        programs.clear();
        programs = null;
        audios.clear();
        audios = null;
        refreshHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Ignored until the program adapter exists. The held programs are replaced only when the
     * holder has more: holding 10, a holder with 10 changes nothing but a notify, one with 12
     * replaces them.
     */
    public void onEvent(ProgramListHolder holder) {
        if (adapter != null) {
            if (programs == null) {
                programs = new ArrayList<>();
                programs.addAll(holder.programs);
                totalSize = holder.page;
                currentPage = holder.total;
            } else if (programs.size() < holder.programs.size()) {
                clearPrograms();
                programs.addAll(holder.programs);
                totalSize = holder.page;
                currentPage = holder.total;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (audios == null || audios.size() == 0) {
            return;
        }
        try {
            StatReporter.onEvent("Ms_playSound");
            // Position 0 is the header, so row position 1 maps to audio index 0; a header tap
            // gives -1, which the catch below absorbs.
            DemandAudio demandAudio = audios.get(position - 1);

            RecordV recordV = new RecordV();
            recordV.setPtype("ra");
            recordV.setType("other");
            recordV.setVid1("other");
            recordV.setVid2("upload");
            recordV.setVid3(String.valueOf(demandAudio.getProgramId()));
            ArrayList<Audio> playlist = new ArrayList<>(audios.size());
            playlist.addAll(audios);
            // Plays a copy of the whole audio list, starting at the tapped index, with a RecordV
            // describing the source.
            playList(new PlayList(1, playlist, position - 1), true, false, recordV);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarStyle(true);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadAdded() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
