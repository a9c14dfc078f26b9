/*
 * Shows a list of ListenDynamicItem entries, loaded by a loader with id 10 on the host activity's
 * LoaderManager. The first onResume starts the loader and every later one restarts it with the
 * current viewStatus, and onLoadFinished hands the result to the adapter in that mode. onCreate
 * registers three receivers on the activity. onDestroy unregisters them, destroys the loader and
 * cancels requests tagged with the class name. Tapping an item branches on its type: it reports a
 * play, opens downloads, or opens a program's downloaded audio.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.MiniPlayBaseActivity;
import com.tortemex.discovery.adapter.ActionCallback;
import com.tortemex.discovery.adapter.ListenDynamicAdapter;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.ListenDynamicItem;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.sync.ListenDynamicSync;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.PlaybackListener;
import com.tortemex.discovery.view.LoadMoreListView;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ListenDynamicFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<ListenDynamicItem>>, AdapterView.OnItemClickListener,
        ActionCallback, PlaybackListener {
    private ImageView emptyView;
    private LoadMoreListView listView;
    private DownloadReceiver updateReceiver;
    private ListenDynamicFragment$PlayStatusReceiver statusReceiver;
    private RefreshReceiver reloadReceiver;
    /**
     * True from onCreate until the first onResume; it decides between initialising and restarting
     * the loader.
     */
    private boolean firstResume;
    private MiniPlayBaseActivity playerActivity;

    /**
     * Mode passed to each loader start and to the adapter. onResult sets it, but it only takes
     * effect on the next restart.
     */
    private int viewStatus = 0;
    ListenDynamicAdapter adapter;

    private void initLoader2() {
        Bundle bundle = new Bundle();
        bundle.putInt("viewStatus", viewStatus);
        // Uses the activity's LoaderManager, so id 10 is shared with every other loader on that
        // activity and must not collide with them.
        playerActivity.getSupportLoaderManager().initLoader(
                10, bundle, this);
    }

    private void registerReceivers() {
        updateReceiver = new DownloadReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_finish");
        intentFilter.addAction("update_progress");
        playerActivity.registerReceiver(updateReceiver, intentFilter);
        reloadReceiver = new RefreshReceiver(this);
        IntentFilter reloadIntent = new IntentFilter("action_reload_listen_dynamic");
        playerActivity.registerReceiver(reloadReceiver, reloadIntent);
        statusReceiver = new ListenDynamicFragment$PlayStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("discovery_action_player_status_changed");
        playerActivity.registerReceiver(statusReceiver, filter);
    }

    final void restartLoader2() {
        Bundle bundle = new Bundle();
        bundle.putInt("viewStatus", viewStatus);
        playerActivity.getSupportLoaderManager().restartLoader(
                10, bundle,
                ListenDynamicFragment.this);
    }

    @Override
    public void onResult(int albumId) {
        // Only stores the value; the list changes mode on the next restartLoader2, for example at
        // the following onResume.
        this.viewStatus = albumId;
    }

    @Override
    public void onLoadFinished(Loader<List<ListenDynamicItem>> arg0,
                               List<ListenDynamicItem> listenDynamicList) {
        // The empty image is toggled only in mode 0; in any other mode it keeps whatever
        // visibility it already had.
        if (viewStatus == 0) {
            if (listenDynamicList != null && listenDynamicList.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        adapter.setMode(viewStatus);
        adapter.setItems(listenDynamicList);
        adapter.notifyDataSetChanged();
        // Stores the load time in whole seconds; for example, 12,345,678 ms becomes 12,345.
        ListenDynamicSync.setUpdateTime(System.currentTimeMillis() / 1000);
    }

    @Override
    public void onLoaderReset(Loader<List<ListenDynamicItem>> arg0) {

    }

    @Override
    public void onPlayStart(PlayList playList, RecordV rec, DemandAudio audio) {
        return;
    }

    @Override
    public void onPlayChange(PlayList playList, boolean autoplay, boolean fullplay, RecordV record) {
        playerActivity.playList(playList, autoplay, fullplay, record);
        // Sets the mini player's translation back to 0 so it sits at its laid-out position
        // whenever playback changes, even if scrolling had moved it.
        ViewHelper.setTranslationY(playerActivity.getMiniPlayerLayout(), 0.0F);
    }

    @Override
    public void onPlayError(PlayList playList, boolean autoplay, boolean fullPlay, RecordV rec, int errType, String msg) {
        //do nothing
    }

    public void refreshOnPlayStatus(int status) {
        // The status value is not used; each change just triggers a redraw. Nothing happens before
        // onCreateView has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            playerActivity = (MiniPlayBaseActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IndicatorListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers are registered on the activity, so they keep firing across view recreation.
        registerReceivers();
        firstResume = true;
    }

    @Override
    public Loader<List<ListenDynamicItem>> onCreateLoader(int id, Bundle args) {
        // Reads the mode from the args rather than the field, so each loader keeps the mode it was
        // started with.
        int viewStatus = args.getInt("viewStatus");
        return new ListenDynamicLoader(getActivity(), viewStatus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_demandaudio_listen_dynamic, null);
        View footer = inflater.inflate(R.layout.loading_view, null);
        listView = (LoadMoreListView) view
                .findViewById(R.id.srl_demand_audio_listview);
        listView.addFooterView(footer);
        listView.finishLoading();
        listView.setNoMoreToLoad();
        emptyView = (ImageView) view
                .findViewById(R.id.listen_dynamic_empty);
        // The adapter starts without items; onLoadFinished fills it.
        adapter = new ListenDynamicAdapter(null, this, viewStatus, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroyed by id on the activity's manager, because that manager outlives this fragment.
        playerActivity.getSupportLoaderManager().destroyLoader(
                10);
        getActivity().unregisterReceiver(updateReceiver);
        getActivity().unregisterReceiver(reloadReceiver);
        getActivity().unregisterReceiver(statusReceiver);
        FMApplication.getInstance()
                .cancelRequests(ListenDynamicFragment.class.getName());
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (adapter == null) {
            return;
        }
        // Positions at or beyond the adapter count, such as the loading footer, are ignored.
        if (position >= adapter.getCount()) {
            return;
        }
        ListenDynamicItem listenDynamicItem = (ListenDynamicItem) adapter.getItem(position);
        if (listenDynamicItem == null) {
            return;
        }
        // Type 1 without download audio reports a play record for the program, and type 1 with
        // download audio opens downloads. Type 2 opens the program's downloaded audio when nothing
        // is downloading, and downloads otherwise. Any other type does nothing.
        int type = listenDynamicItem.getType();
        if (type == 1) {
            if (listenDynamicItem.getSubscribeDownloadAudio() == null) {
                int programId = listenDynamicItem.getId();
                RecordV rec = new RecordV();
                rec.setPtype("ra");
                rec.setType("other");
                rec.setVid1("other");
                rec.setVid2("hpage");
                rec.setTag("t4");
                rec.setVid3(String.valueOf(programId));
                playerActivity.reportPlayRecord(programId, rec);
            } else {
                ActivityLauncher.openDownload((Context) getActivity());
            }
        } else if (type == 2) {
            if (listenDynamicItem.getDownloadingCount() == 0) { // 若不存在下载中的音频
                int programId = listenDynamicItem.getId();
                // Changes cons from 0 to 1 in both the item and the DAO before opening, so the
                // list shows the change at once and later loads keep it.
                if (listenDynamicItem.getCons() == 0) {
                    listenDynamicItem.setCons(1);
                    DownloadDao.updateProgramCons(programId, 1);
                    adapter.notifyDataSetChanged();
                }
                String programTitle = listenDynamicItem.getProgramName();
                ActivityLauncher.openDownloadAudio(getActivity(), programId, programTitle);
            } else {
                ActivityLauncher.openDownload((Context) getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume initialises the loader. Every later resume restarts it, so the list
        // reloads with the current viewStatus whenever the fragment comes back.
        if (firstResume) {
            firstResume = false;
            initLoader2();
        } else {
            restartLoader2();
        }
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // offset the list by the floating player height
        ((MiniPlayBaseActivity) getActivity()).attachQuickReturnToList(
                listView,
                null,
                -(int) getResources().getDimension(
                        R.dimen.discovery_player_float_height));
    }
}
