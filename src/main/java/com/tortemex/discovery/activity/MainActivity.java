/*
 * Hosts the home screen: a DrawerLayout around a tabbed ViewPager fed by four fragments, a search
 * button, and an avatar that opens the left drawer. onCreate registers broadcast receivers and
 * EventBus, posts delayed work on a static Handler and builds the fragments, pager and tab
 * indicator. It then fires the recent-play, app-version and (when logged in) device-token requests
 * and registers a connectivity receiver. onDestroy undoes these registrations, cancels requests
 * tagged with the class's simple name and clears the handler. Playback callbacks delegate to
 * playDemand, playList or playListWithStat, then reset the tab indicator and mini player offsets.
 */
package com.tortemex.discovery.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.sync.CommentDao;
import com.tortemex.discovery.sync.ListenDynamicSync;
import com.tortemex.discovery.event.EmptyMessage;
import com.tortemex.discovery.fragment.CategoryFragment;
import com.tortemex.discovery.fragment.HotPlayRankingFragment;
import com.tortemex.discovery.fragment.ListenDynamicFragment;
import com.tortemex.discovery.fragment.MainFragment;
import com.tortemex.discovery.gesture.ActivityStack;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.receiver.AdUmengReportReceiver;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.PlaybackListener;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.view.RoundedImageView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;
import de.greenrobot.event.EventBus;

/**
 * APP主Activity
 */
public class MainActivity extends MiniPlayBaseActivity implements View.OnClickListener,
        HeaderViewProvider, PlaybackListener {

    /**
     * Stays null until bindPlayService creates it, and that null check is what keeps the
     * connectivity receiver from being registered twice.
     */
    private MainActivity$ConnectionChangeReceiver connectionReceiver;
    /**
     * The four fragment fields are filled by getPlayerPosition during onCreate; onDestroy sets
     * mainFragment, hotPlayFragment and categoryFragment back to null.
     */
    Fragment mainFragment;
    Fragment hotPlayFragment;
    Fragment dynamicFragment;
    Fragment categoryFragment;
    private LoginStateReceiver loginStateReceiver;
    private AdUmengReportReceiver umengReportReceiver;
    private RefreshReceiver mainDynamicReceiver;
    /**
     * Static, so every MainActivity instance shares it; onDestroy's
     * removeCallbacksAndMessages(null) drops every runnable pending on it, not only this
     * instance's.
     */
    private static final Handler mainHandler = new Handler();
    /**
     * Read in onResume: while false, FMApplication.backgroundReportDone is set to false before super.onResume
     * runs.
     */
    public static boolean sFirstLaunch = true;
    private ViewPager viewPager;
    private CustomTabPageIndicator tabIndicator;
    private DrawerLayout drawerLayout;
    private RoundedImageView avatarView;
    private View statusBarView;
    private View topSpacerView;
    /**
     * Attached to the tab indicator in onCreate and nulled in onDestroy.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    /**
     * Kept so getCurrentAudio can cancel the pending user-page request before issuing a new
     * one.
     */
    private com.android.volley.toolbox.FormStringRequest tokenRequest;
    int pendingIndex = 0;

    /**
     * Called near the end of onCreate; a second call does nothing while connectionReceiver is
     * non-null.
     */
    private void bindPlayService() {
        if (connectionReceiver == null) {
            // The field is assigned before registerReceiver runs, so if registration throws it
            // stays non-null but unregistered; onDestroy wraps its unregisterReceiver in a try for
            // that case.
            try {
                connectionReceiver = new MainActivity$ConnectionChangeReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(connectionReceiver, filter);
            } catch (Exception e) {
                // ignore
            }

        }
    }

    /**
     * Shows the red marker on the tab at index 1 while ListenDynamicSync reports a new update and
     * hides it otherwise; does nothing when tabIndicator is null, as before onCreate sets it or
     * after onDestroy clears it.
     */
    final void getPlayer() {
        if (tabIndicator != null) {
            if (ListenDynamicSync.hasNewUpdate()) {
                tabIndicator.setRedVisible(true, 1);
            } else {
                tabIndicator.setRedVisible(false, 1);
            }
        }
    }

    /**
     * Registers three receivers that onDestroy unregisters; it must run once per instance, because
     * onDestroy only unregisters the instances stored in these fields.
     */
    private void getPlayStatus() {
        umengReportReceiver = new AdUmengReportReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UMENG_AD_REPORT");
        registerReceiver(umengReportReceiver, filter);

        loginStateReceiver = new LoginStateReceiver(this);
        IntentFilter loginFilter = new IntentFilter("update_login_state");
        registerReceiver(loginStateReceiver, loginFilter);

        mainDynamicReceiver = new RefreshReceiver(this);
        IntentFilter filter_dynamic = new IntentFilter("action_update_main_dynamic");
        registerReceiver(mainDynamicReceiver, filter_dynamic);
    }

    /**
     * Only a logged-in user triggers the device-token request; its tag is "reportingToken_610",
     * not the class name that onDestroy passes to cancelRequests.
     */
    private void getPlayerDuration() {
        if (UserHelper.isLoggedIn()) {

            ApiRequests.requestUserDeviceToken(new MainResponseListener(MainActivity.this), null, "reportingToken_610");

        }
    }

    /**
     * Each fragment is looked up by its tag first, so after the FragmentManager restores state the
     * existing instance is reused and a new one is built only when the tag is missing.
     */
    private void getPlayerPosition() {
        Fragment mainFragment = getSupportFragmentManager().findFragmentByTag("main");
        this.mainFragment = mainFragment == null ? new MainFragment() : mainFragment;

        Fragment dynamicFragment = getSupportFragmentManager().findFragmentByTag("dynamic");
        this.dynamicFragment = dynamicFragment == null ? new ListenDynamicFragment() : dynamicFragment;

        Fragment hotPlayFragment = getSupportFragmentManager().findFragmentByTag("hotplay");
        this.hotPlayFragment = hotPlayFragment == null ? new HotPlayRankingFragment() : hotPlayFragment;

        Fragment categoryFragment = getSupportFragmentManager().findFragmentByTag("category");
        this.categoryFragment = categoryFragment == null ? new CategoryFragment() : categoryFragment;

    }

    /**
     * Animates the mini player from its current translationY back to 0 over 100 ms; skipped when
     * getMiniPlayerLayout returns null.
     */
    final void getPlayerPlayList() {
        View mainPlayLayout = getMiniPlayerLayout();
        View tabLayout = this.tabIndicator;
        if (mainPlayLayout != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mainPlayLayout,
                    "translationY", mainPlayLayout.getTranslationY(), 0);
            animator.setDuration(100L);
            animator.start();
        }
    }

    /**
     * Requests nothing when there is no user id. The id is passed twice, and the previous request
     * is cancelled first.
     */
    final void getCurrentAudio() {
        String userId = UserHelper.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            if (tokenRequest != null) {
                tokenRequest.cancel();
            }
            tokenRequest = ApiRequests.requestUserPage(new CurrentUserInfoResponseListener(this), null,
                    MainActivity.class.getSimpleName(), userId, userId);
        }
    }

    /**
     * Both version callbacks carry this activity, and the request is tagged with the class's
     * simple name, the tag onDestroy cancels.
     */
    private void startProgressUpdates() {
        ApiRequests.requestAppVersion(new VersionResponseListener(this),
                new ErrorLogListener(this),
                MainActivity.class.getSimpleName());
    }

    /**
     * Tagged with the class's simple name like the version request; no error listener is passed.
     */
    private void updateProgress() {
        ApiRequests.requestRecentPlays(new StartPageResponseListener(this),
                null,
                MainActivity.class.getSimpleName());
    }

    /**
     * -1 is the default when "key_index" is absent, and in that case the current page stays.
     * Example: an intent with key_index 2 moves the pager to position 2.
     */
    private void selectTabFromIntent(Intent intent) {
        int selectedIndex = intent.getIntExtra("key_index", -1);
        if (selectedIndex != -1) {
            viewPager.setCurrentItem(selectedIndex);
        }
    }

    /**
     * The dialog appears only while isUserInitialized is false. Its positive button gets the given
     * url through UrlOpenListener, and the neutral and negative buttons go to
     * UpdateConfirmListener and DialogDismissListener.
     */
    final void showLoginDialog(final String url) {

        final boolean isUserInitialized = isUserInitialized();

        if (!isUserInitialized) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(R.string.initializing_title)
                    .setMessage(R.string.initializing_message)
                    .setPositiveButton(R.string.initializing_confirm_login, new UrlOpenListener(this, url))
                    .setNeutralButton(R.string.cancel, new UpdateConfirmListener(this))
                    .setNegativeButton(R.string.initializing_later, new DialogDismissListener(this))
                    .create()
                    .show();
        }
    }

    @Override
    public void onPlayerStatusChanged(int playStatus) {
        super.onPlayerStatusChanged(playStatus);
        // The cast relies on the fragment held under tag "main", or the new one built in
        // getPlayerPosition, being a MainFragment.
        if (mainFragment != null) {
            ((MainFragment) mainFragment).setBannerPage(playStatus);
        }
    }

    /**
     * Each of the three playback callbacks delegates first, then applies the same ViewHelper.setTranslationY(…,
     * 0f) call to both the tab indicator and the mini player.
     */
    @Override
    public void onPlayStart(PlayList activePlayList, RecordV activeChannelRecord, DemandAudio selectedAudio) {
        playDemand(activePlayList, activeChannelRecord, selectedAudio);
        ViewHelper.setTranslationY(tabIndicator, 0f);
        ViewHelper.setTranslationY(getMiniPlayerLayout(), 0f);
    }

    @Override
    public void onPlayChange(PlayList activePlayList, boolean autoPlay, boolean initLoading, RecordV activeChannelRecord) {
        playList(activePlayList, autoPlay, initLoading, activeChannelRecord);
        ViewHelper.setTranslationY(tabIndicator, 0f);
        ViewHelper.setTranslationY(getMiniPlayerLayout(), 0f);
    }

    @Override
    public void onPlayError(PlayList activePlayList, boolean autoPlay, boolean initLoading, RecordV activeChannelRecord, int keycode, String message) {
        playListWithStat(activePlayList, autoPlay, initLoading, activeChannelRecord, keycode, message);
        ViewHelper.setTranslationY(tabIndicator, 0f);
        ViewHelper.setTranslationY(getMiniPlayerLayout(), 0f);
    }

    /**
     * Gives HeaderViewProvider the tab indicator, which is null after onDestroy.
     */
    @Override
    public View getAnchorView() {
        return tabIndicator;
    }

    /**
     * Any id other than the two handled here is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                StatReporter.onEvent("Home_search_Click");
                ActivityLauncher.openSearch((Context) this);
                break;
            case R.id.avatar_img:
                // The avatar opens and unlocks the left drawer.
                getActivePlayList();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on the status bar is made translucent, so the layout draws beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The receivers and EventBus are registered before the content view exists, so their
        // callbacks can arrive before setContentView.
        getPlayStatus();
        EventBus.getDefault().register(this);
        FMApplication.inBackground = false;
        // MainInitRunnable runs 5 seconds after creation unless onDestroy clears the handler
        // first.
        mainHandler.postDelayed(new MainInitRunnable(this), 5000L);

        // The login time is written only while the stored value is 0, so the first launch time is
        // kept; it is stored in whole seconds, e.g. 12,345 ms becomes 12.
        if (PrefsManager.getInstance().getLong(getString(R.string.key_login_time)) == 0) {
            PrefsManager.getInstance().putLong(getString(R.string.key_login_time),
                    System.currentTimeMillis() / 1000);
        }
        setContentView(R.layout.activity_main);
        applyStatusBarStyle(true);
        // Fills the fragment fields before the pager adapter is created below.
        getPlayerPosition();
        topSpacerView = findViewById(R.id.top_placeholder);
        // On KitKat and earlier the placeholder is removed, so it takes space above the content
        // only on later versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            topSpacerView.setVisibility(View.GONE);
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.main_philadelphia);
        statusBarView = findViewById(R.id.status_bar_view);
        //设置抽屉状态栏颜色
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.curr_color_theme));
        //设置抽屉页面滑动监听事件
        drawerLayout.setDrawerListener(new MainDrawerListener(MainActivity.this));

        findViewById(R.id.search_btn).setOnClickListener(this);
        avatarView = (RoundedImageView) findViewById(R.id.avatar_img);
        avatarView.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Pages within three positions of the current one stay alive instead of being destroyed as
        // the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new MainPagerAdapter(MainActivity.this, getSupportFragmentManager()));

        tabIndicator = (CustomTabPageIndicator) findViewById(R.id.tab_indicator);
        tabIndicator.setViewPager(viewPager);
        // These two stat events are sent on every creation of the activity.
        StatReporter.reportEvent("H_display", "1");
        StatReporter.onEvent("Home_selection_PV");
        tabIndicator.setOnPageChangeListener(pageChangeListener);

        updateProgress();
        startProgressUpdates();

        // Registered in ActivityStack, which onDestroy and the appExit branch of onNewIntent both
        // clear.
        ActivityStack.getInstance().add(this);
        // Honors "key_index" on the launching intent; later intents go through onNewIntent.
        selectTabFromIntent(getIntent());

        // The token request, connectivity receiver, avatar load and red-marker update run last,
        // after the views they touch have been found.
        getPlayerDuration();
        bindPlayService();
        bindViews();
        getPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the three receivers created by getPlayStatus; unregisterReceiver throws if
        // one was never registered.
        unregisterReceiver(loginStateReceiver);
        unregisterReceiver(umengReportReceiver);
        unregisterReceiver(mainDynamicReceiver);
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().clear();
        FMApplication.getInstance().cancelRequests(MainActivity.class.getSimpleName());
        viewPager = null;
        tabIndicator = null;
        mainFragment = null;
        hotPlayFragment = null;
        categoryFragment = null;
        pageChangeListener = null;
        // Stops pending MainInitRunnable and ShowFragmentRunnable posts so they do not run against
        // a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);

        try {
            unregisterReceiver(connectionReceiver);
        } catch (Exception e) {
            //ignore
        }
        com.squareup.picasso.an.a(Picasso.with(this));
        System.gc();
    }

    /**
     * EventBus delivers this on the main thread. Each EmptyMessage posts its own
     * ShowFragmentRunnable 10 seconds later, so two messages schedule two runs.
     */
    public void onEventMainThread(EmptyMessage msg) {
        mainHandler.postDelayed(new ShowFragmentRunnable(this), 10000L);

    }

    /**
     * Back with the left drawer open only closes it and consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawers();
                return true;
            }
            // Otherwise the exit dialog is shown and the key still reaches the superclass.
            registerReceivers();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        // An "appExit" extra stops playback, cancels the countdown timer, uploads cached stats and
        // clears comment data and the activity stack before the tab is selected.
        if (intent.getBooleanExtra("appExit", false)) {
            AudioPlayController.stopPlayService();
            CountdownManager.getInstance().cancelTimer(true);
            StatUploader.uploadCachedStats();
            CommentDao.clear();
            ActivityStack.getInstance().clear();
        }
        selectTabFromIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent pause and resume are called in pairs so Umeng can measure this screen's
        // sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        if (!sFirstLaunch) {
            FMApplication.backgroundReportDone = false;
        }
        super.onResume();
        MobclickAgent.onResume(this);
        // The status bar and top placeholder colors are reapplied on every resume.
        statusBarView.setBackgroundColor(getResources().getColor(R.color.primary_color_dark));
        topSpacerView.setBackgroundColor(getResources().getColor(R.color.primary_color_dark));
        applyStatusBarStyle(true);
    }

    /**
     * Builds the exit dialog shown from onKeyDown: its positive button is handled by
     * ExitConfirmListener and its negative button by DialogConfirmListener.
     */
    public void registerReceivers() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要退出示例电台？");
        builder.setPositiveButton("后台播放", new ExitConfirmListener(this));
        builder.setNegativeButton("退出", new DialogConfirmListener(this));
        builder.show();

    }

    /**
     * With no current user the default icon loads. Otherwise the user's head image URL is used,
     * falling back to UserHelper.getHeadImgUrl; if both are empty the user's default avatar loads
     * directly. If a URL exists, that same avatar becomes the error image.
     */
    public void bindViews() {
        User userInfo = UserHelper.getCurrentUser();
        if (userInfo == null) {
            Picasso.with(this)
                    .load(R.mipmap.ic_default_icon)
                    .into(avatarView);
            return;
        }
        int default_avatar = UserHelper.getDefaultAvatarRes(userInfo);
        String url = userInfo.getHeadImgUrl();
        if (TextUtils.isEmpty(url)) {
            url = UserHelper.getHeadImgUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this)
                    .load(url)
                    .error(default_avatar)
                    .into(avatarView);
        } else {
            Picasso.with(this)
                    .load(default_avatar)
                    .into(avatarView);
        }
    }

    /**
     * True while the screen is closing or gone, when no dialog may be shown on it.
     */
    private boolean isUserInitialized() {
        return isFinishing() || isActivityDestroyed();
    }

    /**
     * Unlocking after opening leaves the user free to swipe the drawer closed or open again.
     */
    public void getActivePlayList() {
        drawerLayout.openDrawer(Gravity.LEFT);            // 打开 Drawer
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }
}
