/*
 * Shows one special as a scrolling list: a cover header that stretches and shrinks under touch, a
 * row with a resource count and a batch-download button, then one row per resource from
 * SpecialDetailAdapter. onCreate takes the special id from a deep-link URI or from the launching
 * intent, builds the header, requests page one with loadType "get", and registers three broadcast
 * receivers that onDestroy unregisters. loadSpecial parses each JSON page and either replaces the
 * model or appends the page's resources. onLoadMore raises pageNumber until the loaded count
 * reaches the reported total. The touch overrides move HeaderScroller, and applyScrollAlpha fades
 * the toolbar in as the header collapses.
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
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.gesture.CornerTransform;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.Special;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tortemex.discovery.view.ExpandableTextView;
import com.tortemex.discovery.view.HeaderScroller;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

public class SpecialDetailActivity extends TouchEventBaseActivity implements OnLoadMoreListener {

    /**
     * Static, so every instance shares it; onDestroy sets it back to -1.
     */
    static int sActiveIndex = -1;
    /**
     * Built in the constructor so the final field is set before any lifecycle call; onDestroy
     * removes its pending messages with what 99 so none arrive after teardown.
     */
    final SpecialDetailHandler handler;
    String specialId;
    /**
     * One-based page index sent as a string with each request; starts at 1 and only onLoadMore
     * increases it, right before a "more" request.
     */
    int pageNumber;
    /*
     * broadcast receivers
     */
    private BaseActivity.ReLoadUserActionReceiver reloadUserReceiver;
    private BaseActivity.AddDownloadReceiver addDownloadReceiver;
    private SpecialDetailReceiver playerFavReceiver;
    /**
     * True only when the screen was opened through a URI with an id; bindViews reads it once to
     * decide whether to open the main screen on exit.
     */
    private boolean fromOutside;
    /**
     * Built locally for deep links, otherwise taken from the intent extras and may stay null when
     * there are none.
     */
    RecordV record;
    /*
     * model data
     */
    Special special;
    /*
     * views
     */
    LoadMoreListView listView;
    /**
     * Cover header added as the first list header; onScrollProgress checks that its top is 0
     * before it moves the header.
     */
    View headerView;
    private View statusBar;
    private View toolbar;
    private View fullTitleBar;
    private ImageView coverImage5;
    /**
     * Offset starts at 65% of screenWidth, the resting height; the touch overrides push it toward
     * screenWidth and onTouchUp pulls it back.
     */
    HeaderScroller collapseHelper;
    private TextView resourceCountText;
    private ExpandableTextView descText;
    private TextView titleText4;
    /**
     * Null until the first page has been parsed, which is why every refresh callback checks it
     * first.
     */
    SpecialDetailAdapter adapter;
    boolean pendingReturn;
    /**
     * Cached alpha from 0 to 255 for the toolbar, status bar and title; 0 means the screen opens
     * with a fully transparent toolbar.
     */
    private int scrollAlpha;

    public SpecialDetailActivity() {
        pageNumber = 1;
        scrollAlpha = 0;
        handler = new SpecialDetailHandler(this);
    }

    /**
     * Sets an empty Program as the download logo before queuing. When needMobileDownloadTip says
     * so, the download waits on a confirmation dialog whose listener holds this audio. Otherwise
     * it is added at once, and the toast appears only if addDownload returns true.
     */
    void downloadAudio(DemandAudio audio) {
        audio.setDownloadLogo(new Program());
        if (needMobileDownloadTip())
            showDownloadDialog(new SpecialDetailDownloadConfirmListener(this, audio));
        else if (DownloadManager.addDownload(this, audio, " desc"))
            ToastUtils.showToastResource(FMApplication.getInstance(), R.string.toast_add_download);
    }

    /**
     * 加载专辑并更新界面
     *
     * @param json     json数据
     * @param loadType 加载类型,加载更多或重新加载
     */
    void loadSpecial(String json, String loadType) {
        // A "more" page only adds its resource list to the existing model, so the title, counts
        // and images below still come from the model already held. Any other loadType replaces the
        // whole model. onLoadMore only issues "more" once special is non-null.
        Special special = JsonUtils.fromJson(json, Special.class);
        if (loadType.equals("more"))
            this.special.getResourceList().addAll(special.getResourceList());
        else
            this.special = special;

        // The cover source falls back in order: the 640x640 image, then the android logo, then the
        // bundled default. Each path scales CornerTransform by screenWidth/640, e.g. 1080/640 =
        // 1.6875.
        String url;
        String androidLogo = this.special.getImg640_640();
        if (TextUtils.isEmpty(androidLogo)) {
            url = this.special.getAndroidLogo();
            if (TextUtils.isEmpty(url))
                Picasso.with(this).load(R.drawable.default_img_7).transform(new CornerTransform(((float) screenWidth / 640))).into(coverImage5);
            else
                Picasso.with(this).load(url).transform(new CornerTransform(((float) screenWidth / 640))).into(coverImage5);
        } else
            Picasso.with(this).load(androidLogo).transform(new CornerTransform(((float) screenWidth / 640))).into(coverImage5);

        // The same title goes to the fading toolbar title and the header title, and the same count
        // label goes to both the collapsed bar and the node row, so both states stay in sync.
        titleText.setText(this.special.getSpecialTitle());
        ((TextView) fullTitleBar.findViewById(R.id.txt_channel_title)).setText("节目 " + this.special.getResourceNum());
        resourceCountText.setText("节目 " + this.special.getResourceNum());
        titleText4.setText(this.special.getSpecialTitle());
        descText.setText(this.special.getSpecialDesc());

        // The first call attaches a new adapter. Later calls only notify, because the list already
        // holds the adapter and the model was updated on this activity.
        if (adapter == null) {
            adapter = new SpecialDetailAdapter(this, this);
            listView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    /**
     * Returns true only for a non-empty id query parameter. It then logs an "outside" page event,
     * takes the id and builds a fresh RecordV with fixed source tags. A null URI or an empty id
     * returns false and changes nothing, so onCreate falls back to the intent extras.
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
     * Takes the RecordV stored under key_recordv and stamps it with specialId, so specialId must
     * already be read from the intent; with no extras, record is left as it was.
     */
    private void readRecordFromIntent(Intent intent){
        Bundle bundle = intent.getExtras();
        if (bundle != null){
            record = bundle.getParcelable("key_recordv");
            assert record != null;
            record.setSpecialId(specialId);
        }
    }

    /**
     * Does nothing when the value is unchanged. One alpha drives the toolbar background, the
     * status bar background and the white title, e.g. 128 gives a half-transparent title. The
     * collapsed title bar shows only at exactly 255, and any lower value hides it.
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
     * Empty and without a super call, so the base class's status bar styling never runs on this
     * screen.
     */
    @Override
    protected void applyStatusBarStyle(boolean lightText) {

    }

    /**
     * Share link for the special. The id is sent as both sid and objId, type is "1", and the
     * platform and app version name are added; appendQueryParameter encodes each value.
     */
    final String buildShareUrl3(String specialId) {
        Uri.Builder builder = Uri.parse("http://diantai.tortemex.com/fmShare/subject.php?").buildUpon();
        builder.appendQueryParameter("sid", specialId);
        builder.appendQueryParameter("type", "1");
        builder.appendQueryParameter("pf", "android");
        builder.appendQueryParameter("v", DeviceUtils.getAppVersionName());
        builder.appendQueryParameter("objId", specialId);

        return builder.toString();
    }

    /**
     * Asks for page pageNumber of specialId under the tag "SpecialDetailActivity", the same tag
     * onDestroy cancels. Both listeners get loadType so the result can be appended or used as a
     * replacement.
     */
    private void loadDetail(String loadType) {
        ApiRequests.requestFavoriteList(new SpecialDetailResponseListener(this, loadType), new SpecialDetailErrorListener(this, loadType), "SpecialDetailActivity", specialId, String.valueOf(pageNumber));
    }

    /**
     * Exit path used by onBackPressed and passed to the back-button listener: it finishes this
     * screen and, for deep links, opens the main screen. Clearing fromOutside first means a second
     * call will not launch the main screen again.
     */
    final void bindViews() {
        finish();
        if (fromOutside) {
            fromOutside = false;
            ActivityLauncher.openMain(this);
        }
    }

    /**
     * Registers three receivers that onDestroy unregisters one by one, so this must run exactly
     * once per onCreate.
     */
    private void getActivePlayList() {
        reloadUserReceiver = new BaseActivity.ReLoadUserActionReceiver(this);
        IntentFilter reloadUserFilter = new IntentFilter("action_reload_favorite");
        registerReceiver(reloadUserReceiver, reloadUserFilter);

        addDownloadReceiver = new BaseActivity.AddDownloadReceiver(this);
        IntentFilter addDownloadFilter = new IntentFilter("action_add_download");
        registerReceiver(addDownloadReceiver, addDownloadFilter);

        playerFavReceiver = new SpecialDetailReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("discovery_action_player_fav_command");
        filter.addAction("update_finish");
        registerReceiver(playerFavReceiver, filter);
    }

    /**
     * Rows reflect player state, so each status change redraws them once a page has loaded.
     */
    @Override
    public void onPlayerStatusChanged(int state) {
        super.onPlayerStatusChanged(state);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Moves the header only while it is pinned at the top and not yet stretched to the full screen
     * width, passing the negated finger offset to collapseHelper.
     */
    @Override
    protected void onScrollProgress(float offset) {
        if (headerView.getTop() == 0 && collapseHelper.getOffset() < screenWidth)
            collapseHelper.scrollBy((int) -offset);
    }

    @Override
    protected void onScroll2(float offset) {
        // Shrinks only past 65% of the screen width, e.g. 702 px on a 1080 px screen.
        if (((float) collapseHelper.getOffset()) > (0.65f * (float) screenWidth)) {
            // Re-pins the header before shrinking, so the getTop() == 0 check in onScrollProgress
            // stays true.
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

    /**
     * On release, a header stretched past its resting 65% height springs back over 200 ms. For
     * example, at 1080 px an offset of 900 animates down to 702, and SpecialDetailAlphaListener
     * receives each frame.
     */
    @Override
    protected void onTouchUp() {
        int offset = (int) ((float) screenWidth * 0.65f);
        if (collapseHelper.getOffset() > offset) {
            ValueAnimator va = ValueAnimator.ofFloat(collapseHelper.getOffset(), offset);
            va.addUpdateListener(new SpecialDetailAlphaListener(this));
            va.setDuration(200).start();
        }
    }

    /**
     * Stops when there is no model, no list, or the loaded count has reached getResourceNum. For
     * example, a count of "25" with 25 rows loaded marks the list as finished. Otherwise it moves
     * to the next page and asks for it.
     */
    @Override
    public void onLoadMore() {
        if (special == null || special.getResourceList() == null
                || Integer.valueOf(special.getResourceNum()) <= special.getResourceList().size()) {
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

    /**
     * Skips super, so the default back behaviour is replaced by bindViews.
     */
    @Override
    public void onBackPressed() {
        bindViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar lets the header draw under it; before KitKat the status bar
        // view is hidden instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_channel_list);
        hideContainer();
        // A URI with an id takes priority over the "id" extra; only the extra path reads the
        // RecordV from the bundle.
        Intent intent = getIntent();
        if (parseOutsideUri(intent.getData())) {
            fromOutside = true;
        } else {
            specialId = intent.getStringExtra("id");
            readRecordFromIntent(intent);
        }

        listView = (LoadMoreListView) findViewById(R.id.listview);
        listView.setOnLoadMoreListener(this);

        // Inflated with no parent because the list adopts both as header views below.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_view_special_detail, null);
        View nodeView = LayoutInflater.from(this).inflate(R.layout.node_view_special_detail, null);

        titleText = (TextView) findViewById(R.id.txt_channel_left);

        statusBar = findViewById(R.id.channel_status_layout);
        toolbar = findViewById(R.id.channel_action_layout);
        // setBackgroundColor provides the drawable whose alpha is then set to the starting value
        // of 0; the status bar uses its layout background.
        toolbar.setBackgroundColor(getResources().getColor(R.color.feed_color_normal));
        toolbar.getBackground().setAlpha(scrollAlpha);
        statusBar.getBackground().setAlpha(scrollAlpha);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            statusBar.setVisibility(View.GONE);
        titleText.setTextColor(Color.argb(scrollAlpha, 255, 255, 255));

        fullTitleBar = findViewById(R.id.collapsed_title_bar);
        closeButton = (ImageView) findViewById(R.id.img_top_back);
        closeButton.setOnClickListener(new SpecialDetailClickListener(this));
        // The inherited refreshButton field holds the share icon on this screen.
        refreshButton = (ImageView) findViewById(R.id.img_top_share);
        refreshButton.setOnClickListener(new SpecialShareClickListener(this));

        coverImage5 = (ImageView) headerView.findViewById(R.id.coverImage);
        RelativeLayout collapseLayout = (RelativeLayout) headerView.findViewById(R.id.headerContent);
        resourceCountText = (TextView) nodeView.findViewById(R.id.txt_channel_title);
        descText = (ExpandableTextView) headerView.findViewById(R.id.txt_summary);
        titleText4 = (TextView) headerView.findViewById(R.id.txt_channel_left);
        fullTitleBar.findViewById(R.id.img_top_list_mode).setVisibility(View.GONE);

        // The header ranges up to screenWidth, with 65% as the resting size; at 1080 px this gives
        // 702, which is also the starting offset.
        collapseHelper = new HeaderScroller(collapseLayout, screenWidth, (int) ((float) screenWidth * 0.65f));
        collapseHelper.setOffset((int) ((float) screenWidth * 0.65f));

        TextView batchText = (TextView) nodeView.findViewById(R.id.txt_batch_operation);
        batchText.setOnClickListener(new SpecialBatchDownloadClickListener(this));
        TextView batchText2 = (TextView) fullTitleBar.findViewById(R.id.txt_batch_operation);
        batchText2.setOnClickListener(new SpecialBatchDownloadButtonListener(this));

        // The cover header goes first and the node row second, so these two take the first list
        // positions before any resource row.
        listView.addHeaderView(headerView);
        listView.addHeaderView(nodeView);
        listView.setOnItemClickListener(new SpecialDetailItemClickListener(this));

        // The first page is requested before the scroll listener and receivers are set up.
        loadDetail("get");

        SpecialDetailScrollListener listener = new SpecialDetailScrollListener(this);
        attachQuickReturnListener(listView, listener);
        getActivePlayList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Empties and drops the model so its resource list is not kept after the screen is gone.
        if (special != null) {
            if (special.getResourceList() != null)
                special.getResourceList().clear();
            special = null;
        }

        statusBar = null;
        sActiveIndex = -1;
        handler.removeMessages(99);
        unregisterReceiver(reloadUserReceiver);
        unregisterReceiver(addDownloadReceiver);
        unregisterReceiver(playerFavReceiver);
        // Cancels any requests still pending under this screen's tag so their listeners do not run
        // after teardown.
        FMApplication.getInstance().cancelRequests("SpecialDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume to close the analytics session for this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // hideContainer runs again on each resume, and the rows are redrawn to pick up changes
        // made while the screen was hidden.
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
        // Redraws rows so a newly queued download shows its state.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

}
