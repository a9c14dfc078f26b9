/*
 * Car-screen program list that runs in one of three modes chosen by the launching intent. In
 * subscribed mode it shows the current user's subscribed programs from SubscribeManager, with no
 * paging. In ranking mode it fetches label posts for a fixed category, and otherwise it fetches
 * channel lists for the passed category id, both page by page. Each response handler parses one
 * page, appends it to programs, advances page and refreshes the adapter. onLoadMore asks for
 * another page only while the server's total exceeds the programs held. A tapped row opens
 * CarSingleListActivity for that program, and onDestroy cancels both request tags.
 */
package com.tortemex.discovery.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Hot;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CarProgramListActivity extends CarBaseActivity implements
        AdapterView.OnItemClickListener, OnLoadMoreListener {
    /**
     * Next page to request, starting at 1; each response handler increments it even when parsing
     * fails.
     */
    private int page = 1;

    private TextView titleText;
    LoadMoreListView listView;
    private ProgramListAdapter adapter;
    /**
     * Rows and onItemClick positions index into this list; subscribed mode replaces it outright,
     * and onDestroy clears it and sets it to null.
     */
    List<Program> programs;
    private String categoryId;
    /**
     * Set from the paihang extra in onCreate, before onLoadMore can unbox it.
     */
    Boolean isRanking;
    private Hot hot;

    private View topBar;
    private View body;

    /**
     * Server-reported total; 0 stops further paging.
     */
    private int totalCount;

    /**
     * Passed on unchanged to CarSingleListActivity, where "1" selects ascending order.
     */
    private String listType;

    /**
     * Expects an object like {"reListCount":45,"reList":[...]}: 45 becomes totalCount and the
     * parsed programs are appended. Parse errors are caught and printed, and the adapter refresh
     * and loading-bar hiding still run.
     */
    void showPrograms(String data) {
        page++;
        listView.finishLoading();
        List<Program> programList;
        Type collectionType;
        try {
            JSONObject json = new JSONObject(data);
            collectionType = new ProgramListTypeToken(
                    this).getType();
            totalCount = json.getInt("reListCount");
            programList = JsonUtils.fromJsonList(json.get("reList")
                    .toString(), collectionType);
            if (programList != null && programList.size() > 0) {
                // emptyView is the scroll_layout view; it is made visible once a page brings items
                // and is not hidden again here.
                emptyView.setVisibility(View.VISIBLE);
                programs.addAll(programList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is created on the first response and only notified afterwards; its dark flag
        // follows isVehicleDataEnabled each time.
        if (adapter == null) {
            adapter = new ProgramListAdapter(this, this);
            adapter.setDarkTheme(this.isVehicleDataEnabled());
            listView.setAdapter(adapter);
        } else {
            adapter.setDarkTheme(this.isVehicleDataEnabled());
            adapter.notifyDataSetChanged();
        }
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Ranking pages arrive as a Hot object whose count and program list feed the same totalCount
     * and programs as channel pages.
     */
    void showHotPrograms(String data) {
        page++;
        listView.finishLoading();
        try {
            hot = JsonUtils.fromJson(data, Hot.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hot != null) {
            totalCount = hot.getProgramListCount();
            List<Program> programList = hot.getProgramList();
            if (programList != null && programList.size() > 0) {
                programs.addAll(programList);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        if (adapter == null) {
            adapter = new ProgramListAdapter(this, this);
            adapter.setDarkTheme(this.isVehicleDataEnabled());
            listView.setAdapter(adapter);
        } else {
            adapter.setDarkTheme(this.isVehicleDataEnabled());
            adapter.notifyDataSetChanged();
        }
        loadingBar.setVisibility(View.GONE);
    }

    private void loadPrograms() {
        // The tag ends in "1", so onDestroy can cancel channel requests under their own tag.
        ApiRequests.requestChannelList(new ProgramListResponseListener(this),
                new ProgramListErrorListener(this),
                CarProgramListActivity.class.getName() + "1", categoryId,
                String.valueOf(page), "1");
    }

    private void loadRankingPrograms() {
        // The tag ends in "2" and is cancelled in onDestroy like the channel tag.
        ApiRequests.requestLabelPosts(
                new ProgramListSecondResponseListener(this),
                new ProgramListSecondErrorListener(this),
                CarProgramListActivity.class.getName() + "2", categoryId,
                String.valueOf(page));
    }

    @Override
    protected void applyLightTheme() {
        topBar.setBackgroundColor(Color.parseColor("#f7534d"));
        body.setBackgroundColor(Color.parseColor("#f5f5f5"));
        listView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        titleText.setTextColor(Color.parseColor("#FFFFFF"));
        if (networkErrorText != null) {
            networkErrorText.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // Existing rows are redrawn in the new colors through notifyDataSetChanged.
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
        // Both modes use the same rule. With a total of 45 and 20 programs held, the next page is
        // requested. With 45 of 45, or a total of 0, the list is marked as having no more to load.
        if (isRanking) {
            if (totalCount != 0 && programs != null
                    && totalCount > programs.size()) {
                loadRankingPrograms();
            } else {
                listView.setNoMoreToLoad();
            }
        } else {
            if (totalCount != 0 && programs != null
                    && totalCount > programs.size()) {
                loadPrograms();
            } else {
                listView.setNoMoreToLoad();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any request, so the response handlers have a list to append to.
        programs = new ArrayList<Program>();
        setContentView(R.layout.layout_car_list);

        networkErrorText = (TextView) findViewById(R.id.network_error);
        body = findViewById(R.id.contentBackground);
        topBar = findViewById(R.id.header_bar);

        titleText = (TextView) findViewById(R.id.car_item_title);
        ImageButton homeButton = (ImageButton) findViewById(R.id.res_car_home_button);
        ImageButton menuButton = (ImageButton) findViewById(R.id.res_car_menu_button);
        ImageButton backButton = (ImageButton) findViewById(R.id.res_car_prev_page);

        networkErrorImage = (ImageView) findViewById(R.id.network_error_img);
        updateNetworkIndicator();

        bindMenuButton(menuButton);
        bindBackButton(backButton);
        bindHomeButton(homeButton);

        loadingBar = (ProgressBar) findViewById(R.id.imageLoadingProgress);

        categoryId = getIntent().getStringExtra("id");
        String category = getIntent().getStringExtra("title");
        titleText.setText(category);
        getIntent().getStringExtra("isChild");
        listType = getIntent().getStringExtra("type");
        listView = (LoadMoreListView) findViewById(R.id.list_main);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        emptyView = findViewById(R.id.scroll_layout);
        leftButton = (ImageView) findViewById(R.id.left_arrow);
        leftButton.setOnClickListener(new ProgramListScrollDownClickListener(
                this));
        rightButton = (ImageView) findViewById(R.id.right_arrow);
        rightButton.setOnClickListener(new ProgramListScrollUpClickListener(
                this));
        isRanking = getIntent().getBooleanExtra("paihang", false);
        boolean isSubscribed = getIntent().getBooleanExtra("subscribe", false);
        // Subscribed mode marks the list as having no more to load up front, and programs is
        // replaced by the user's subscriptions.
        if (isSubscribed) {
            listView.setNoMoreToLoad();
            programs = SubscribeManager.getSubscribedPrograms(UserHelper
                    .getUserId());
            if (adapter == null) {
                adapter = new ProgramListAdapter(this, this);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (programs != null && programs.size() > 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (isRanking) {
            // Ranking mode replaces the id extra with this fixed category.
            categoryId = "71";
            loadRankingPrograms();
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadPrograms();
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (programs != null) {
            programs.clear();
            programs = null;
        }
        // Cancels requests still pending under either tag.
        FMApplication.getInstance().cancelRequests(
                CarProgramListActivity.class.getName() + "1");
        FMApplication.getInstance().cancelRequests(
                CarProgramListActivity.class.getName() + "2");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes programs directly; the program id, name and listType are passed to the
        // next screen.
        Intent intent = new Intent(this, CarSingleListActivity.class);
        intent.putExtra("programId", programs.get(position).getId());
        intent.putExtra("title", programs.get(position).getProgramName());
        intent.putExtra("type", listType);
        startActivity(intent);
    }

}
