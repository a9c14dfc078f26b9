/*
 * Car-screen list of on-demand audios for one program, or, when the intent flags it, a favorites
 * list or listen history. For a program it requests pages in ascending or descending order,
 * appends each parsed page to audios and refreshes the adapter. onLoadMore keeps paging while the
 * server's count exceeds the list size. Favorites and history come from local stores, are reloaded
 * in each onResume and are never paged. A tap builds a playlist of all shown audios starting at
 * the tapped row, passes it to playPlaylist, then calls startCarPlay.
 */
package com.tortemex.discovery.car;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CarSingleListActivity extends CarBaseActivity implements
        AdapterView.OnItemClickListener, OnLoadMoreListener {
    /**
     * Program whose audios are requested; 0 when the intent has no programId.
     */
    private int programId;
    /**
     * Set from the xihuan extra; true loads the user's on-demand favorites in onResume.
     */
    private Boolean subscribedOnly;
    private TextView titleText;
    private View topBar;
    private View body;

    /**
     * Set from the lishi extra; true loads the listen history in onResume.
     */
    private Boolean historyOnly;

    /**
     * Next page to request, starting at 1 and advanced by showAudioPage.
     */
    private int page = 1;
    /**
     * "asc" or "desc", fixed in onCreate and sent with each page request.
     */
    private String sortOrder;
    private int totalCount;
    LoadMoreListView listView;
    List<DemandAudio> audios;
    private DemandAudioListAdapter adapter;

    /**
     * Expects an object like {"count":30,"list":[...]}: count becomes totalCount, and the list is
     * parsed into DemandAudio items and appended.
     */
    void showAudioPage(JsonElement data) {
        page++;
        listView.finishLoading();
        JsonObject json = data.getAsJsonObject();
        totalCount = json.get("count").getAsInt();
        JsonElement playlist = json.get("list");
        Type collectionType = new DemandAudioListTypeToken(
                this).getType();
        List<DemandAudio> demandAudios = JsonUtils.fromJsonList(
                playlist.toString(), collectionType);
        if (demandAudios != null && demandAudios.size() > 0) {
            audios.addAll(demandAudios);
            emptyView.setVisibility(View.VISIBLE);
        }
        // The adapter is built for the first page only; later pages just refresh it with the
        // current theme.
        if (adapter == null) {
            adapter = new DemandAudioListAdapter(this, this);
            adapter.setDarkTheme(this.isVehicleDataEnabled());
            listView.setAdapter(adapter);
        } else {
            adapter.setDarkTheme(this.isVehicleDataEnabled());
            adapter.notifyDataSetChanged();
        }
        loadingBar.setVisibility(View.GONE);
    }

    private void loadAudioPage() {
        // The class name is the request tag that onDestroy cancels.
        ApiRequests.requestProgramList(new SingleListResponseListener(this),
                new SingleListErrorListener(this),
                CarSingleListActivity.class.getName(),
                String.valueOf(programId), String.valueOf(page), sortOrder);
    }

    @Override
    protected void applyLightTheme() {
        topBar.setBackgroundColor(Color.parseColor("#f7534d"));
        body.setBackgroundColor(Color.parseColor("#f5f5f5"));
        listView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        listView.setFooterBackground(Color.parseColor("#FFFFFF"));
        titleText.setTextColor(Color.parseColor("#FFFFFF"));
        if (networkErrorText != null) {
            networkErrorText.setTextColor(Color.parseColor("#FFFFFF"));
        }
        if (adapter != null) {
            adapter.setDarkTheme(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void applyDarkTheme() {
        topBar.setBackgroundColor(Color.parseColor("#333333"));
        body.setBackgroundColor(Color.parseColor("#151515"));
        listView.setBackgroundColor(Color.parseColor("#151515"));
        listView.setFooterBackground(Color.parseColor("#151515"));
        titleText.setTextColor(Color.parseColor("#f6f6f6"));
        if (networkErrorText != null) {
            networkErrorText.setTextColor(Color.parseColor("#f6f6f6"));
        }
        if (adapter != null) {
            adapter.setDarkTheme(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // Requests another page only while count exceeds the items held, e.g. 30 against 20; a
        // count of 0 or a full list marks the list as done.
        if (totalCount != 0 && audios != null && totalCount > audios.size()) {
            loadAudioPage();
        } else {
            listView.setNoMoreToLoad();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audios = new ArrayList<DemandAudio>();
        setContentView(R.layout.layout_car_list);

        networkErrorText = (TextView) findViewById(R.id.network_error);
        body = findViewById(R.id.contentBackground);
        topBar = findViewById(R.id.header_bar);

        titleText = (TextView) findViewById(R.id.car_item_title);
        String title = getIntent().getStringExtra("title");
        titleText.setText(title);
        ImageButton homeButton = (ImageButton) findViewById(R.id.res_car_home_button);
        ImageButton menuButton = (ImageButton) findViewById(R.id.res_car_menu_button);
        ImageButton backButton = (ImageButton) findViewById(R.id.res_car_prev_page);

        networkErrorImage = (ImageView) findViewById(R.id.network_error_img);
        updateNetworkIndicator();

        bindMenuButton(menuButton);
        bindBackButton(backButton);
        bindHomeButton(homeButton);

        loadingBar = (ProgressBar) findViewById(R.id.imageLoadingProgress);

        programId = getIntent().getIntExtra("programId", 0);
        String type = getIntent().getStringExtra("type");
        // Only "1" gives ascending order; null, empty or any other value gives descending.
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            sortOrder = "asc";
        } else {
            sortOrder = "desc";
        }
        listView = (LoadMoreListView) findViewById(R.id.list_main);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        emptyView = findViewById(R.id.scroll_layout);
        leftButton = (ImageView) findViewById(R.id.left_arrow);
        leftButton.setOnClickListener(new SingleListScrollDownClickListener(
                this));
        rightButton = (ImageView) findViewById(R.id.right_arrow);
        rightButton.setOnClickListener(new SingleListScrollUpClickListener(
                this));

        subscribedOnly = getIntent().getBooleanExtra("xihuan", false);
        historyOnly = getIntent().getBooleanExtra("lishi", false);
        // Favorites and history are not paged: loading more is disabled, and onResume fills the
        // list instead of a request.
        if (subscribedOnly || historyOnly) {
            listView.setNoMoreToLoad();
        } else {
            loadAudioPage();
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list and cancels any pending page request tagged with this class name.
        if (audios != null) {
            audios.clear();
            audios = null;
        }
        FMApplication.getInstance().cancelRequests(
                CarSingleListActivity.class.getName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The playlist gets a copy of audios, so onResume replacing audios does not change it;
        // position marks the first item to play.
        ArrayList<Audio> playlist = new ArrayList<Audio>(audios);
        PlayList playList = new PlayList(1, playlist,
                position);

        RecordV rec = new RecordV();
        rec.setPtype("ra");
        rec.setType("other");
        rec.setVid1("other");
        rec.setVid2("bosch");
        // Reads the first audio's program id; a tap means at least one row exists.
        rec.setVid3(String.valueOf(audios.get(0).getProgramId()));
        playPlaylist(playList, rec);

        // Called after playPlaylist has been handed the new playlist.
        startCarPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads favorites or history; audios
        // is replaced, not appended to.
        if (subscribedOnly) {
            audios = FavoriteManager.loadDemandFavorites(UserHelper
                    .getUserId());
            if (adapter == null) {
                adapter = new DemandAudioListAdapter(this, this);
                adapter.setDarkTheme(this.isVehicleDataEnabled());
                listView.setAdapter(adapter);
            } else {
                adapter.setDarkTheme(this.isVehicleDataEnabled());
                adapter.notifyDataSetChanged();
            }
            if (audios != null && audios.size() > 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (historyOnly) {
            audios = ListenHistoryDao.getListenHistory();
            if (adapter == null) {
                adapter = new DemandAudioListAdapter(this, this);
                adapter.setDarkTheme(this.isVehicleDataEnabled());
                listView.setAdapter(adapter);
            } else {
                adapter.setDarkTheme(this.isVehicleDataEnabled());
                adapter.notifyDataSetChanged();
            }
            if (audios != null && audios.size() > 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

}
