/*
 * Shows another user's profile: a stretchable header with a pager of profile and intro panels,
 * counts, a follow button and a list of that user's audio. onCreate closes the screen when the
 * target user id is missing or belongs to the current user. Otherwise it builds three list
 * headers, registers three broadcast receivers and starts three requests: profile info, albums
 * (type "1", albumPage) and audio (type "2", programPage). Helper listener classes receive each
 * response with this activity and call back into methods such as updateProfile. All requests share
 * one tag so onDestroy can cancel them. Touch and scroll callbacks stretch the header and settle
 * it back on release.
 */
package com.tortemex.discovery.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.gesture.CornerTransform;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tortemex.discovery.view.DrawableCenterTextView;
import com.tortemex.discovery.view.HeaderScroller;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;
import org.quanqi.circularprogress.CircularProgressView;

public class OtherPersonalPageActivity extends TouchEventBaseActivity implements AdapterView.OnItemClickListener, OnLoadMoreListener {

    /**
     * Static, so it outlives the instance; onDestroy resets it to -1.
     */
    static int lastUserId = -1;
    DrawableCenterTextView followButton;
    boolean isFollowing;
    boolean isLoadingMore;
    CircularProgressView progressView;
    LoadMoreListView listView;
    View headerView;
    HeaderScroller headerStretcher;
    ViewPager bannerPager;
    TextView introText;
    ImageView bgImageLeft;
    ImageView bgImageRight;
    ImageView expandIcon;
    private ImageView cronIcon;
    private TextView statLeft;
    private TextView statCenter;
    private TextView statRight;
    RelativeLayout popupLayout;
    /**
     * Width limit for one line of intro text. It stays -1 until something measures it, and
     * updateProfile skips the expand check while it is -1.
     */
    int introWidthLimit;
    /**
     * Pixel width of the whole intro as one line, measured in updateProfile; it is -1 until then.
     */
    int introTextWidth;
    private Program program;
    private AbsListView.OnScrollListener scrollListener;
    private RelativeLayout followHeader;
    private RelativeLayout introHeader;
    RecyclerView recentList;
    private RoundedImageView avatarView;
    private ImageView vipIcon;
    int pageCount;
    String targetUserId;
    int fansCount;
    boolean needsFollowRefresh;
    private ImageView backgroundImage;
    private TextView introTextTop;
    private ReLoadUserActionReceiver reloadReceiver;
    private AddDownloadReceiver addDownloadReceiver;
    private RecordV recordInfo;
    private PlaybackStateReceiver playerReceiver;
    private View topBar;
    private TextView nicknameText;
    private TextView followCountText;
    TextView fansText;
    private TextView albumCountText;
    private TextView programCountText;
    private RelativeLayout headerContainer;
    private ImageView closeIcon;
    private View titleBar;
    private View statsBar;
    private View recommendHeader;
    int totalAudios;
    ProgramAdapter adapterHelper;
    AudioListAdapter listAdapter;
    EmptyAlbumAdapter recordAdapter;
    /**
     * Page counters kept apart so that paging albums and paging audio do not disturb each other.
     */
    int listOffset;
    int albumPage = 1;
    int programPage = 1;
    /**
     * Doubles as the 0–255 alpha of the title bar, top bar and title text, so 0 means they are
     * fully transparent.
     */
    private int scrollY = 0;
    private int initialPage = 1;
    private String defaultRelation = "1";
    /**
     * Pages of the header pager in order: the follow panel first, then the intro panel.
     */
    private final ArrayList<RelativeLayout> headers = new ArrayList<>();
    final ArrayList<Program> programs = new ArrayList<>();
    final ArrayList<DemandAudio> audios = new ArrayList<>();
    private final OtherPersonalPageAnimationHandler handler = new OtherPersonalPageAnimationHandler(this);

    /**
     * Requests the target user's albums (type "1") for page albumPage; ProgramListResponseListener
     * handles the result.
     */
    final void bindPlayService() {
        ApiRequests.requestMyPublish(new ProgramListResponseListener(this), new ProgramErrorListener(this), "OterPersonalPageActivity", UserHelper.getUserId(), targetUserId, String.valueOf(albumPage), "1");
    }

    final void getPlayer() {
        programs.clear();
        Program recent = new Program();
        recent.setId(-1);
    }


    /**
     * Queues the audio for download rather than playing it. When a mobile-data warning is needed,
     * the dialog listener keeps the audio so the download can go on after the user confirms.
     * Otherwise the program logo is attached and a toast is shown only if DownloadManager accepted
     * the item.
     */
    void playAudio(DemandAudio audio) {
        audio.setDownloadLogo(null);
        if (needMobileDownloadTip()) {
            showDownloadDialog(new OtherPersonalPageDownloadDialogListener(this, audio));
        } else {
            attachProgramLogo(audio);
            boolean ok = DownloadManager.addDownload(this, audio, " desc");
            if (ok)
                ToastUtils.showToastResource(FMApplication.getInstance(), R.string.hint_added_to_download);
        }
    }

    /**
     * Picks the program's 100x100 image, falls back to its program logo, and stores "" when both
     * are missing. When no program is set, the audio's logo is left unchanged.
     */
    void attachProgramLogo(DemandAudio audio) {
        if (program != null) {
            String logo = program.getImg100_100();
            if (TextUtils.isEmpty(logo)) {
                logo = program.getProgramLogo();
            }
            audio.setProgramLogo(logo == null ? "" : logo);
        }
    }

    /**
     * Reads an optional RecordV under "key_recordv"; a missing intent or bundle leaves recordInfo
     * as it was, and onCreate then fills in a default.
     */
    private void readRecordFromIntent(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                recordInfo = bundle.getParcelable("key_recordv");
            }
        }
    }


    /**
     * The value is used as an alpha directly, so callers should pass 0–255: 0 hides the bar
     * backgrounds and 255 makes them opaque, with the title text in white at the same alpha.
     */
    void setTitleAlpha(int scrollY) {
        this.scrollY = scrollY;
        this.titleBar.getBackground().setAlpha(this.scrollY);
        this.topBar.getBackground().setAlpha(this.scrollY);
        if (titleText != null) {
            titleText.setTextColor(Color.argb(this.scrollY, 255, 255, 255));
        }
    }

    /**
     * Sends a follow-status change for targetUserId. onResume passes "1" when the button is not
     * showing the followed state and "2" when it is.
     */
    final void followUser(String relType) {
        OtherPersonalPageFollowListener listener = new OtherPersonalPageFollowListener(this);
        OtherPersonalPageSilentErrorListener error = new OtherPersonalPageSilentErrorListener(this);
        ApiRequests.requestFollowStatus(listener, error, "OterPersonalPageActivity", UserHelper.getUserId(), this.targetUserId, relType);
    }

    /**
     * Fills the profile views from the user-page JSON. optString gives "" for missing keys, so
     * absent fields show as empty text after their labels. Any exception aborts the rest of the
     * method after printing, which can leave some views with old values.
     */
    final void updateProfile(String result) {
        try {
            JSONObject json = new JSONObject(result);
            final String nickname = json.optString("nickName");
            String followNum = json.optString("followNum");
            String isCron = json.optString("isCron");
            // isCron values 5, 6 and 7 each select their own badge; any other value hides the
            // badge.
            if ("5".equals(isCron)) {
                cronIcon.setVisibility(View.VISIBLE);
                cronIcon.setImageResource(R.drawable.ic_department);
            } else if ("6".equals(isCron)) {
                cronIcon.setVisibility(View.VISIBLE);
                cronIcon.setImageResource(R.drawable.ic_anchor_child);
            } else if ("7".equals(isCron)) {
                cronIcon.setVisibility(View.VISIBLE);
                cronIcon.setImageResource(R.drawable.ic_anchor_mine);
            } else {
                cronIcon.setVisibility(View.GONE);
            }
            followCountText.setText("关注 " + followNum);

            String fansNum = json.optString("fansNum");

            // A non-numeric count, including "" for a missing key, makes Integer.valueOf throw, so
            // fansCount becomes -1 while the raw text is still shown.
            try {
                fansCount = Integer.valueOf(fansNum);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                fansCount = -1;
            }
            fansText.setText("粉丝 " + fansNum);

            // Click handlers are recreated with the nickname from this response, so they open
            // lists titled for this user.
            followCountText.setOnClickListener(new OtherPersonalPageFollowersClickListener(this, nickname));
            fansText.setOnClickListener(new OtherPersonalPageFansClickListener(this, nickname));
            final String avatarUrl = json.optString("headImgUrl");
            final String backgroundUrl = json.optString("userBackgroundUrl");

            if (json.optString("userIntro") != null && json.optString("userIntro").length() > 0) {
                introText.setText(json.optString("userIntro"));
                // Measures the intro as one line in pixels. The expand check below compares this
                // width with three line widths.
                introTextWidth = (int) introText.getPaint().measureText(json.optString("userIntro"));
                introTextTop.setText(json.optString("userIntro"));

            } else {
                introText.setText("这家伙很懒什么也没留下...");

            }
            albumCountText.setText("专辑 " + json.optString("subscribesNum"));

            programCountText.setText("节目 " + json.optString("collectionNum"));
            String relationType = json.optString("relationType");
            // relationType "1" or "3" shows the followed style ("已关注") and sets isFollowing; any
            // other value shows the follow style. onResume relies on this exact button text.
            if (relationType.equals("1") || relationType.equals("3")) {
                followButton.setBackgroundResource(R.drawable.bg_following_button);
                followButton.setText("已关注");
                Drawable d = getResources().getDrawable(R.drawable.btn_following_icon);
                assert d != null;
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                followButton.setCompoundDrawables(d, null, null, null);
                isFollowing = true;
            } else {
                followButton.setBackgroundResource(R.drawable.bg_follow_button);
                followButton.setText("关注");
                Drawable d = getResources().getDrawable(R.drawable.add);
                assert d != null;
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                followButton.setCompoundDrawables(d, null, null, null);
                isFollowing = false;
            }
            // Only the vertical padding is converted from dp (3dp); the left and right values of
            // 10 and 3 are raw pixels.
            int padding = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getApplicationContext(), 3);
            followButton.setPadding(10, padding, 3, padding);

            if (TextUtils.isEmpty(avatarUrl)) {
                // CornerTransform is scaled against a 640px-wide design, so on a 1080px screen the
                // factor is 1080/640 = 1.6875.
                Picasso.with(this).load(R.drawable.bg_avatar_large).transform(new CornerTransform(screenWidth / 640f)).into(avatarView);

            } else {
                Picasso.with(this).load(avatarUrl).error(R.drawable.bg_avatar_large).transform(new CornerTransform(screenWidth / 640f)).into(avatarView);

            }
            if (TextUtils.isEmpty(backgroundUrl)) {
                Picasso.with(this).load(R.drawable.bg_avatar_large).transform(new CornerTransform(screenWidth / 640f)).into(backgroundImage);
            } else {
                Picasso.with(this).load(backgroundUrl).error(R.drawable.bg_avatar_large).transform(new CornerTransform(screenWidth / 640f)).into(backgroundImage);
            }
            if (json.optString("isVip").equals("1")) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }

            nicknameText.setText(nickname);

            titleText.setText(nickname);
            // Posting the runnable lets it run after layout, when introText has a real width.
            introText.post(new OtherPersonalPageWidthRunnable(this));
            // The expand icon appears only when the intro would need more than three lines. For
            // example, with introWidthLimit 300 and introTextWidth 1000, 1000 > 900, so the icon
            // shows. While the limit is still -1 the check is skipped.
            if (introWidthLimit != -1 && introTextWidth > introWidthLimit * 3) {
                expandIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the target user's profile; OtherPersonalPageInfoListener receives the JSON.
     */
    private void bindViews() {
        OtherPersonalPageInfoListener listener = new OtherPersonalPageInfoListener(this);
        OtherPersonalPageLoadErrorListener error = new OtherPersonalPageLoadErrorListener(this);
        ApiRequests.requestUserPage(listener, error, "OterPersonalPageActivity", UserHelper.getUserId(), this.targetUserId);
    }

    /**
     * Requests the user's audio (type "2") for page programPage; onLoadMore calls this again to
     * get further pages.
     */
    private void getActivePlayList() {
        OtherPersonalPageResourceListener jsonListener = new OtherPersonalPageResourceListener(this);
        OtherPersonalPageLoadFailListener errorListener = new OtherPersonalPageLoadFailListener(this);
        ApiRequests.requestMyPublish(jsonListener, errorListener, "OterPersonalPageActivity", UserHelper.getUserId(), targetUserId, String.valueOf(programPage), "2");
    }


    @Override
    public void onPlayerStatusChanged(int state) {
        // Redraws list rows so each row's playback state matches the player.
        super.onPlayerStatusChanged(state);
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onScrollProgress(float scroll) {
        // Stretching happens only when the header is at the very top of the list; otherwise
        // ordinary list scrolling takes over.
        if (headerView.getTop() == 0) {
            // A downward pull gives a negative scroll, so -scroll grows the header, up to a height
            // of one screen width.
            if (headerStretcher.getOffset() < screenWidth) {
                headerStretcher.scrollBy((int) (-scroll));
            }
            int tran = (int) (-scroll);
            if (bannerPager.getHeight() < screenWidth) {
                bannerPager.setPadding(0, bannerPager.getPaddingTop() + tran, 0, 0);
            }
        }
    }

    @Override
    protected void onScroll2(float scroll) {
        // 0.65 × screenWidth is the header's resting size, for example 702px on a 1080px screen.
        // Above it, scrolling first shrinks the header back; at or below it, the pager padding is
        // cleared.
        if (headerStretcher.getOffset() > screenWidth * 0.65f) {
            headerView.setTop(0);

            headerStretcher.scrollBy((int) -scroll);
            bannerPager.setPadding(0, bannerPager.getPaddingTop() - (int) scroll, 0, 0);
        } else {
            bannerPager.setPadding(0, 0, 0, 0);
        }
    }


    /**
     * Overridden with an empty body, so nothing happens on this screen when a status bar style is
     * asked for.
     */
    @Override
    protected void applyStatusBarStyle(boolean state) {
    }

    @Override
    protected void onTouchUp() {
        // Padding added while dragging is dropped at once, and the animations below bring the
        // header back to its resting size.
        bannerPager.setPadding(0, 0, 0, 0);
        if (headerStretcher.getOffset() > (int) (screenWidth * 0.65f)) {
            // When the header was pulled past its resting size, it animates from the current
            // offset back to 0.65 × screenWidth over 200 ms; the update listener applies each
            // value.
            ValueAnimator va = ValueAnimator.ofFloat(headerStretcher.getOffset(), (int) (screenWidth * 0.65f));
            va.addUpdateListener(new OtherPersonalPageAlphaListener(this));
            va.setDuration(200).start();
            if (bannerPager != null) {
                ValueAnimator vb = ValueAnimator.ofFloat(bannerPager.getHeight(), (int) (screenWidth * 0.65f));
                vb.addUpdateListener(new OtherPersonalPageHeaderPaddingListener(this));
                vb.setDuration(200).start();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for more only while the server's total exceeds the audio loaded so far; otherwise
        // the list footer is set to its no-more state.
        if (totalAudios > 0 && audios != null && totalAudios > audios.size()) {
            getActivePlayList();
        } else {
            listView.setNoMoreToLoad();
        }
    }

    @Override
    protected void onFavoriteReload() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens MyProgramActivity with from = 1 so that it lists the programs published by
     * targetUserId.
     */
    public void moreClick(View view) {
        StatReporter.onEvent("Oth_album");

        Intent mIntent = new Intent(this, MyProgramActivity.class);

        mIntent.putExtra("userId", targetUserId);
        mIntent.putExtra("from", 1);
        startActivity(mIntent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the intro popup, if it is open, and leaves the screen only on the next
        // press.
        if (popupLayout.getVisibility() == View.VISIBLE) {
            popupLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // On KitKat and later the status bar is translucent, so topBar (hidden below KitKat) fills
        // the area behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_other_personal_page);

        // -1 marks both widths as not yet measured, for the check in updateProfile.
        introWidthLimit = -1;
        introTextWidth = -1;

        // All three receivers are registered before the user id check, so onDestroy's unregister
        // calls find them registered even when the screen finishes at once.
        reloadReceiver = new ReLoadUserActionReceiver(this);
        IntentFilter filter = new IntentFilter("action_reload_favorite");
        registerReceiver(reloadReceiver, filter);

        addDownloadReceiver = new AddDownloadReceiver(this);
        IntentFilter downloadFilter = new IntentFilter("action_add_download");
        registerReceiver(addDownloadReceiver, downloadFilter);

        playerReceiver = new PlaybackStateReceiver(this);
        IntentFilter playerFilter = new IntentFilter();
        playerFilter.addAction("discovery_action_player_fav_command");
        playerFilter.addAction("update_finish");
        registerReceiver(playerReceiver, playerFilter);

        hideContainer();

        Intent intent = getIntent();
        targetUserId = intent.getStringExtra("key_target_userid");


        // A missing id, or the current user's own id, closes the screen at once and skips all view
        // setup and requests.
        if (targetUserId == null || targetUserId.equals("")) {
            finish();
        } else if (targetUserId.equals(UserHelper.getUserId())) {
            finish();
        } else {


            closeButton = (ImageView) findViewById(R.id.close_button);
            closeButton.setOnClickListener(new OtherPersonalPageBackListener(this));
            titleText = (TextView) findViewById(R.id.title_text);
            topBar = findViewById(R.id.j_bar);
            (topBar.getBackground()).setAlpha(scrollY);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                topBar.setVisibility(View.GONE);
            }
            refreshButton = (ImageView) findViewById(R.id.refresh_button);
            refreshButton.setVisibility(View.INVISIBLE);
            titleBar = findViewById(R.id.title_bar);
            titleBar.setBackgroundColor(getResources().getColor(R.color.translucent_white));
            // Both bars start at alpha scrollY, which is 0, so they are transparent until
            // setTitleAlpha raises it.
            titleBar.getBackground().setAlpha(scrollY);
            titleText.setTextColor(Color.argb(scrollY, 255, 255, 255));
            statsBar = findViewById(R.id.stat_bar);

            readRecordFromIntent(intent);
            if (recordInfo == null) {
                recordInfo = new RecordV();
                recordInfo.setPtype("ra");
                recordInfo.setType("other");
                recordInfo.setVid1("other");
                recordInfo.setVid2("personal");
            }

            progressView = (CircularProgressView) findViewById(R.id.rotate_loading_progress);
            progressView.setVisibility(View.VISIBLE);
            listView = (LoadMoreListView) findViewById(R.id.listview);
            listView.setOnLoadMoreListener(this);
            headerView = LayoutInflater.from(this).inflate(R.layout.personal_page_head_item, null);
            headerView.setTag("header1");
            backgroundImage = (ImageView) headerView.findViewById(R.id.background_image);
            bannerPager = (ViewPager) headerView.findViewById(R.id.pager);
            headerContainer = (RelativeLayout) headerView.findViewById(R.id.header);
            RelativeLayout alphaView = (RelativeLayout) findViewById(R.id.alpha_view);
            alphaView.setBackgroundColor(0xFFECECEC);
            bgImageLeft = (ImageView) headerView.findViewById(R.id.left);
            bgImageRight = (ImageView) headerView.findViewById(R.id.right);
            statLeft = (TextView) statsBar.findViewById(R.id.stat_left);
            statCenter = (TextView) statsBar.findViewById(R.id.stat_center);
            statRight = (TextView) statsBar.findViewById(R.id.stat_right);
            // The header can stretch between its resting height (0.65 × screenWidth) and
            // screenWidth, and starts at rest.
            headerStretcher = new HeaderScroller(headerContainer, screenWidth, (int) (screenWidth * 0.65f));
            headerStretcher.setOffset((int) (screenWidth * 0.65));
            // Header order fixes list positions: headerView is 0, the stats layout is 1 and
            // recommendHeader is 2. onItemClick subtracts 3 to get audio indices.
            listView.addHeaderView(headerView);

            followHeader = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.h_followpager_fragment, null);
            (followHeader.getBackground()).setAlpha(0);
            avatarView = (RoundedImageView) followHeader.findViewById(R.id.avatar);
            vipIcon = (ImageView) followHeader.findViewById(R.id.iv_vip);
            cronIcon = (ImageView) followHeader.findViewById(R.id.iv_cron);
            followButton = (DrawableCenterTextView) followHeader.findViewById(R.id.follow_button);
            followButton.setOnClickListener(new OtherPersonalPageFollowClickListener(this));
            nicknameText = (TextView) followHeader.findViewById(R.id.nickname);
            followCountText = (TextView) followHeader.findViewById(R.id.follower_count);
            fansText = (TextView) followHeader.findViewById(R.id.fans_text);
            introHeader = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.h_header_fragment, null);

            View layout = LayoutInflater.from(this).inflate(R.layout.layout_att_sub_hit, null);
            listView.addHeaderView(layout);
            // The pager shows these panels in this order, the follow panel first.
            headers.add(followHeader);
            headers.add(introHeader);


            listAdapter = new AudioListAdapter(this, this);
            listView.setAdapter(this.listAdapter);

            this.recommendHeader = LayoutInflater.from(this).inflate(R.layout.list_item_recommend_header, null);
            listView.addHeaderView(recommendHeader);
            listView.setOnItemClickListener(this);
            recentList = (RecyclerView) this.recommendHeader.findViewById(R.id.recent_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recentList.setLayoutManager(manager);


            albumCountText = (TextView) layout.findViewById(R.id.album_count);
            programCountText = (TextView) layout.findViewById(R.id.hit_program_count);

            introText = (TextView) introHeader.findViewById(R.id.intro_text);
            introTextTop = (TextView) findViewById(R.id.intro_text_top);
            popupLayout = (RelativeLayout) findViewById(R.id.popup_layout);

            expandIcon = (ImageView) introHeader.findViewById(R.id.expand_icon);
            closeIcon = (ImageView) findViewById(R.id.close_icon);


            expandIcon.setOnClickListener(new ToggleViewClickListener(this));
            closeIcon.setOnClickListener(new HideViewClickListener(this));
            popupLayout.setOnClickListener(new HideViewOnClickListener(this));
            introText.getViewTreeObserver().addOnPreDrawListener(new WidthPreDrawListener(this));
            ((RelativeLayout) layout.findViewById(R.id.subscribe_item)).setOnClickListener(new SubscribeClickListener(this));
            ((RelativeLayout) layout.findViewById(R.id.favorite_item)).setOnClickListener(new FavoriteClickListener(this));


            // These assignments replace the click listeners set just above, so the listeners set
            // here are the ones in effect.
            expandIcon = (ImageView) introHeader.findViewById(R.id.expand_icon);
            closeIcon = (ImageView) findViewById(R.id.close_icon);

            expandIcon.setOnClickListener(new ToggleViewVisibilityClickListener(this));
            closeIcon.setOnClickListener(new OtherPersonalPageHideListener(this));
            popupLayout.setOnClickListener(new OtherPersonalPageDismissListener(this));


            PagerViewAdapter adapter = new PagerViewAdapter(this, headers);
            bannerPager.setAdapter(adapter);
            bannerPager.setOnPageChangeListener(new OtherPersonalPageTabListener(this));

            scrollListener = new OtherPersonalPageScrollListener(this);

            attachQuickReturnListener(listView, scrollListener);

            Picasso.with(this).load(R.drawable.bg_avatar_large).transform(new CornerTransform(screenWidth / 640f)).into(backgroundImage);

            // Profile, albums and audio are requested one after another without waiting; each
            // response is handled on its own.
            bindViews();
            bindPlayService();
            getActivePlayList();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the three registrations in onCreate. Pending requests under the shared tag are
        // cancelled so no response reaches this activity after it is gone.
        unregisterReceiver(reloadReceiver);

        unregisterReceiver(addDownloadReceiver);
        unregisterReceiver(playerReceiver);
        FMApplication.getInstance().cancelRequests("OterPersonalPageActivity");
        if (audios != null) {
            audios.clear();
        }
        if (headers != null) {
            headers.clear();
        }
        lastUserId = -1;
        // Passing null removes all pending callbacks and messages of the animation handler.
        handler.removeCallbacksAndMessages(null);
        followHeader = null;
        introHeader = null;
        scrollListener = null;
        adapterHelper = null;
        popupLayout = null;
        statRight = null;
        statCenter = null;
        statLeft = null;
        closeIcon = null;
        expandIcon = null;
        bgImageRight = null;
        bgImageLeft = null;
        introTextTop = null;
        introText = null;
        bannerPager = null;
        headerStretcher = null;
        headerContainer = null;
        backgroundImage = null;
        headerView = null;
        listView = null;
        progressView = null;
        statsBar = null;
        titleBar = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // positions 0-2 are the list headers
        if (i == 0 || i == 1 || i == 2 || i >= audios.size() + 3 || audios.size() <= 0) return;
        // audios2 is a fresh list, so the playlist keeps its own order even if audios changes
        // later.
        final ArrayList<Audio> audios2 = new ArrayList<>();
        PlayList playlist;
        // When playOrder is 2, the playlist is the reverse of the list on screen, and the start
        // index is found by identity. For example, with 4 audios, tapping position 4 picks index
        // 1. In the reversed list [3,2,1,0] that item is at index 2.
        if (this.program != null && this.program.getPlayOrder() == 2) {
            DemandAudio audio = this.audios.get(i - 3);
            for (int j = audios.size() - 1; j >= 0; j--) {
                audios2.add(audios.get(j));
            }
            playlist = new PlayList(1, audios2, audios2.indexOf(audio));
        } else {
            audios2.addAll(audios);
            // In normal order the start index is just the list position minus the three headers.
            playlist = new PlayList(1, audios2, i - 3);
        }
        playList(playlist, true, false, this.recordInfo);
        StatReporter.onEvent("Oth_playsound");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is redrawn on each resume so play and download states changed elsewhere show
        // up.
        MobclickAgent.onResume(this);
        hideContainer();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        // A pending follow change is sent again only once the user is logged in. The button text
        // decides the type: unfollow ("2") when it shows "已关注", otherwise follow ("1").
        if (needsFollowRefresh && UserHelper.isLoggedIn()) {
            if (followButton.getText().equals("已关注")) {
                followUser("2");
            } else {
                StatReporter.reportFollowPresenter("他人主页");
                followUser("1");
            }
        }
    }

    @Override
    public void onDownloadAdded() {
        // Redraws rows so newly queued downloads show their state.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
