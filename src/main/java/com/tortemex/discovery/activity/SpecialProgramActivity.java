/*
 * Lists the programs of a special on the same collapsing-header screen. The special id comes from
 * a deep-link URI or from the intent. loadDetail fetches one page of programs under the tag
 * "SpecialDetailActivity", and loadSpecial replaces the model or appends program pages. onLoadMore
 * pages on until the program count reaches the reported total. Method roles differ from the detail
 * screen: registerReceivers handles exit, and bindViews registers the receivers, which here are
 * the reload, add-download and update_finish receivers.
 */
package com.tortemex.discovery.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.gesture.CornerTransform;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.Special;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.ExpandableTextView;
import com.tortemex.discovery.view.HeaderScroller;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

/**
 * Same layout and header behaviour as SpecialDetailActivity, but lists a special's programs via
 * SpecialProgramAdapter, with batch download hidden.
 */
public class SpecialProgramActivity extends TouchEventBaseActivity implements OnLoadMoreListener {

    /**
     * Static and shared by every instance; onDestroy sets it back to -1.
     */
    private static int sCurrentId = -1;
    /**
     * Created in the constructor; onDestroy removes its pending messages with what 99.
     */
    private final SpecialProgramAnimationHandler handler;
    String specialId;
    /**
     * One-based page sent with each request; onLoadMore increases it before each "more" load.
     */
    int pageNumber;
    /*
     * broadcast receivers
     */
    private BaseActivity.ReLoadUserActionReceiver reloadUserReceiver;
    private BaseActivity.AddDownloadReceiver addDownloadReceiver;
    private UpdateFinishReceiver playerFavReceiver;
    /**
     * Set only when a URI with an id opened the screen; registerReceivers reads it on exit.
     */
    private boolean fromOutside;
    RecordV record;
    /*
     * model data
     */
    Special special;
    /*
     * views
     */
    LoadMoreListView listView;
    View headerView;
    private View toolbar;
    private View statusBar;
    private View fullTitleBar;
    private ImageView coverImage6;
    /**
     * Resting offset is 65% of screenWidth; touch moves it toward screenWidth and onTouchUp
     * returns it to rest.
     */
    HeaderScroller collapseHelper;
    private TextView countText3;
    private ExpandableTextView descText;
    private TextView titleText5;
    /**
     * Stays null until the first page is parsed, so every refresh checks it.
     */
    SpecialProgramAdapter adapter;
    /**
     * Alpha from 0 to 255 shared by the toolbar, the status bar and the title; it starts
     * transparent.
     */
    private int scrollAlpha;

    public SpecialProgramActivity() {
        pageNumber = 1;
        scrollAlpha = 0;
        handler = new SpecialProgramAnimationHandler(this);
    }

    /**
     * 加载专辑并更新界面
     *
     * @param json     json数据
     * @param loadType 加载类型,加载更多或重新加载
     */
    void loadSpecial(String json, String loadType) {
        // "more" adds only the page's program list to the model already held; other loadTypes
        // replace it. onLoadMore guards against a null model before asking for "more".
        Special special = JsonUtils.fromJson(json, Special.class);
        if (loadType.equals("more"))
            this.special.getProgramList().addAll(special.getProgramList());
        else
            this.special = special;

        // Uses the 640x640 image, else the android logo, else the default drawable, with corners
        // scaled by screenWidth/640 (1.6875 at 1080 px).
        String url;
        String androidLogo = this.special.getImg640_640();
        if (TextUtils.isEmpty(androidLogo)) {
            url = this.special.getAndroidLogo();
            if (TextUtils.isEmpty(url))
                Picasso.with(this).load(R.drawable.default_img_7).transform(new CornerTransform(((float) screenWidth / 640))).into(coverImage6);
            else
                Picasso.with(this).load(url).transform(new CornerTransform(((float) screenWidth / 640))).into(coverImage6);
        } else
            Picasso.with(this).load(androidLogo).transform(new CornerTransform(((float) screenWidth / 640))).into(coverImage6);

        // The title and count label are written to both the expanded header and the collapsed bar,
        // so either state shows current data.
        titleText.setText(this.special.getSpecialTitle());

        ((TextView) fullTitleBar.findViewById(R.id.txt_channel_title)).setText("专辑 " + this.special.getResourceNum());
        countText3.setText("专辑 " + this.special.getResourceNum());
        titleText5.setText(this.special.getSpecialTitle());
        descText.setText(this.special.getSpecialDesc());

        // Creates the adapter on the first page only; later pages just notify it.
        if (adapter == null) {
            adapter = new SpecialProgramAdapter(this, this);
            listView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    /**
     * True only for a non-empty id parameter, which also logs an "outside" event and builds a
     * RecordV with fixed tags; otherwise it changes nothing and returns false.
     */
    private boolean parseOutsideUri(Uri uri) {
        if (uri != null) {
            String key = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(key)) {
                trackPageEvent("outside");
                specialId = key;
                record = new RecordV();
                record.setPtype("ra");
                record.setType("other");
                record.setVid1("other");
                record.setVid2("outplay");
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the detail screen, the record is not stamped with specialId here; with no extras,
     * record stays null.
     */
    private void readRecordFromIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null)
            record = bundle.getParcelable("key_recordv");
    }

    /**
     * Skips repeated values. The collapsed title bar is visible only at full opacity, 255.
     */
    void applyScrollAlpha(int alpha) {
        if (scrollAlpha != alpha) {
            scrollAlpha = alpha;
            toolbar.getBackground().setAlpha(scrollAlpha);
            statusBar.getBackground().setAlpha(scrollAlpha);
            if (titleText != null)
                titleText.setTextColor(Color.argb(scrollAlpha, 255, 255, 255));
            if (scrollAlpha == 255)
                fullTitleBar.setVisibility(View.VISIBLE);
            else
                fullTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Empty with no super call, so the base styling is never applied here.
     */
    @Override
    protected void applyStatusBarStyle(boolean lightText) {

    }

    /**
     * Share link with the id as both sid and objId and type "2", which marks program lists, plus
     * platform and version name.
     */
    final String buildShareUrl4(String specialId) {
        Uri.Builder builder = Uri.parse("http://diantai.tortemex.com/fmShare/subject.php?").buildUpon();
        builder.appendQueryParameter("sid", specialId);
        builder.appendQueryParameter("type", "2");
        builder.appendQueryParameter("pf", "android");
        builder.appendQueryParameter("v", DeviceUtils.getAppVersionName());
        builder.appendQueryParameter("objId", specialId);

        return builder.toString();
    }

    /**
     * Uses the same "SpecialDetailActivity" tag string as the detail screen; onDestroy cancels by
     * that string.
     */
    private void loadDetail(String loadType) {
        ApiRequests.getSpecialPrograms(new SpecialProgramListResponseListener(this, loadType), new ProgramListErrorListener(this, loadType), "SpecialDetailActivity", specialId, String.valueOf(pageNumber));
    }

    /**
     * Exit path: it finishes the screen and, once for a deep link, opens the main screen, clearing
     * the flag first so a repeat call does nothing extra.
     */
    final void registerReceivers() {
        finish();
        if (fromOutside) {
            fromOutside = false;
            ActivityLauncher.openMain(this);
        }
    }

    /**
     * Registers three receivers that onDestroy unregisters; it must run once per onCreate. This
     * screen's third receiver listens only for update_finish.
     */
    private void bindViews() {
        reloadUserReceiver = new BaseActivity.ReLoadUserActionReceiver(this);
        IntentFilter reloadUserFilter = new IntentFilter("action_reload_favorite");
        registerReceiver(reloadUserReceiver, reloadUserFilter);

        addDownloadReceiver = new BaseActivity.AddDownloadReceiver(this);
        IntentFilter addDownloadFilter = new IntentFilter("action_add_download");
        registerReceiver(addDownloadReceiver, addDownloadFilter);

        playerFavReceiver = new UpdateFinishReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_finish");
        registerReceiver(playerFavReceiver, filter);
    }

    @Override
    public void onPlayerStatusChanged(int state) {
        // Redraws rows after each player state change once the adapter exists.
        super.onPlayerStatusChanged(state);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onScrollProgress(float offset) {
        // Moves the header only while it sits at the top and the offset is below screenWidth.
        if (headerView.getTop() == 0 && collapseHelper.getOffset() < screenWidth)
            collapseHelper.scrollBy((int) -offset);
    }

    @Override
    protected void onScroll2(float offset) {
        // Shrinks once the offset passes 65% of the width, e.g. 702 px at 1080.
        if (((float) collapseHelper.getOffset()) > (0.65f * (float) screenWidth)) {
            // Keeps the header pinned so onScrollProgress continues to act on it.
            headerView.setTop(0);
            collapseHelper.scrollBy((int) -offset);
        }
    }

    @Override
    public void onAudioChanged(Audio audio) {
        super.onAudioChanged(audio);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onTouchUp() {
        // int of 65% of the width is the rest position, e.g. 702 at 1080 px; a larger offset
        // springs back over 200 ms with TitleAlphaAnimationListener on each frame.
        int offsetPixel = (int) ((float) screenWidth * 0.65f);
        if (collapseHelper.getOffset() > offsetPixel) {
            ValueAnimator va = ValueAnimator.ofFloat(collapseHelper.getOffset(), offsetPixel);
            va.addUpdateListener(new TitleAlphaAnimationListener(this));
            va.setDuration(200).start();
        }
    }

    @Override
    public void onLoadMore() {
        // Ends paging when there is no model or program list, or when the program count has
        // reached getResourceNum; otherwise it requests the next page.
        if (special == null || special.getProgramList() == null
                || Integer.valueOf(special.getResourceNum()) <= special.getProgramList().size()) {
            listView.setNoMoreToLoad();
            return;
        }
        pageNumber++;
        loadDetail("more");
    }

    @Override
    protected void onFavoriteReload() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with registerReceivers and does not call super.
        registerReceivers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        // Status bar translucency for KitKat and later; older versions hide the status bar view
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        hideContainer();

        // A URI id takes priority; otherwise the id and RecordV come from the intent.
        Intent intent = getIntent();
        if (parseOutsideUri(intent.getData())) {
            fromOutside = true;
        } else {
            specialId = intent.getStringExtra("id");
            readRecordFromIntent(intent);
        }

        listView = (LoadMoreListView) findViewById(R.id.listview);
        listView.setOnLoadMoreListener(this);

        headerView = LayoutInflater.from(this).inflate(R.layout.header_view_special_detail, null);
        View nodeView = LayoutInflater.from(this).inflate(R.layout.node_view_special_detail, null);

        titleText = (TextView) findViewById(R.id.txt_channel_left);

        toolbar = findViewById(R.id.channel_action_layout);
        // Setting the colour creates the drawable whose alpha is then set to 0; the status bar
        // fades from its layout background.
        toolbar.setBackgroundColor(getResources().getColor(R.color.feed_color_normal));
        toolbar.getBackground().setAlpha(scrollAlpha);

        statusBar = findViewById(R.id.channel_status_layout);
        statusBar.getBackground().setAlpha(scrollAlpha);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            statusBar.setVisibility(View.GONE);
        titleText.setTextColor(Color.argb(scrollAlpha, 255, 255, 255));

        fullTitleBar = findViewById(R.id.collapsed_title_bar);
        closeButton = (ImageView) findViewById(R.id.img_top_back);
        closeButton.setOnClickListener(new SpecialProgramBackListener(this));
        refreshButton = (ImageView) findViewById(R.id.img_top_share);
        refreshButton.setOnClickListener(new SpecialProgramShareListener(this));
        coverImage6 = (ImageView) headerView.findViewById(R.id.coverImage);
        RelativeLayout collapseLayout = (RelativeLayout) headerView.findViewById(R.id.headerContent);
        countText3 = (TextView) nodeView.findViewById(R.id.txt_channel_title);
        descText = (ExpandableTextView) headerView.findViewById(R.id.txt_summary);
        titleText5 = (TextView) headerView.findViewById(R.id.txt_channel_left);
        fullTitleBar.findViewById(R.id.img_top_list_mode).setVisibility(View.GONE);

        // Resting header height is 65% of the screen width and also the starting offset.
        collapseHelper = new HeaderScroller(collapseLayout, screenWidth, (int) ((float) screenWidth * 0.65f));
        collapseHelper.setOffset((int) ((float) screenWidth * 0.65f));

        TextView batchText = (TextView) nodeView.findViewById(R.id.txt_batch_operation);
        // Batch download is hidden in both the node row and the collapsed bar, so no click
        // listeners are attached.
        batchText.setVisibility(View.GONE);
        TextView batchText2 = (TextView) fullTitleBar.findViewById(R.id.txt_batch_operation);
        batchText2.setVisibility(View.GONE);

        // Header first, then the node row, ahead of the program rows.
        listView.addHeaderView(headerView);
        listView.addHeaderView(nodeView);
        listView.setOnItemClickListener(new SpecialProgramItemClickListener(this));
        loadDetail("get");

        ProgramListScrollListener listener = new ProgramListScrollListener(this);
        attachQuickReturnListener(listView, listener);
        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Empties the model's resource list and drops the model.
        if (special != null) {
            if (special.getResourceList() != null)
                special.getResourceList().clear();
            special = null;
        }

        sCurrentId = -1;
        handler.removeMessages(99);
        unregisterReceiver(reloadUserReceiver);
        unregisterReceiver(addDownloadReceiver);
        unregisterReceiver(playerFavReceiver);
        // Cancels pending requests sent under the shared tag string.
        FMApplication.getInstance().cancelRequests("SpecialDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics session started in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Hides the container again and redraws rows to pick up changes made while away.
        hideContainer();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDownloadAdded() {
        // Redraws rows after a download is queued.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

}
