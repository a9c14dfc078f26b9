/*
 * Runs the on-demand audio player screen: it binds to AudioPlayService and reads playback state,
 * position, play list and current audio through that service's FMMediaPlayer, sending play-control
 * commands through AudioPlayController. A three-page ViewPager (play list, cover and seek bar,
 * recommendations) and a comment list are filled from ApiRequests calls whose listener objects
 * call back into this activity. Comments can be posted or sent as replies with an emoji panel, and
 * audio can be shared to Weibo, WeChat Moments and Qzone. onCreate registers five broadcast
 * receivers and EventBus, and onDestroy unregisters them, cancels tagged requests and unbinds the
 * service. While resumed, a progress runnable is posted on a static handler; onPause removes it.
 */
package com.tortemex.discovery.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.sync.CommentDao;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.event.CommentRefreshEvent;
import com.tortemex.discovery.event.PlayListRefreshEvent;
import com.tortemex.discovery.fragment.CommentCallback;
import com.tortemex.discovery.fragment.OnPopupItemClickListener;
import com.tortemex.discovery.fragment.PlayerPopupFragment;
import com.tortemex.discovery.fragment.PlayerTimerFragment;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.Comment;
import com.tortemex.discovery.model.Comments;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.LoadMoreHotplayAudio;
import com.tortemex.discovery.model.LoadMoreRecommendAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.CommentFMUser;
import com.tortemex.discovery.model.httpModel.Twy;
import com.tortemex.discovery.notification.PlayerNotification;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.NetworkUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.Switches;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.tortemex.discovery.view.RoundedImageView;
import com.tortemex.discovery.view.ViewsPagerAdapter;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.squareup.picasso.Picasso;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放页
 */
public class PlayerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        PlatformActionListener, OnPopupItemClickListener, CommentCallback, OnLoadMoreListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconGridFragment.OnEmojiconLongClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * Request code for every LoginActivity launch here. onActivityResult matches it, and on
     * RESULT_OK reopens the comment input for the current audio.
     */
    private static final int REQUEST_LOGIN = 1;

    /**
     * Static, so all instances share one handler. onPause and onDestroy call
     * removeCallbacksAndMessages(null) on it, which drops every pending post, including the
     * progress runnable from scheduleRefresh.
     */
    final static Handler mainHandler = new Handler();

    private TextView titleView;
    TextView currentTimeView;
    private TextView durationView;
    TextView remainingTimeView;
    private ImageView playPauseButton;
    private SeekBar progressSeekBar;
    private ImageView downloadButton;
    private ImageView favoriteButton;
    private ImageView moreButton;
    FrameLayout fragmentContainer;
    private ViewPager viewPager;
    private ImageView indicatorLeft;
    private ImageView indicatorCenter;
    private ImageView indicatorRight;

    private LinearLayout commentInputLayout;
    private LinearLayout emojiContainer;
    ImageView emojiToggle;
    ImageView wechatButton;
    ImageView weiboButton;
    ImageView qqButton;
    private TextView commentCountView;

    private View footerView;
    private LinearLayout timerContainer;
    LinearLayout bottomBar;
    private EmojiconEditText commentInput;
    private RelativeLayout listHeaderLayout;
    RoundedImageView avatarView1;
    RoundedImageView avatarView2;
    RoundedImageView avatarView3;

    private ImageView loadingIcon;

    LoadMoreListView playListView;
    LoadMoreListView recommendListView;
    LoadMoreListView mainListView;
    TextView compereView;
    TextView programNameView;

    /**
     * The audio that comments and shares target. favoriteAudio and onActivityResult set it. The
     * shareTo* methods and the comment button read it without a fallback, so it must be set before
     * they run.
     */
    Audio currentAudio;
    /**
     * Compared with the audio's program id in loadProgramInfo to decide whether program info must
     * be fetched again.
     */
    int currentProgramId;
    /**
     * 1-based comment page index. loadCommentPage resets it to 1 for any type other than "more"
     * and increments it for "more". Its value before that update decides whether recommendations
     * are also requested.
     */
    int commentPage = 1;

    /**
     * Cached program details. loadProgram skips its request when this program's id matches the
     * audio's program id. loadCover, bindProgramHeader and loadProgramImage prefer its images and
     * names over the audio's.
     */
    Program program;
    PlayListAdapter playListAdapter;
    /**
     * Last comment result. Null means nothing is loaded. onLoadMore compares its total count with
     * the loaded list size to decide whether another page exists.
     */
    Comments comments;
    /**
     * Passed to the service when starting playback. loadMoreComments reads its tab name, search
     * flag, special id and load-more objects to choose how the play list is paged.
     */
    RecordV playRecord;
    /**
     * Comments stored through CommentDao for the current comment URL. They are read before each
     * comment request so that mergeLocalComments can put the unmatched ones in front of the
     * server's list.
     */
    List<Comment> localComments;
    final CommentAdapter commentsAdapter = new CommentAdapter(PlayerActivity.this);
    RoundedImageView programImage;
    private ImageView subscribeButton;
    ImageView backgroundCover;
    private CoverBitmapCallback coverCallback;
    ImageView coverImage;
    View listHeaderView;
    RelativeLayout recommendHeaderLayout;
    ImageView recommendHeaderImage;
    View commentHeaderView;
    private View commentHeaderAction;
    TextView commentCountTextView;
    Animation rotateAnimation;
    private Runnable refreshRunnable;
    private ImageView playerAdImage;
    private ImageView playerAdClose;
    ArrayList<Program> recommendPrograms = null;

    public AudioPlayService audioService;
    /**
     * Used by bindPlayService and unbound in onDestroy, which then sets it to null, so binding is
     * only possible before destroy.
     */
    private ServiceConnection serviceConnection = new PlaybackServiceConnection(PlayerActivity.this);
    /**
     * Registered for "exit_timer". refreshState also calls a new instance directly, with a null
     * intent, to update the timer display immediately.
     */
    private DownloadSizeReceiver exitTimerReceiver;

    private PopupWindow morePopupWindow;
    private ImageView morePopupImage;

    private Comment replyTarget;
    private boolean commentInputVisible;
    private Platform sinaPlatform;
    private Platform wechatMomentsPlatform;
    private WifiChangeBroadCast wifiChangeReceiver;
    private Tencent tencent;
    private QzoneShare qzoneShare;

    /**
     * Set with videoEntry by showVideoEntry and cleared by hideVideoButton. It is passed to the
     * more-popup fragment, and videoEntry drives the popup's watch-video item.
     */
    private boolean hasVideoEntry;
    private Twy.DataEntity videoEntry;
    private ImageView videoButton;

    /**
     * finishOnExit is set when a deep link starts playback, and fromPush is set from the "push"
     * extra. Either flag makes exitActivity open the main tab once and then clears it.
     */
    boolean pendingLoad;
    boolean loadingComments;
    private boolean finishOnExit;
    private boolean fromPush;

    /**
     * Page indices match the insertion order in createPageViews: play list 0, player 1,
     * recommendations 2. initViews starts on page 1.
     */
    private static final int PAGE_MAIN_LIST = 1;
    private static final int PAGE_PLAY_LIST = 0;
    private static final int PAGE_RECOMMEND_LIST = 2;

    private BaseActivity.PlayStatusReceiver playStatusReceiver;
    private BaseActivity.ReLoadUserActionReceiver reloadUserReceiver;
    private PlayerUpdateReceiver updateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Reads the push flag before anything else so that exitActivity sees it even if the screen
        // closes early.
        readPushExtra(intent);
        setContentView(R.layout.activity_player);
        // initViews must run before initShareSdk, which sets backgrounds and tags on the share
        // buttons looked up there. It also creates playerAdImage and playerAdClose, which
        // requestPlayerAd uses at the end of onCreate.
        initViews();
        refreshState();
        registerReceivers();
        initShareSdk();

        // 上报打开播放页面的情况
        StatReporter.onEvent("Player_PV");

        // A data URI with a non-empty "id" query parameter starts a resource request, and binding
        // is skipped here. Otherwise the service is bound straight away. The listeners get
        // firstLaunch=true.
        if (handleDeepLink(intent.getData(), true)) {
            finishOnExit = true;
        } else {
            bindPlayService();
        }
        EventBus.getDefault().register(this);

        // playerAdImage and playerAdClose come from addPlayerPage, so this call depends on
        // createPageViews having run in initViews.
        requestPlayerAd(playerAdImage, playerAdClose);
    }

    private void initViews() {
        StatReporter.onEvent("NP_display");
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_rotate);
        // Host for the emoji keyboard. Its visibility is the state that onClick, onKeyDown and
        // onBackPressed test to decide whether the emoji panel is open.
        fragmentContainer = (FrameLayout) findViewById(R.id.emojicons);
        findViewById(R.id.close_container).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        ((RelativeLayout) findViewById(R.id.rl_title_area)).setBackgroundColor(getResources().getColor(R.color.theme_red));
        mainListView = (LoadMoreListView) findViewById(R.id.content_list);
        commentInputLayout = (LinearLayout) findViewById(R.id.comment_lay);
        timerContainer = (LinearLayout) findViewById(R.id.action_timer);
        commentCountView = (TextView) findViewById(R.id.commentnum);
        emojiToggle = (ImageView) findViewById(R.id.switch_emoji);
        emojiToggle.setOnClickListener(this);
        ((Button) findViewById(R.id.comment_confirm_button)).setOnClickListener(this);
        commentInput = (EmojiconEditText) findViewById(R.id.et_comment_content);
        emojiContainer = (LinearLayout) findViewById(R.id.shareto);
        wechatButton = (ImageView) findViewById(R.id.sharetoweixin);
        weiboButton = (ImageView) findViewById(R.id.sharetoweibo);
        qqButton = (ImageView) findViewById(R.id.sharetoqq);
        bottomBar = (LinearLayout) findViewById(R.id.audioplayer_bottom);
        ((ImageView) findViewById(R.id.action_share)).setOnClickListener(this);
        downloadButton = (ImageView) findViewById(R.id.iv_download);
        showView(downloadButton);
        ImageView commentButton = (ImageView) findViewById(R.id.action_comment);
        remainingTimeView = (TextView) findViewById(R.id.txt_exit_at_time);
        remainingTimeView.setVisibility(View.GONE);
        commentButton.setOnClickListener(this);
        favoriteButton = (ImageView) findViewById(R.id.iv_favorite);
        favoriteButton.setOnClickListener(this);
        moreButton = (ImageView) findViewById(R.id.action_more);
        moreButton.setOnClickListener(this);
        timerContainer.setOnClickListener(this);

        // The header holding the pager, controls and program row. It is only handed to
        // HeaderViewInitializer through mainListView's pre-draw listener below.
        View playerView = getLayoutInflater().inflate(R.layout.player_header, null);
        backgroundCover = (ImageView) playerView.findViewById(R.id.iv_bigimage);
        listHeaderLayout = (RelativeLayout) playerView.findViewById(R.id.rl_audio_player_program_item);
        programImage = (RoundedImageView) playerView.findViewById(R.id.audioplayer_programLogo);
        subscribeButton = (ImageView) playerView.findViewById(R.id.iv_subscribe);
        programNameView = (TextView) playerView.findViewById(R.id.tv_player_programname);
        compereView = (TextView) playerView.findViewById(R.id.tv_compere);
        indicatorLeft = (ImageView) playerView.findViewById(R.id.dot_left);
        indicatorRight = (ImageView) playerView.findViewById(R.id.dot_right);
        indicatorCenter = (ImageView) playerView.findViewById(R.id.dot_mid);
        viewPager = (ViewPager) playerView.findViewById(R.id.player_viewpager);
        viewPager.setOnPageChangeListener(this);
        ImageView backwardButton = (ImageView) playerView.findViewById(R.id.action_backward);
        backwardButton.setOnClickListener(this);
        ImageView prevButton = (ImageView) playerView.findViewById(R.id.command_button_prev);
        prevButton.setOnClickListener(this);
        playPauseButton = (ImageView) playerView.findViewById(R.id.command_button_play);
        loadingIcon = (ImageView) playerView.findViewById(R.id.iv_half_circle);
        playPauseButton.setOnClickListener(this);
        ImageView nextButton = (ImageView) playerView.findViewById(R.id.command_button_next);
        nextButton.setOnClickListener(this);
        ImageView forwardButton = (ImageView) playerView.findViewById(R.id.action_forward);
        forwardButton.setOnClickListener(this);

        // createPageViews assigns playListView, recommendListView, progressSeekBar, coverImage,
        // videoButton and the time views. The seek-bar listener and the recommend header further
        // down need those fields, so this must come first.
        List<View> pageViews = createPageViews();
        viewPager.setAdapter(new ViewsPagerAdapter(pageViews));
        // Opens on the middle player page instead of the play list at index 0.
        viewPager.setCurrentItem(1);

        commentHeaderView = getLayoutInflater().inflate(R.layout.adapter_audio_player_comment_num, null);
        commentCountTextView = (TextView) commentHeaderView.findViewById(R.id.tv_comment_num);
        avatarView1 = (RoundedImageView) commentHeaderView.findViewById(R.id.listenhead2);
        avatarView2 = (RoundedImageView) commentHeaderView.findViewById(R.id.listenhead1);
        avatarView3 = (RoundedImageView) commentHeaderView.findViewById(R.id.listenhead);
        commentHeaderAction = commentHeaderView.findViewById(R.id.listenlayout);
        // The three share buttons each get their own toggle listener, holding this activity.
        // initShareSdk later sets their tags and backgrounds.
        commentHeaderAction.setOnClickListener(new RankingClickListener(PlayerActivity.this));
        footerView = getLayoutInflater().inflate(R.layout.audio_play_empty_comment, null);
        footerView.setOnClickListener(new ReloadClickListener(PlayerActivity.this));
        wechatButton.setOnClickListener(new FirstToggleClickListener(PlayerActivity.this));
        weiboButton.setOnClickListener(new SecondToggleClickListener(PlayerActivity.this));
        qqButton.setOnClickListener(new ToggleTagClickListener(PlayerActivity.this));
        // Fills the emojicons container with the emoji grid. Its click callbacks come back to this
        // activity through the Emojicon listener interfaces it implements.
        getSupportFragmentManager().beginTransaction().replace(R.id.emojicons, EmojiconsFragment.newInstance(false))
                .commit();
        progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(PlayerActivity.this));
        setPlayIcon(nextButton);
        setPauseIcon(prevButton);
        showImageView(backwardButton);
        showImage(forwardButton);
        mainListView.getViewTreeObserver().addOnPreDrawListener(new HeaderViewInitializer(PlayerActivity.this, playerView));
        listHeaderView = LayoutInflater.from(this).inflate(R.layout.player_header_iem, null);
        recommendHeaderLayout = (RelativeLayout) listHeaderView.findViewById(R.id.maincontent);
        // listHeaderView becomes the first row of the recommendation list. recommendHeaderLayout
        // keeps a reference to its content area.
        recommendListView.addHeaderView(listHeaderView);
    }

    /**
     * Runs from onCreate and again every time showCommentInput opens the input, so each opening
     * refreshes the share icons from the current authorization state. SDK setup exceptions are
     * swallowed.
     */
    private void initShareSdk() {
        try {
            // 使用weibo、微信
            ShareSDK.initSDK(this);
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        } catch (Exception e) {
        }
        // Releases the previous QzoneShare before creating a new one, because this method can run
        // many times in one activity's life.
        if (qzoneShare != null) {
            qzoneShare.releaseResource();
        }
        qzoneShare = new QzoneShare(this, tencent.getQQToken());
        // Each share button gets the "shine" icon with tag "1" when its platform is ready or
        // authorized, and the plain icon with tag "0" otherwise. WeChat always starts at "0".
        if (qzoneShare != null && tencent.isReady()) {
            qqButton.setBackgroundResource(R.drawable.icon_qq_shine);
            qqButton.setTag("1");
        } else {
            qqButton.setBackgroundResource(R.drawable.icon_qq);
            qqButton.setTag("0");
        }

        sinaPlatform = ShareSDK.getPlatform(FMApplication.getInstance(), SinaWeibo.NAME);
        if (sinaPlatform != null && sinaPlatform.isAuthValid() == true) {
            weiboButton.setBackgroundResource(R.drawable.icon_webo_shine);
            weiboButton.setTag("1");
        } else {
            weiboButton.setBackgroundResource(R.drawable.icon_webo);
            weiboButton.setTag("0");
        }

        wechatButton.setTag("0");

        wechatMomentsPlatform = ShareSDK.getPlatform(FMApplication.getInstance(), WechatMoments.NAME);
    }

    /**
     * Registers five receivers, and onDestroy unregisters all five. The action strings have to
     * match exactly the ones the broadcasters send.
     */
    private void registerReceivers() {
        playStatusReceiver = new PlayStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("discovery_action_player_status_changed");
        filter.addAction("discovery_action_player_audio_info");
        registerReceiver(playStatusReceiver, filter);

        reloadUserReceiver = new ReLoadUserActionReceiver(this);
        IntentFilter filterReload = new IntentFilter("action_reload_favorite");
        registerReceiver(reloadUserReceiver, filterReload);

        updateReceiver = new PlayerUpdateReceiver(this);
        IntentFilter filterUpdate = new IntentFilter();
        filterUpdate.addAction("update_finish");
        filterUpdate.addAction("com.player.update");
        registerReceiver(updateReceiver, filterUpdate);

        wifiChangeReceiver = new WifiChangeBroadCast();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiChangeReceiver, filter2);

        exitTimerReceiver = new DownloadSizeReceiver(this);
        IntentFilter intentFilter = new IntentFilter("exit_timer");
        registerReceiver(exitTimerReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending handler work first, so no posted runnable touches views after the activity
        // is torn down.
        mainHandler.removeCallbacksAndMessages(null);

        // Cancels requests by tag. "PlayerActivity" covers most calls in this class, and
        // "tag_get_more_playlist" is the tag loadMorePlaylist uses.
        FMApplication.getInstance().cancelRequests("PlayerActivity");
        FMApplication.getInstance().cancelRequests("TAG_PLAYER_AD");
        FMApplication.getInstance().cancelRequests("tag_get_more_playlist");
        // Wrapped in try because the deep-link path in onCreate never calls bindPlayService, and
        // unbinding a connection that was never bound throws IllegalArgumentException.
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        serviceConnection = null;
        audioService = null;

        unregisterReceiver(playStatusReceiver);
        unregisterReceiver(reloadUserReceiver);
        unregisterReceiver(updateReceiver);
        unregisterReceiver(wifiChangeReceiver);
        unregisterReceiver(exitTimerReceiver);

        playStatusReceiver = null;
        reloadUserReceiver = null;
        updateReceiver = null;

        EventBus.getDefault().unregister(this);

        if (qzoneShare != null) {
            qzoneShare.releaseResource();
            qzoneShare = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        // The flag is reset before super.onResume runs.
        FMApplication.backgroundReportDone = false;
        super.onResume();
        // Updates the timer display, then starts the progress runnable. onPause removes it, so
        // progress updates run only while the screen is visible.
        refreshState();
        MobclickAgent.onResume(this);
        scheduleRefresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one.
        setIntent(intent);
        if (handleDeepLink(intent.getData(), false)) {
            finishOnExit = true;
        }
        // Calls audioService directly, so the service must already be connected when an intent
        // with audio=true arrives.
        if (intent.getBooleanExtra("audio", false)) {
            audioService.play(playRecord);
        }
        requestPlayerAd(playerAdImage, playerAdClose);
        loadProgramInfo(getCurrentAudio(), 1);
    }

    /**
     * Shows the sleep timer's time left: the update each "exit_timer" broadcast makes, which reads
     * no intent.
     */
    private void refreshState() {
        new DownloadSizeReceiver(this).onReceive(this, null);
    }

    /**
     * Creates the runnable once and reuses it, so each resume posts the same instance and
     * removeCallbacksAndMessages clears it.
     */
    private void scheduleRefresh() {
        if (refreshRunnable == null) {
            refreshRunnable = new ProgressUpdateRunnable(PlayerActivity.this);
        }
        mainHandler.post(refreshRunnable);
    }

    private void readPushExtra(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            fromPush = extras.getBoolean("push");
        }
    }

    /**
     * For example, a URI whose query has id=123 tracks an "outside" page event, requests resource
     * info for "123" with the "PlayerActivity" tag, and returns true. A null URI, or a missing or
     * empty id, returns false without any request.
     */
    private boolean handleDeepLink(Uri uri, boolean firstLaunch) {
        if (uri != null) {
            String audioId = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(audioId)) {
                trackPageEvent("outside");
                ApiRequests.requestResourceInfo(new PlayDemandResponseListener(PlayerActivity.this, firstLaunch),
                        new PlayDemandErrorListener(PlayerActivity.this, firstLaunch), "PlayerActivity", audioId);
                return true;
            }
        }
        return false;
    }

    final void bindPlayService() {
        Intent intent = new Intent(PlayerActivity.this, AudioPlayService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running. Until the connection
        // assigns audioService, every getter below returns null or 0.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * The getters from here on form a null-safe chain: service, player, play list, current audio.
     * Status, duration and position return 0 and the others return null while any link is missing.
     */
    final FMMediaPlayer getPlayer() {
        return audioService != null ? audioService.getMediaPlayer() : null;
    }

    final PlayList getPlayList2() {
        FMMediaPlayer player = getPlayer();
        return player != null ? player.getPlayList() : null;
    }

    /**
     * Creates the adapter and attaches the load-more listener on the first call only. Later calls
     * swap in the current play list and notify, so the listener is never attached twice.
     */
    final void refreshPlayList() {
        PlayList playList = getPlayList2();
        if (playListAdapter == null) {
            playListAdapter = new PlayListAdapter(PlayerActivity.this, getApplicationContext(), playList);
            playListView.setAdapter(playListAdapter);
            playListView.setOnLoadMoreListener(new PlayerViewCallback(PlayerActivity.this));
        } else {
            playListAdapter.setPlayList(playList);
            playListAdapter.notifyDataSetChanged();
        }
    }

    final Audio getCurrentAudio() {
        PlayList playList = getPlayList2();
        return playList != null ? playList.getPlayAudio() : null;
    }

    final int getPlayStatus() {
        FMMediaPlayer player = getPlayer();
        return player != null ? player.getPlayStatus() : 0;
    }

    private int getDuration() {
        FMMediaPlayer player = getPlayer();
        return player != null ? player.getDuration() : 0;
    }

    private int getCurrentPosition() {
        FMMediaPlayer player = getPlayer();
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Updates the three indicator dots to match the selected page. Page 0 scrolls the play list to
     * the playing item after layout by posting to the list view. Page 2 requests program info with
     * count 1.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case PAGE_MAIN_LIST:
                indicatorLeft.setBackgroundResource(R.drawable.indicator_unselected);
                indicatorCenter.setBackgroundResource(R.drawable.indicator_selected);
                indicatorRight.setBackgroundResource(R.drawable.indicator_unselected);
                break;

            case PAGE_PLAY_LIST:
                StatReporter.onEvent("NP_leftslide");
                StatReporter.onEvent("Player_programList_PV");
                indicatorLeft.setBackgroundResource(R.drawable.indicator_selected);
                indicatorCenter.setBackgroundResource(R.drawable.indicator_unselected);
                indicatorRight.setBackgroundResource(R.drawable.indicator_unselected);
                final PlayList playList = getPlayList2();
                if (playList != null) {
                    playListView.post(new PlayListRunnable(PlayerActivity.this, playList));
                }
                break;
            case PAGE_RECOMMEND_LIST:
                StatReporter.onEvent("NP_rightslide");
                StatReporter.onEvent("Player_recommend_PV");
                indicatorLeft.setBackgroundResource(R.drawable.indicator_unselected);
                indicatorCenter.setBackgroundResource(R.drawable.indicator_unselected);
                indicatorRight.setBackgroundResource(R.drawable.indicator_selected);

                loadProgramInfo(getCurrentAudio(), 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_container:
                exitActivity();
                break;

            case R.id.action_timer:
                StatReporter.onEvent("Player_timingTurnoff_Click"); //计时器
                // Passing false to PlayerTimerFragment.newInstance selects its non-live variant.
                showTimerPopup(false);
                StatReporter.reportTimeoutClick("正在播放");
                StatReporter.onEvent("Nowplaying_timeoff");
                break;

            case R.id.action_more: {
                StatReporter.onEvent("Player_more_Click");//播放页更多功能
                Audio audio = getCurrentAudio();
                assert audio != null;
                try {
                    // Errors while building the popup are swallowed, so the button does nothing
                    // instead of crashing.
                    showPlayerPopup(audio.hasVideo(), hasVideoEntry);
                } catch (Exception e) {
                }
                break;
            }

            // Sends a comment only when currentAudio is set and the text is not empty. The emoji
            // panel is closed first either way.
            case R.id.comment_confirm_button:
                if (currentAudio != null) {
                    fragmentContainer.setVisibility(View.GONE);
                    emojiToggle.setImageResource(R.drawable.icon_emoji);
                    String text = commentInput.getText().toString();
                    if (checkCommentText(text)) {
                        String commentContent;
                        String parentId = "";
                        // Builds a reply. For example, a target with uname "amy" and no FM user,
                        // with text "hi", gives the display content "回复@amy:hi". The parent id is
                        // the target's comment id, or "" when it is null. The target is then
                        // cleared, so the next comment is top-level.
                        if (replyTarget != null) {
                            CommentFMUser fmUser = replyTarget.getFmUser();
                            if (fmUser == null) {
                                commentContent = "回复@" + replyTarget.getUname() + ":" + text;
                            } else {
                                String uname = TextUtils.isEmpty(fmUser.getNickName()) ? replyTarget.getUname() : fmUser.getNickName();
                                commentContent = "回复@" + uname + ":" + text;
                            }
                            parentId = replyTarget.getComment_id();
                            if (parentId == null) {
                                parentId = "";
                            }
                            replyTarget = null;
                        } else {
                            commentContent = text;
                        }
                        if (currentAudio != null) {
                            ApiRequests.sendListenRecord(currentAudio.getId() + "",
                                    currentAudio.getProgramId() + "", "6", "PlayerActivity");
                        }
                        // Both values are passed: the raw text as the submitted data and the
                        // prefixed text as commentContent for the response listener. The input is
                        // cleared right away, without waiting for the result.
                        submitComment(currentAudio, text, parentId, "", commentContent);
                        commentInput.setText("");
                    }
                }
                break;

            case R.id.switch_emoji:
                // If the emoji panel is open, it is closed and the keyboard comes back. If not,
                // the keyboard is hidden first and ShowPlayerViewRunnable is posted to run 500 ms
                // later.
                if (fragmentContainer.getVisibility() == View.VISIBLE) {
                    fragmentContainer.setVisibility(View.GONE);
                    emojiToggle.setImageResource(R.drawable.icon_emoji);
                    showKeyboardDelayed(commentInput);
                } else {
                    hideKeyboard(commentInput);
                    emojiToggle.postDelayed(new ShowPlayerViewRunnable(PlayerActivity.this), 500L);
                }
                break;

            case R.id.action_share: {
                StatReporter.onEvent("Player_share_Click"); //分享
                Audio audio1 = getCurrentAudio();
                // Only DemandAudio items can be shared. For any other audio type the button only
                // records the stat.
                if ((audio1 != null) && (audio1 instanceof DemandAudio)) {
                    DemandAudio demandAudio = (DemandAudio) audio1;
                    showShareDialog(demandAudio, "share_audio", demandAudio.getTitle(), demandAudio.getProgramName(), demandAudio.getMiniPlayerImage(null),
                            demandAudio.builderShareUrl(), demandAudio.getPlayUrl(), "ra", String.valueOf(demandAudio.getId()));
                }
                break;
            }

            case R.id.action_comment:
                // Despite the method's name, this opens the comment input, or the login screen
                // when the user is not logged in.
                favoriteAudio(getCurrentAudio());
                StatReporter.onEvent("Player_comment_Click");//播放页评论
                StatReporter.onEvent("Nowplaying_comment");
                break;

            case R.id.command_button_play: {
                // Status 2 sends command 102, status 3 sends 103, and status 0 binds and plays
                // playRecord. Any other status sends nothing but still reports both stats.
                int status = getPlayStatus();
                if (status == 2) {
                    AudioPlayController.sendCommand102();
                } else if (status == 3) {
                    AudioPlayController.sendCommand103();
                } else if (status == 0) {
                    AudioPlayController.bindAndPlayRecord(null, playRecord);
                }
                StatReporter.onEvent("Nowplaying_play");
                StatReporter.onEvent("Player_playnpause_Click");//播放页暂停或继续播放
                break;
            }

            case R.id.command_button_next:
                playNext();
                break;

            case R.id.command_button_prev:
                playPrevious();
                break;

            case R.id.action_backward:
                seekBackward();
                break;

            case R.id.action_forward:
                seekForward();
                break;

            default:
                break;
        }
    }

    /**
     * fromPush is checked before finishOnExit, and only the first one that is set is used and
     * cleared, so at most one main-tab launch happens per exit.
     */
    private void exitActivity() {
        finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        if (fromPush) {
            fromPush = false;
            ActivityLauncher.openMainTab(PlayerActivity.this);
        } else if (finishOnExit) {
            finishOnExit = false;
            ActivityLauncher.openMainTab(PlayerActivity.this);
        }
    }

    /**
     * Does nothing when there is no player or no next item. If the next audio needs the
     * mobile-network prompt, command 102 is sent before the dialog is shown. Otherwise command 105
     * is sent directly.
     */
    private void playNext() {
        FMMediaPlayer mediaPlayer = getPlayer();
        if (mediaPlayer != null) {
            boolean hasNext = mediaPlayer.hasNext();
            if (hasNext) {
                Audio audio = mediaPlayer.getPlayList().getNextAudio();
                boolean mobilePlayTipNeeded = isMobilePlayTipNeeded(audio.getId());
                if (mobilePlayTipNeeded) {
                    AudioPlayController.sendCommand102();
                    new AlertDialog.Builder(PlayerActivity.this).setTitle(R.string.no_wifi_tips).setMessage(R.string.no_wifi_current)
                            .setNegativeButton(R.string.cancel, new CancelStartClickListener(PlayerActivity.this))
                            .setPositiveButton("继续播放", new ConfirmStartClickListener(PlayerActivity.this)).create().show();
                } else {
                    AudioPlayController.sendCommand105();
                }

                StatReporter.onEvent("Nowplaying_next");
                StatReporter.onEvent("Player_next_Click");
            }
        }
    }

    private void playPrevious() {
        // Does nothing until the service is connected and its player is non-null. The flow
        // matches playNext, with command 106.
        FMMediaPlayer mediaPlayer = getPlayer();
        if (mediaPlayer != null && mediaPlayer.hasPrevious()) {
            boolean mobilePlayTipNeeded = isMobilePlayTipNeeded(mediaPlayer.getPlayList().getPreviousAudio().getId());
            if (mobilePlayTipNeeded) {
                AudioPlayController.sendCommand102();
                new AlertDialog.Builder(PlayerActivity.this).setTitle(R.string.no_wifi_tips).setMessage(R.string.no_wifi_current)
                        .setNegativeButton(R.string.cancel, new CancelStopClickListener(PlayerActivity.this))
                        .setPositiveButton("继续播放", new ConfirmStopClickListener(PlayerActivity.this)).create().show();
            } else {
                AudioPlayController.sendCommand106();
            }

            StatReporter.onEvent("Nowplaying_front");
            StatReporter.onEvent("Player_previous_Click");
        }
    }

    private void seekForward() {
        if (audioService != null) {
            FMMediaPlayer mediaPlayer = audioService.getMediaPlayer();
            if (mediaPlayer != null) {
                // Adds 15,000 ms, for example 40,000 to 55,000. No upper bound is applied here.
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 15 * 1000);
            }
        }
        StatReporter.onEvent("Player_seekForward_Click");
    }

    private void seekBackward() {
        StatReporter.onEvent("Player_seekBack_Click");
        if (audioService != null) {
            FMMediaPlayer mediaPlayer = audioService.getMediaPlayer();
            if (mediaPlayer != null) {
                // Clamped at 0, so from position 10,000 the seek goes to 0 instead of -5,000.
                int position = mediaPlayer.getCurrentPosition() - 15 * 1000;
                mediaPlayer.seekTo(position < 0 ? 0 : position);
            }
        }
    }

    private void setPlayIcon(ImageView btn) {
        btn.setImageResource(R.drawable.icon_play);
    }

    private void setPauseIcon(ImageView btn) {
        btn.setImageResource(R.drawable.icon_pause);
    }

    /**
     * Loads a new rotation animation on every call, with a linear interpolator for constant speed,
     * and draws the view on a hardware layer while it spins.
     */
    public void rotateView(ImageView view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new PlayerAnimationDurationListener(PlayerActivity.this));
        if (animation != null) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            view.startAnimation(animation);
        }
    }

    @Override
    void onPlayerStatusChanged(int status) {
        updateLoadingState(status);
    }

    /**
     * Status 1 shows and spins the loading ring and keeps btn_play. Status 2 stops the ring and
     * shows btn_pause. Every other status stops the ring and shows btn_play.
     */
    private void updateLoadingState(int status) {
        if (playPauseButton != null) {
            int resId = R.drawable.btn_play;
            if (status == 1) {
                loadingIcon.setVisibility(View.VISIBLE);
                rotateView(loadingIcon);
            } else if (status == 2) {
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.GONE);
                resId = R.drawable.btn_pause;
            } else {
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.GONE);
            }
            Drawable drawable = playPauseButton.getResources().getDrawable(resId);
            playPauseButton.setImageDrawable(drawable);
        }
    }

    /**
     * A null audio falls back to the current one, and nothing happens if that is also null.
     * Logged-out users go to LoginActivity with REQUEST_LOGIN. Otherwise the audio becomes
     * currentAudio and the input opens.
     */
    void favoriteAudio(Audio audio) {
        if (audio == null) {
            audio = getCurrentAudio();
        }
        if (audio != null) {
            if (!UserHelper.isLoggedIn()) {
                Intent intent = new Intent();
                intent.setClass(PlayerActivity.this, LoginActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN);
            } else {
                currentAudio = audio;
                showCommentInput();
            }
        }
    }

    @Override
    public void onCommentSelected(Comment comment) {
        if (!UserHelper.isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(PlayerActivity.this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            // Stores the target so that the hint names its author and the next submit is sent as a
            // reply to it.
            replyTarget = comment;
            showCommentInput();
        }
    }

    public void followUser(User user, String relationType) {
        ApiRequests.requestFollowStatus(new RelationResponseListener(this, relationType, user), new RelationErrorListener(this), "PlayerActivity",
                UserHelper.getUserId(), user.getUserId(), relationType);
    }

    /**
     * Swaps the bottom bar for the input row and share strip, then requests focus and shows the
     * keyboard. replyTarget is read here for the hint, and hideCommentInput does not clear it.
     */
    private void showCommentInput() {
        commentInputLayout.setVisibility(View.VISIBLE);
        emojiContainer.setVisibility(View.VISIBLE);
        initShareSdk();
        bottomBar.setVisibility(View.GONE);
        commentInputVisible = true;
        if (replyTarget == null) {
            commentInput.setHint(R.string.comment_hint);
        } else {
            commentInput.setHint(getString(R.string.reply_someone_hint, replyTarget.getUname()));
        }
        commentInput.requestFocus();
        showKeyboardDelayed(commentInput);
    }

    final void hideCommentInput() {
        hideKeyboard(commentInput);
        bottomBar.setVisibility(View.VISIBLE);
        commentInputLayout.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.GONE);
        commentInputVisible = false;
    }

    /**
     * setMax always runs, but progress and elapsed time are skipped while the seek bar is pressed,
     * so a drag in progress is not overwritten. pressed starts as true, so without a seek bar the
     * elapsed time is not updated either.
     */
    private void updateProgressView(int currentPosition, int duration) {
        boolean pressed = true;
        if (progressSeekBar != null) {
            progressSeekBar.setMax(duration);
            pressed = progressSeekBar.isPressed();
            if (!pressed) {
                progressSeekBar.setProgress(currentPosition);
            }
        }
        if (currentTimeView != null) {
            if (!pressed) {
                currentTimeView.setText(TimeUtils.formatElapsedTime(currentPosition));
            }
        }
        if (durationView != null) {
            durationView.setText(TimeUtils.formatElapsedTime(duration));
        }
        // Only when the countdown duration is exactly -1 does the remaining time show: duration
        // minus position. For example, 300,000 and 120,000 show the time for 180,000 ms. This
        // method never hides the view.
        long duration1 = CountdownManager.getInstance().getDuration();
        if (duration1 == -1L) {
            remainingTimeView.setVisibility(View.VISIBLE);
            remainingTimeView.setText(TimeUtils.formatElapsedTime(duration - currentPosition));
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    private void showPlayerPopup(boolean canWatchVideo, boolean isTwy) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(PlayerPopupFragment.newInstance(canWatchVideo, isTwy), "player_popup");
        // commitAllowingStateLoss does not throw if the activity state was already saved. The
        // fragment may then be lost after a restore.
        transaction.commitAllowingStateLoss();
    }

    private void showTimerPopup(boolean live) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(PlayerTimerFragment.newInstance(live), "player_timer");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onLoadMore() {
        // For example, a total count of 45 with 20 comments loaded means more exist, so
        // AudioRefreshCallback is bound. A count of 0, or all comments loaded, marks the list as
        // having no more items.
        if (comments != null && comments.getCount() > 0 && comments.getCount() > comments.getComments().size()) {
            AudioPlayController.bindPlayStatus(new AudioRefreshCallback(this));
        } else {
            StatReporter.onEvent("NP_bottom");
            mainListView.setNoMoreToLoad();
        }

    }

    @Override
    public void onDataRefresh() {

    }

    /**
     * Estimates the scroll distance assuming every row is as tall as the first visible child. For
     * example, first visible index 3, height 100 and top -30 give 30 + 300 = 330 px.
     */
    public int getListScrollOffset() {
        View listChild = mainListView.getChildAt(0);
        if (listChild != null) {
            int firstVisibleItem = mainListView.getFirstVisiblePosition();
            int top = -listChild.getTop();
            return top + (firstVisibleItem * listChild.getHeight());
        }
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back closes the innermost open layer: first the emoji panel, then the comment input,
        // then the screen through exitActivity. The key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragmentContainer.getVisibility() == View.VISIBLE) {
                fragmentContainer.setVisibility(View.GONE);
                emojiToggle.setImageResource(R.drawable.icon_emoji);
            } else if (commentInputVisible) {
                hideCommentInput();
            } else {
                exitActivity();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Covers back presses that don't go through onKeyDown. Only the emoji panel is handled
        // here, and everything else goes to the default behaviour.
        if (fragmentContainer.getVisibility() == View.VISIBLE) {
            fragmentContainer.setVisibility(View.GONE);
            emojiToggle.setImageResource(R.drawable.icon_emoji);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        if (emojicon.getEmoji().equals(Character.toString('\u2b05'))) {
            EmojiconsFragment.backspace(commentInput);
        } else {
            EmojiconsFragment.input(commentInput, emojicon);
        }

    }

    @Override
    public void onEmojiconLongClicked(Emojicon emojicon) {
        // A long press on that same backspace emoji clears the whole comment field.
        if (emojicon.getEmoji().equals(Character.toString('\u2b05'))) {
            commentInput.setText("");
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(commentInput);

    }

    public void onEventMainThread(CommentRefreshEvent event) {
        Audio audio = getCurrentAudio();
        // Reloads the first comment page only when the event's audio id matches the audio playing
        // now, so events for other items are ignored.
        if (audio != null && audio.getId() == event.audioId) {
            loadCommentPage(audio, "get");
        }
    }

    public void onEventMainThread(PlayListRefreshEvent event) {
        refreshPlayList();
    }

    @Override
    public void onPopupItemClick(View view) {
        switch (view.getId()) {
            case R.id.player_popup_go_home:
                // Computed before exitActivity, which clears both flags. If either was set,
                // exitActivity already opened the main tab, so it is not opened a second time.
                boolean opensMainTab = fromPush || finishOnExit;
                exitActivity();
                if (!opensMainTab) {
                    ActivityLauncher.openMainTab(PlayerActivity.this);
                }
                StatReporter.onEvent("Nowplaying_more_backhome");
                StatReporter.onEvent("Player_moreHome_Click");
                break;

            case R.id.player_popup_watch_video:
                if (videoEntry != null) {
                    Audio audio1 = getCurrentAudio();
                    if (audio1 != null && audio1 instanceof DemandAudio) {
                        // Opens the image-text screen only when the stored video entry's id string
                        // equals the current DemandAudio's id, which skips an entry left over from
                        // an earlier audio.
                        if (String.valueOf((audio1).getId()).equals(videoEntry.getId())) {
                            ImageTextAndAudioActivity.open(PlayerActivity.this, videoEntry, (DemandAudio) audio1, playRecord);
                        }
                    }
                }
                break;

            case R.id.player_popup_report:
                showReportDialog(getCurrentAudio());
                StatReporter.onEvent("Nowplaying_report");
                StatReporter.onEvent("Player_moreReport_Click");
                break;

            default:
                break;
        }
    }

    private void showReportDialog(Audio audio) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
        builder.setTitle("举报节目");
        builder.setMessage("是否举报该节目内容？");
        builder.setPositiveButton("确定", new DeleteAudioDialogListener(PlayerActivity.this, audio));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Sends a one-element JSON array with program id, resource id, user id, a creation time in
     * seconds (for example 1,700,000,000,000 ms becomes 1,700,000,000) and an empty reason.
     * Non-DemandAudio items are not reported.
     */
    void reportAudio(Audio audio) {
        if (audio instanceof DemandAudio) {
            DemandAudio demandAudio = (DemandAudio) audio;
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                json.put("programId", String.valueOf(demandAudio.getProgramId()));
                json.put("resourceId", String.valueOf(demandAudio.getId()));
                json.put("userId", UserHelper.getUserId());
                json.put("createTime", String.valueOf(System.currentTimeMillis() / 1000L));
                json.put("reason", "");
                jsonArray.put(json);
                ApiRequests.reportAudio(jsonArray.toString(), new ReportResponseListener(PlayerActivity.this),
                        new ReportErrorListener(PlayerActivity.this), "PlayerActivity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void pulseFavoriteButton() {
        // Scales the favorite button to 130% and back over 240 ms.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f, 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(favoriteButton, pvhX, pvhY).setDuration(240).start();
    }

    /**
     * Pulses only when the audio is now favorited, then rebinds the icon and click listener to the
     * current favorite state.
     */
    @Override
    protected void onFavoriteReload() {
        Audio audio = getCurrentAudio();
        if (audio == null) {
            return;
        }
        if (FavoriteManager.isDemandFavorited(UserHelper.getUserId(), audio.getId())) {
            pulseFavoriteButton();
        }
        bindFavoriteButton(audio, favoriteButton, UserHelper.getUserId());
    }

    /**
     * animate selects btn_subscribe instead of subscribe_btn_normal. bindProgramHeader passes the
     * subscription state as this flag, and the click listener gets the same flag.
     */
    final void bindSubscribeButton(ImageView btn, DemandAudio audio, boolean animate, boolean hasWeb) {
        if (animate) {
            btn.setImageResource(R.drawable.btn_subscribe);
        } else {
            btn.setImageResource(R.drawable.subscribe_btn_normal);
        }
        btn.setOnClickListener(new AlbumSubscribeClickListener(PlayerActivity.this, animate, audio, btn));
    }

    void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void showImage(ImageView view) {
        view.setVisibility(View.VISIBLE);
    }

    private void showImageView(ImageView view1) {
        view1.setVisibility(View.VISIBLE);
    }

    /**
     * Clears any stored video entry. The button then stays visible with the plain icon and
     * VideoPlayClickListener if the current audio has video, and is hidden otherwise.
     * getCurrentAudio must not return null here.
     */
    private void hideVideoButton() {
        hasVideoEntry = false;
        videoEntry = null;
        if (getCurrentAudio().hasVideo()) {
            videoButton.setVisibility(View.VISIBLE);
            videoButton.setImageResource(R.drawable.icon_player_video_n);
            videoButton.setOnClickListener(new VideoPlayClickListener(PlayerActivity.this));
            showVideoAnimation();
        } else if (videoButton != null) {
            videoButton.setVisibility(View.GONE);
        }
    }

    void onTwyRequestError(VolleyError error) {
        hideVideoButton();
    }

    private void showVideoEntry(Twy.DataEntity entry) {
        hasVideoEntry = true;
        videoEntry = entry;
        // The cover image and the video button get the same listener, so tapping either opens the
        // entry. The button gets 4 dp top and right margins.
        ImageTextClickListener listener = new ImageTextClickListener(PlayerActivity.this, entry);
        if (coverImage != null) {
            coverImage.setOnClickListener(listener);
        }
        if (videoButton != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoButton.getLayoutParams();
            params.setMargins(0, com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(PlayerActivity.this, 4),
                    com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(PlayerActivity.this, 4), 0);
            videoButton.setImageResource(R.drawable.icon_player_video);
            videoButton.setVisibility(View.VISIBLE);
            showVideoAnimation();
            videoButton.setOnClickListener(listener);
        }
    }

    public void showVideoAnimation() {
        // Eight alpha keyframes over 2,400 ms give seven segments of about 343 ms each, so the
        // button flashes in four times and ends fully visible.
        PropertyValuesHolder animationAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1, 0, 1, 0, 1, 0, 1);
        ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(videoButton, animationAlpha);
        alphaAnim.setDuration(2400);
        alphaAnim.start();
    }

    private void loadMoreSpecial(String specialId, String lastAudioId, String pageSize) {
        ApiRequests.requestUserLikeInfo(specialId, lastAudioId, pageSize, new ResourceListResponseListener(PlayerActivity.this, lastAudioId),
                new ResourceLoadErrorListener(PlayerActivity.this), "PlayerActivity");
    }

    /**
     * The page value is checked before it changes, so recommendations load when the previous page
     * was 1. A first "get" and the first "more" both trigger it, and later "more" calls do not.
     * Comments come 20 per page.
     */
    void loadCommentPage(Audio audio, String type) {
        if (commentPage == 1) {
            loadRecommend(String.valueOf(audio.getId()));
        }
        if (audio instanceof DemandAudio) {
            loadProgram((DemandAudio) audio);
        }
        String commentUrl = audio.getcommentUrl();
        // Read synchronously before the network request, so the response listener has them ready
        // for mergeLocalComments.
        localComments = CommentDao.loadComments(commentUrl);
        if ("more".equals(type)) {
            commentPage = commentPage + 1;
        } else {
            commentPage = 1;
        }
        ApiRequests.requestArticleComments(commentUrl, commentPage, new PlayerCommentsResponseListener(PlayerActivity.this, type), new PlayerCommentsErrorListener(PlayerActivity.this,
                type), "PlayerActivity", audio.getTitle(), "20");
    }

    private void loadProgram(DemandAudio audio) {
        int programId = audio.getProgramId();
        if (program == null || program.getId() != programId) {
            ApiRequests.requestSubscribeCount(new ProgramInfoResponseListener(PlayerActivity.this, programId, audio),
                    new ProgramInfoErrorListener(PlayerActivity.this), "PlayerActivity", String.valueOf(programId));
        }
    }

    /**
     * The creation time is taken in seconds when the comment is sent. replyName is always "" from
     * the shown caller.
     */
    private void submitComment(Audio audio, String data, String parentId, String replyName, String commentContent) {
        reportAudioPlay(audio);
        String commentUrl = audio.getcommentUrl();

        String createTime = String.valueOf(System.currentTimeMillis() / 1000L);
        CommentSubmitResponseListener responseListener = new CommentSubmitResponseListener(PlayerActivity.this, commentUrl, createTime, commentContent,
                data);
        CommentErrorToastListener errorListener = new CommentErrorToastListener(PlayerActivity.this);
        ApiRequests.submitArticleComment(commentUrl, audio.getTitle(), data, parentId, replyName, responseListener, errorListener,
                "PlayerActivity");
    }

    void showMorePopup(View anchor) {
        if (morePopupWindow == null) {
            if (morePopupImage == null) {
                morePopupImage = new ImageView(PlayerActivity.this);
                morePopupImage.setScaleType(ImageView.ScaleType.FIT_START);
                morePopupImage.setImageDrawable(getResources().getDrawable(R.drawable.shadow_more));
                morePopupImage.setOnClickListener(new PlayerActionClickListener(PlayerActivity.this));
            }
            // The popup is 4/5 of the screen width and 3/20 of that width tall. For example, a
            // 1080 px screen gives 864 × 129. It is created once, reused, and shown 10 dp right
            // and 10 dp up from the anchor.
            int width = DeviceUtils.getScreenWidth(PlayerActivity.this) * 4 / 5;
            int height = width * 3 / 20;
            morePopupWindow = new PopupWindow(morePopupImage, width, height);
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.app_untransparent));
            morePopupWindow.setBackgroundDrawable(dw);
        }

        morePopupWindow.setOutsideTouchable(true);
        morePopupWindow.setFocusable(true);
        morePopupWindow.showAsDropDown(anchor, com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getApplicationContext(), 10),
                -com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getApplicationContext(), 10));
        morePopupWindow.update();
        morePopupWindow.setOnDismissListener(new PopupDismissListener(PlayerActivity.this));

    }

    final void dismissMorePopup() {
        if (morePopupWindow != null && morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();
        }
    }

    void loadComments(String audioId) {
        // Resets the video state before the request, so an entry from the previous audio doesn't
        // stay while the new lookup is in flight. An empty id sends no request.
        hideVideoButton();

        if (!TextUtils.isEmpty(audioId)) {
            ApiRequests.getTwy(new StringResponseListener(PlayerActivity.this), new ErrorForwardListener(PlayerActivity.this),
                    "PlayerActivity", audioId);
        }
    }

    private void loadRecommend(String audioId) {
        if (TextUtils.isEmpty(audioId)) {
            return;
        }
        // Requests page 1 with size 1 for the given audio id. Empty ids are skipped.
        ApiRequests.requestPagedItems(UserHelper.getUserId(), audioId, 1, 1, new ListenFriendsResponseListener(PlayerActivity.this),
                new SilentErrorListener(PlayerActivity.this), "PlayerActivity");
    }

    void playFromList(PlayList playList, Audio audio) {
        // indexOf uses the audio's equals. If the audio is not in the list, nothing happens.
        // Otherwise playback stops, the index moves, and playRecord is played.
        int index = playList.getPlayList().indexOf(audio);
        if (index != -1) {
            audioService.stop();
            playList.setPlayIndex(index);
            audioService.play(playRecord);
            StatReporter.onEvent("NP-listplay");
        }
    }

    /**
     * Appends the share source as query parameter "s".
     */
    private String builderShareUrl(String url, String source) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("s", source);
        return builder.toString();
    }

    /**
     * Needs currentAudio and the WeChat Moments platform to be non-null. Share type 5 is passed as
     * is, and results come back to this activity's empty PlatformActionListener methods.
     */
    final void shareToWechatMoments() {
        WechatMoments.ShareParams params = new WechatMoments.ShareParams();
        params.setTitle(currentAudio.getTitle());
        params.setShareType(5);
        params.setMusicUrl(currentAudio.getPlayUrl());
        params.setText(currentAudio.getProgramName());
        params.setImageUrl(currentAudio.getMiniPlayerImage(null));
        wechatMomentsPlatform.setPlatformActionListener(this);
        wechatMomentsPlatform.share(params);
    }

    void shareToWeibo(String shareText) {
        // The share URL gets s=weibo. It is used as the title URL, site URL and link, and is also
        // put in the body after the user's text.
        String shareUrl = builderShareUrl(currentAudio.builderShareUrl(), "weibo");
        SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
        params.setTitle(currentAudio.getTitle());
        params.setTitleUrl(shareUrl);
        params.setText(shareText + "\n我正在听\"" + currentAudio.getTitle() + "\"，内容很精彩，小伙伴们一起来听听吧！"
                + shareUrl + " (@SampleCast " + currentAudio.getProgramName() + ")");
        params.setSiteUrl(shareUrl);
        params.setUrl(shareUrl);
        sinaPlatform.setPlatformActionListener(this);
        sinaPlatform.share(params);
    }

    public void shareToQzone(final String shareTarget) {
        // The share URL gets s=qzone. The bundle carries req_type 1, the given title, the link, a
        // summary with the link, and a one-item image list.
        String shareUrl = builderShareUrl(currentAudio.builderShareUrl(), "qzone");
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareTarget);
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("summary", "我正在听\"" + currentAudio.getTitle() + "\"，内容很精彩，小伙伴们一起来听听吧！" + shareUrl
                + "(@SampleCast " + currentAudio.getProgramName() + ")");

        ArrayList<String> imgUrlList = new ArrayList<String>();
        imgUrlList.add(currentAudio.getMiniPlayerImage(null));
        bundle.putStringArrayList("imageUrl", imgUrlList);
        qzoneShare.shareToQzone(PlayerActivity.this, bundle, new PlayerShareUiListener(PlayerActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login resumes commenting on the audio playing now. Other request codes and
        // results are ignored.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                currentAudio = getCurrentAudio();
                showCommentInput();
            }
        }
    }

    /**
     * Offline with a complete download, the cover comes from the stored program logo. Otherwise
     * the audio's 370 image is used, then the program's 370 image, then its logo. With none, a
     * default image and a #e0e0e0 background are set.
     */
    void loadCover(Audio audio) {
        if (audio == null || !(audio instanceof DemandAudio)) {
            return;
        }
        DemandAudio demand = (DemandAudio) audio;
        String coverUrl = "";
        if ((NetworkUtils.NetworkState.NO_CONNECTION == NetworkUtils.getNetworkState()) && demand.isDownloadComplete()) {
            coverUrl = DownloadDao.getProgramLogo(demand.getProgramId());
            if (!TextUtils.isEmpty(coverUrl)) {
                Picasso.with(getApplicationContext()).load(coverUrl).error(R.drawable.background_default_2).fit().into(coverImage);
                Picasso.with(getApplicationContext()).load(coverUrl).noFade().transform(DeviceUtils.transformer).into(backgroundCover);
            }
        } else {
            coverUrl = demand.getImg370_370();
            if (!TextUtils.isEmpty(coverUrl)) {
                Picasso.with(getApplicationContext()).load(coverUrl).error(R.drawable.background_default_2).into(coverImage);

                Picasso.with(getApplicationContext()).load(coverUrl).transform(DeviceUtils.transformer).into(backgroundCover);
            } else if (program != null) {
                coverUrl = program.getImg370_370();
                if (TextUtils.isEmpty(coverUrl)) {
                    coverUrl = program.getProgramLogo();
                }
                if (TextUtils.isEmpty(coverUrl)) {
                    Picasso.with(getApplicationContext()).load(R.drawable.background_default_2).into(coverImage);
                    backgroundCover.setBackgroundColor(Color.parseColor("#e0e0e0"));
                } else {
                    Picasso.with(getApplicationContext()).load(coverUrl).error(R.drawable.background_default_2).into(coverImage);
                    // The target is kept in a field because Picasso holds Target objects only
                    // weakly, so a target with no other reference could be collected before the
                    // image loads.
                    coverCallback = new CoverBitmapCallback(PlayerActivity.this);
                    Picasso.with(getApplicationContext()).load(coverUrl).noFade().transform(DeviceUtils.transformer).into(coverCallback);
                }
            }
        }

    }

    /**
     * Only DemandAudio gets a header. Compere and program name come from the cached program when
     * present, else from the audio, and the subscribe button reflects the stored subscription for
     * this user.
     */
    private void bindProgramHeader(Audio currentAudio, View listHeaderLayout, TextView compereTextView, TextView programTextView, ImageView programImage,
            ImageView subscribeIcon, String userId) {
        if (currentAudio == null || !(currentAudio instanceof DemandAudio)) {
            return;
        }
        compereTextView.setVisibility(View.VISIBLE);
        programTextView.setVisibility(View.VISIBLE);
        programImage.setVisibility(View.VISIBLE);
        subscribeIcon.setVisibility(View.VISIBLE);
        listHeaderLayout.setVisibility(View.VISIBLE);
        listHeaderLayout.setBackgroundColor(Color.parseColor("#bbfefefe"));
        DemandAudio demandAudio = (DemandAudio) currentAudio;
        listHeaderLayout.setOnClickListener(new AlbumClickListener(PlayerActivity.this));
        if (program != null) {
            compereTextView.setText(program.getCompere());
        } else {
            compereTextView.setText(demandAudio.getCompere());
        }
        if (program != null) {
            programTextView.setText(program.getProgramName());
        } else {
            programTextView.setText(demandAudio.getProgramName());
        }
        loadProgramImage(programImage, demandAudio);

        boolean subscribed = SubscribeManager.isSubscribed(userId, demandAudio.getProgramId());
        bindSubscribeButton(subscribeIcon, demandAudio, subscribed, false);
    }

    /**
     * A completed download uses the locally stored logo. Otherwise the program's 100 image is
     * used, then its logo. An empty result loads the default drawable.
     */
    void loadProgramImage(ImageView view, DemandAudio demand) {
        String logoUrl = "";
        if (demand.isDownloadComplete()) {
            logoUrl = DownloadDao.getProgramLogo(demand.getProgramId());
        } else if (program != null) {
            logoUrl = program.getImg100_100();
            if (TextUtils.isEmpty(logoUrl)) {
                logoUrl = program.getProgramLogo();
            }
        }
        if (TextUtils.isEmpty(logoUrl)) {
            Picasso.with(getApplicationContext()).load(R.drawable.background_default_1).into(view);
        } else {
            Picasso.with(getApplicationContext()).load(logoUrl).placeholder(R.drawable.background_default_1).error(R.drawable.background_default_1).into(view);
        }
    }

    /**
     * A positive count with an empty or null list is shown as 0, and the header text is then
     * hidden. The badge caps at "99+": 150 shows "99+" and 42 shows "42". The header always shows
     * the full count.
     */
    final void updateCommentCount() {
        int commentCount = 0;
        if (comments != null) {
            commentCount = comments.getCount();
            List<Comment> commentList = comments.getComments();
            if (commentList == null || commentList.size() == 0) {
                commentCount = 0;
            }
        }
        if (commentCount == 0) {
            commentCountTextView.setVisibility(View.INVISIBLE);
        } else {
            commentCountTextView.setVisibility(View.VISIBLE);
        }
        if (commentCount > 99) {
            commentCountView.setText("99+");
        } else {
            commentCountView.setText(commentCount + "");
        }
        commentCountTextView.setText("用户评论 " + commentCount);

    }

    /**
     * comments becomes null only when its list exists. Then the list is emptied first, which also
     * clears it for any adapter sharing that list.
     */
    private void clearComments() {
        if (comments != null && comments.getComments() != null) {
            comments.getComments().clear();
            comments = null;
        }
    }

    final void updateProgress() {
        int playStatus = getPlayStatus();
        // Statuses 3 and 2 read live position and duration from the player. Any other status shows
        // the audio's saved listen position and duration instead.
        if (playStatus == 3 || playStatus == 2) {
            updateProgressView(getCurrentPosition(), getDuration());
        } else {
            Audio audio = getCurrentAudio();
            if (audio != null) {
                updateProgressView(audio.getListenPosition(), audio.getDuration());
            }
        }
    }

    final void updateFooterView() {
        // Removes the footer first so it is never added twice, then adds it back only when there
        // are no comments. The try blocks keep list exceptions from ending the update.
        try {
            mainListView.removeFooterView(footerView);
        } catch (Exception e) {
        }
        if (comments == null || comments.getCount() == 0
                || comments.getComments() == null
                || comments.getComments().size() == 0) {
            try {
                mainListView.addFooterView(footerView);
            } catch (Exception e) {
            }
        } else {
            try {
                mainListView.removeFooterView(footerView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the not-downloaded branch re-enables the button. The other branches change just the
     * icon and leave the enabled state as it was.
     */
    void updateDownloadButton(Audio audio) {
        if (audio.isDownloadComplete()) {
            Drawable drawable = downloadButton.getResources().getDrawable(R.drawable.ic_download_completed);
            downloadButton.setImageDrawable(drawable);
        } else if (audio.isDownloaded()) {
            Drawable drawable = downloadButton.getResources().getDrawable(R.drawable.ic_download_init);
            downloadButton.setImageDrawable(drawable);
        } else {
            Drawable drawable = downloadButton.getResources().getDrawable(R.drawable.ic_download_init);
            downloadButton.setImageDrawable(drawable);
            downloadButton.setEnabled(true);
        }
    }

    /**
     * Unlike updateDownloadButton, this disables the button for complete or started downloads,
     * then refreshes the play list rows so their download marks match.
     */
    final void updateDownloadState() {
        Audio audio = getCurrentAudio();
        if (audio != null) {
            if (audio.isDownloadComplete()) {
                Drawable drawable = downloadButton.getResources().getDrawable(R.drawable.ic_download_completed);
                downloadButton.setImageDrawable(drawable);
                downloadButton.setEnabled(false);
            } else if (audio.isDownloaded()) {
                Drawable drawable = downloadButton.getResources().getDrawable(R.drawable.ic_download_init);
                downloadButton.setImageDrawable(drawable);
                downloadButton.setEnabled(false);
            } else {
                Drawable drawable = downloadButton.getResources().getDrawable(R.drawable.ic_download_init);
                downloadButton.setImageDrawable(drawable);
                downloadButton.setEnabled(true);
            }
        }
        if (playListAdapter != null) {
            playListAdapter.notifyDataSetChanged();
        }
    }

    void markAudioListened(Audio audio) {
        FavoriteManager.removeDemandFavorite(audio.getId());
    }

    void delayedFavorite(Audio audio) {
        // Saves the favorite right away and posts FavoritePopupRunnable to run 2 seconds later.
        // The cast needs a DemandAudio.
        bottomBar.postDelayed(new FavoritePopupRunnable(PlayerActivity.this), 2000L);
        FavoriteManager.favoriteDemandAudio((DemandAudio) audio);
    }

    /**
     * Favorited audio gets the active icon and PlayerLikeClickListener, and other audio gets the
     * plain icon and PlayerFavoriteClickListener. The notification's favorite state is updated
     * too.
     */
    private void bindFavoriteButton(Audio audio, ImageView favoriteButton, String userId) {
        if (favoriteButton != null) {
            boolean demandFavorited = FavoriteManager.isDemandFavorited(userId, audio.getId());
            if (demandFavorited) {
                Drawable drawable = favoriteButton.getResources().getDrawable(R.drawable.btn_favorite_active_shadow);
                favoriteButton.setImageDrawable(drawable);
                favoriteButton.setOnClickListener(new PlayerLikeClickListener(PlayerActivity.this, audio));
            } else {
                Drawable drawable = favoriteButton.getResources().getDrawable(R.drawable.btn_favorite_shadow);
                favoriteButton.setImageDrawable(drawable);
                favoriteButton.setOnClickListener(new PlayerFavoriteClickListener(PlayerActivity.this, audio));
            }
            PlayerNotification.getInstance(this).updateFavoriteState(audio.getId());
        }
    }

    /**
     * Despite its name, this pages the play list. Without a play record it only ends the loading
     * state. Search results and the "dload", "his", "love" and "outplay" tabs get no more pages.
     */
    final void loadMoreComments() {
        if (playRecord == null) {
            playListView.finishLoading();
            return;
        }
        String tabName = playRecord.getVid2();
        boolean hatvLivedExsit = !playRecord.isFromSearch() && !"dload".equals(tabName) && !"his".equals(tabName) && !"love".equals(tabName)
                && !"outplay".equals(tabName);
        if (hatvLivedExsit) {
            try {
                // Priority order: hot-play paging, then recommend paging, then program or special
                // paging. The last program/special option uses the last list item's id as the
                // cursor.
                if (playRecord.getmLoadMoreHotplayAudio() != null) {
                    loadMoreHotplay(playRecord.getmLoadMoreHotplayAudio());
                } else if (playRecord.getmLoadMoreRecommendAudio() != null) {
                    loadMoreRecommend(playRecord.getmLoadMoreRecommendAudio());
                } else {
                    PlayList playList = getPlayList2();
                    DemandAudio playlistAudio = (DemandAudio) playList.getPlayList().get(getPlayList2().getPlayList().size() - 1);
                    if (TextUtils.isEmpty(playRecord.getSpecialId())) {
                        String order = playRecord.getmOrder();
                        // For example, an empty order becomes "1", so the request for the next 20
                        // items after the last audio id always has an order.
                        if (TextUtils.isEmpty(order)) {
                            order = "1";
                        }
                        loadMorePlaylist(String.valueOf(playlistAudio.getId()), String.valueOf(playlistAudio.getProgramId()), order);
                    } else {
                        loadMoreSpecial(playRecord.getSpecialId(), String.valueOf(playlistAudio.getId()), "20");
                    }
                }
            } catch (Exception e) {
                playListView.finishLoading();
            }
        } else {
            playListView.setNoMoreToLoad();
        }
    }

    @Override
    void onAudioChanged(Audio audio) {
        // Rebinds title, favorite, download state, cover and program header for the new audio. The
        // old comments are then cleared and the count reset before the new page and other data are
        // requested.
        if (audio != null) {
            titleView.setText(audio.getTitle());
            String userId = UserHelper.getUserId();
            bindFavoriteButton(audio, favoriteButton, userId);
            if (audio.isDownloadComplete()) {
                Drawable drawable = downloadButton.getResources().getDrawable(R.drawable.ic_download_completed);
                downloadButton.setImageDrawable(drawable);
                downloadButton.setEnabled(false);
            } else if (audio.isDownloaded()) {
                Drawable drawable = downloadButton.getResources().getDrawable(R.drawable.ic_download_init);
                downloadButton.setImageDrawable(drawable);
            } else {
                Drawable drawable = downloadButton.getResources().getDrawable(R.drawable.ic_download_init);
                downloadButton.setImageDrawable(drawable);
                downloadButton.setEnabled(true);
            }
            downloadButton.setOnClickListener(new PlayerDownloadClickListener(PlayerActivity.this, audio));
            loadCover(audio);

            bindProgramHeader(audio, listHeaderLayout, compereView, programNameView, programImage, subscribeButton, userId);
            clearComments();
            commentsAdapter.notifyDataSetChanged();
            updateCommentCount();
            loadCommentPage(audio, "get");
            refreshPlayList();
            loadComments(String.valueOf(audio.getId()));
            loadRecommend(String.valueOf(audio.getId()));
        }
    }

    /**
     * Centers the playing row when possible. For example, index 10 with rows 10 to 18 visible
     * gives a half of (8/2 + 0.5) → 4, so the selection becomes round(6.5) = 7. Indexes below the
     * half select row 0.
     */
    void scrollToPlayIndex(ListView listView, PlayList playList) {
        if (playList == null) {
            return;
        }
        int index = playList.getPlayIndex();
        listView.setSelection(index);
        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();
        int halfItem = (int) (((lastVisibleItem - firstVisibleItem) / 2f) + 0.5f);
        if (index < halfItem) {
            listView.setSelection(0);
        } else {
            listView.setSelection((int) (Math.round(index - halfItem + 0.5)));
        }
    }

    void loadProgramInfo(Audio audio, int count) {

        if (audio != null) {
            int programId = audio.getProgramId();
            // 2 forces a reload even when the program has not changed
            if (program == null || count == 2 || programId != currentProgramId) {
                ApiRequests.getProgramRecommend(new PlayerHostInfoResponseListener(PlayerActivity.this, programId), new UserInfoErrorListener(PlayerActivity.this),
                        "PlayerActivity", String.valueOf(programId));
            }
        }
    }

    private void loadMorePlaylist(String nextAudioId, String programId, String order) {
        // Tagged "tag_get_more_playlist" so that onDestroy can cancel it separately. The page size
        // is 20.
        ApiRequests.requestSubscribeSearch(new PlaylistResponseListener(PlayerActivity.this, nextAudioId), new AudioErrorListener(PlayerActivity.this), "tag_get_more_playlist",
                nextAudioId, order, programId, "20");
    }

    private void loadMoreHotplay(LoadMoreHotplayAudio hotplayAudio) {
        int currentSize = hotplayAudio.getCurrentSize();
        long totalSize = hotplayAudio.getTotalCount();
        // For example, 20 loaded of 57 requests the next page. 57 of 57 marks the play list as
        // having no more items.
        if (currentSize < totalSize) {
            String pageType = hotplayAudio.getType();
            int nextPage = hotplayAudio.getNextPage();
            ApiRequests.requestCommentsByTopic(pageType, String.valueOf(nextPage), new HotplayLoadResponseListener(PlayerActivity.this, hotplayAudio),
                    new HotplayLoadErrorListener(PlayerActivity.this), "PlayerActivity");
        } else {
            playListView.setNoMoreToLoad();
        }
    }

    private void loadMoreRecommend(LoadMoreRecommendAudio recommendAudio) {
        // Pages only for card type "5" while fewer items are loaded than the total. Anything else
        // marks the list as having no more items.
        if ("5".equals(recommendAudio.getCardType()) && recommendAudio.getCurrentSize() < recommendAudio.getTotal()) {
            ApiRequests.requestCategoryPage(new RecommendLoadResponseListener(PlayerActivity.this, recommendAudio), new RecommendLoadErrorListener(
                    PlayerActivity.this), recommendAudio.getCardId(), recommendAudio.getNextPage(), "PlayerActivity");
        } else {
            playListView.setNoMoreToLoad();
        }
    }

    /**
     * Needs comments and localComments to be non-null. With no server comments, the local list
     * replaces it and the count equals its size. Otherwise each local comment matched by a server
     * comment is dropped from the list and from CommentDao.
     */
    final void mergeLocalComments() {
        List<Comment> newComments = comments.getComments();
        if (newComments == null || newComments.size() == 0) {
            comments.setCount(localComments.size());
            comments.setComments(localComments);
        } else {
            for (Iterator<Comment> iterator = localComments.iterator(); iterator.hasNext(); ) {
                Comment localComment = iterator.next();
                for (Comment newComment : newComments) {
                    try {
                        String userId = newComment.getUser_id();
                        if (userId == null) {
                            continue;
                        }
                        // A match needs a server comment from the current guid whose content is
                        // contained in the local content, with create times under 3,600 s apart.
                        // For example, local "回复@amy:hi" at 1000 matches server "hi" at 1500.
                        if (userId.equals(UserHelper.getGuid())) {
                            String newContent = newComment.getComment_contents();
                            String localContent = localComment.getComment_contents();
                            if (localContent.contains(newContent)) {
                                int t1 = Integer.valueOf(newComment.getCreate_time());
                                int t2 = Integer.valueOf(localComment.getCreate_time());
                                if (Math.abs(t1 - t2) < 60 * 60) {
                                    iterator.remove();
                                    CommentDao.deleteComment(localComment);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Unmatched local comments go to the front and increase the count. For example, 2
            // unmatched with a server count of 30 gives 32.
            if (localComments.size() > 0) {
                comments.setCount(comments.getCount() + localComments.size());
                comments.getComments().addAll(0, localComments);
            }
        }
    }

    /**
     * Builds a JSON array of {"guid": id} for each comment with a non-empty user id. If none
     * qualify, no request is sent.
     */
    void fetchUserInfo(List<Comment> commentsList) {
        if (commentsList == null || commentsList.size() == 0) {
            return;
        }
        CommentUserResponseListener responseListener = new CommentUserResponseListener(PlayerActivity.this, commentsList);
        IgnoreErrorListener errorListener = new IgnoreErrorListener(PlayerActivity.this);
        JSONArray jsonArray = new JSONArray();
        for (Comment comment : commentsList) {
            JSONObject json = new JSONObject();
            try {
                String userId = comment.getUser_id();
                if (!TextUtils.isEmpty(userId)) {
                    json.put("guid", userId);
                    jsonArray.put(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            ApiRequests.requestTagInfo(jsonArray.toString(), responseListener, errorListener, "PlayerActivity");
        }
    }

    /**
     * Every failure path ends in hideVideoButton: an empty response, unparseable JSON, a code that
     * isn't a success code, or missing data. Only isTwy "1" shows the entry. A non-numeric code
     * makes Integer.valueOf throw.
     */
    final void parseTwyResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            hideVideoButton();
            return;
        }

        Twy twy = JsonUtils.fromJson(response, Twy.class);
        if (twy != null) {
            if (ApiRequests.isSuccessCode(Integer.valueOf(twy.getCode()).intValue())) {
                Twy.DataEntity entity = twy.getData();
                if (entity != null) {
                    if ("1".equals(entity.getIsTwy())) {
                        showVideoEntry(entity);
                    } else {
                        hideVideoButton();
                    }
                } else {
                    hideVideoButton();
                }
            } else {
                hideVideoButton();
            }
        } else {
            hideVideoButton();
        }
    }

    private void addPlayListPage(List<View> pages) {
        playListView = (LoadMoreListView) getLayoutInflater().inflate(R.layout.listview_3, null);
        playListView.setFooterBackground(getResources().getColor(R.color.app_untransparent));
        pages.add(playListView);
    }

    private void addRecommendPage(List<View> pages) {
        recommendListView = (LoadMoreListView) getLayoutInflater().inflate(R.layout.listview_3, null);
        recommendListView.setFooterBackground(getResources().getColor(R.color.app_untransparent));
        pages.add(recommendListView);
    }

    private void addPlayerPage(List<View> pages) {
        View view = getLayoutInflater().inflate(R.layout.player_pager_1, null);
        playerAdImage = (ImageView) view.findViewById(R.id.ad_left);
        playerAdClose = (ImageView) view.findViewById(R.id.ad_right);
        videoButton = (ImageView) view.findViewById(R.id.iv_twy);
        RelativeLayout coverLayout = (RelativeLayout) view.findViewById(R.id.imageViewlayout);
        coverImage = (ImageView) view.findViewById(R.id.imageView);
        progressSeekBar = (SeekBar) view.findViewById(R.id.pb_play_progress);
        currentTimeView = (TextView) view.findViewById(R.id.tv_currentposition);
        durationView = (TextView) view.findViewById(R.id.tv_duration);
        pages.add(view);
    }

    /**
     * The order of these calls fixes the page indices: play list 0, player 1, recommendations 2,
     * which the PAGE_ constants and setCurrentItem(1) depend on.
     */
    private List<View> createPageViews() {
        List<View> pageViews = new ArrayList<View>(2);
        addPlayListPage(pageViews);
        addPlayerPage(pageViews);
        addRecommendPage(pageViews);
        return pageViews;
    }

    /**
     * Empty text shows the inputNull toast and returns false. Any other text, even spaces, is
     * accepted.
     */
    private boolean checkCommentText(String text) {
        boolean commentTextIsValid = false;
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.inputNull);
        } else {
            commentTextIsValid = true;
        }
        return commentTextIsValid;
    }

    /**
     * Reacts to connectivity broadcasts only while registered, from onCreate until onDestroy.
     */
    public class WifiChangeBroadCast extends BroadcastReceiver {
        final PlayerActivity activity = PlayerActivity.this;

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                PrefsManager prefs = PrefsManager.getInstance();
                // The whole check is skipped unless the "mobile_Play_tip" preference is true.
                boolean notify = prefs.getBooleanOrFalse("mobile_Play_tip");
                if (!notify) {
                    return;
                }

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {
                    int currentNetState = netInfo.getType();
                    // Prompts only on a mobile connection with status 2, audio that is not fully
                    // downloaded, and Switches.mobilePlayAllowed false. Command 102 is sent before the
                    // dialog appears.
                    if (currentNetState == ConnectivityManager.TYPE_MOBILE) {
                        int playStatus = AudioPlayController.getPlayStatus(audioService);
                        if (playStatus == 2) {
                            Audio audio = audioService.getMediaPlayer().getPlayList().getPlayAudio();
                            if (audio.isDownloadComplete()) {
                                return;
                            }
                            if (Switches.mobilePlayAllowed) {
                                return;
                            }
                            AudioPlayController.sendCommand102();
                            new AlertDialog.Builder(PlayerActivity.this).setTitle(R.string.no_wifi_tips).setMessage(R.string.no_wifi_current)
                                .setNegativeButton(R.string.cancel, new WifiChangeCancelListener(WifiChangeBroadCast.this))
                                .setPositiveButton("继续播放", new WifiChangeGoPlayListener(WifiChangeBroadCast.this)).create().show();
                        }
                    }
                }
            }
        }
    }
}
