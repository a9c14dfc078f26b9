/*
 * Drives the full-screen now-playing view for live audio. It shows the station title and logo,
 * hands the current audio to the adapter of a PlayMainFragment, and offers close, sleep-timer and
 * share actions from the toolbar. Three broadcast receivers and the overridden callbacks
 * onPlayerStatusChanged, onAudioChanged and onFavoriteReload push player and favorite changes into
 * the views. The current audio is read through the bound AudioPlayService, so most lookups return
 * nothing until the service connection sets playService. onCreate builds the fragment, views and
 * receivers in that order; onDestroy undoes them through releaseResources.
 */
package com.tortemex.discovery.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.AudioPlayerView;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.fragment.PlayMainFragment;
import com.tortemex.discovery.fragment.PlayerTimerFragment;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.gesture.ImageUrlProvider;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.notification.PlayerNotification;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AudioPlayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until the connection fills it in and again after releaseResources; currentAudio checks
     * for null before reading it.
     */
    public AudioPlayService playService;
    private AudioPlayExitTimerReceiver exitTimerReceiver;
    RecordV record;
    private String tvId;
    /**
     * Read from the "push" extra; when true, closing the screen also opens the main tab, and it is
     * cleared so that happens only once.
     */
    boolean isPushNotify;
    private String timerFragmentTag = "player_timer";
    private LinearLayout timerLayout;
    TextView timerTextView;
    public ImageView albumArt;

    PlayMainFragment playMainFragment;

    private BaseActivity.PlayStatusReceiver playStatusReceiver;
    private BaseActivity.ReLoadUserActionReceiver reloadUserReceiver;
    private TextView titleView;
    private View statusBarView;


    /**
     * Created with this activity; releaseResources sets it to null after unbinding.
     */
    private ServiceConnection serviceConnection = new AudioPlayServiceConnection(this);

    /**
     * The timer fragment is added without a container id, so it shows no inline view in this
     * layout; commitAllowingStateLoss lets the add go through even after the activity state has
     * been saved.
     */
    private void showTimerFragment(boolean userClicked) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PlayerTimerFragment timerFragment = PlayerTimerFragment.newInstance(userClicked);
        transaction.add(timerFragment, timerFragmentTag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only a LiveAudio updates the title and logo; its logo URL is also stored in the
     * ImageUrlProvider singleton before Picasso loads it into albumArt.
     */
    private void updateAudioInfo(Audio audio) {
        if (audio != null && audio instanceof LiveAudio) {
            LiveAudio liveAudio = (LiveAudio) audio;
            titleView.setText(liveAudio.getTitle());

            final String url = liveAudio.getTvlogo();
            ImageUrlProvider.getInstance().setUrl(url);
            Picasso.with(FMApplication.getInstance())
                    .load(url)
                    .transform(DeviceUtils.transformer)
                    .into(albumArt);
        }

        // With the "live" extra set, the audio is wrapped in a one-item PlayList of type 2
        // starting at index 0 and played together with record.
        if (getIntent().getBooleanExtra("live", false)) {
            ArrayList<Audio> list = new ArrayList<>();
            list.add(audio);
            AudioPlayController.bindAndPlayRecord(new PlayList(2,
                    list, 0), record);
        }
        // The adapter is rebound for every audio, whether or not it is live.
        if (playMainFragment != null) {
            AudioPlayerView adapter = playMainFragment.getAdapter();
            if (adapter != null) {
                adapter.bindAudio(audio);
            }
        }

    }

    /**
     * Each of the three receivers is unregistered in releaseResources, so this must run exactly
     * once per onCreate; unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private void registerReceivers() {

        playStatusReceiver = new BaseActivity.PlayStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("discovery_action_player_status_changed");
        filter.addAction("discovery_action_player_audio_info");
        registerReceiver(playStatusReceiver, filter);

        reloadUserReceiver = new BaseActivity.ReLoadUserActionReceiver(this);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("action_reload_favorite");
        registerReceiver(reloadUserReceiver, filter1);

        exitTimerReceiver = new AudioPlayExitTimerReceiver(this);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("exit_timer");
        registerReceiver(exitTimerReceiver, filter2);
    }

    /**
     * Walks service, media player, then play list; a null at any step gives null.
     */
    private Audio currentAudio() {
        if (playService != null) {
            FMMediaPlayer player = playService.getMediaPlayer();
            if (player != null) {
                PlayList playList = player.getPlayList();
                if (playList != null) {
                    Audio audio = playList.getPlayAudio();
                    return audio;
                }
            }
        }
        return null;
    }

    /**
     * Pending requests tagged with this class name or the player ad tag are cancelled first, so
     * their callbacks do not reach views that are being dropped.
     */
    private void releaseResources() {
        FMApplication.getInstance().cancelRequests(AudioPlayActivity.class.getName());
        FMApplication.getInstance().cancelRequests("TAG_PLAYER_AD");
        // unbindService throws IllegalArgumentException for a connection that was never bound,
        // which happens when bindPlayService was not called.
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            //ignore
        }
        serviceConnection = null;
        playService = null;
        unregisterReceiver(playStatusReceiver);
        unregisterReceiver(reloadUserReceiver);
        unregisterReceiver(exitTimerReceiver);
        playStatusReceiver = null;
        reloadUserReceiver = null;

        // Assumes initFragment already ran in onCreate; the adapter is released before the
        // fragment reference is cleared.
        AudioPlayerView adapter = playMainFragment.getAdapter();
        if (adapter != null) {
            adapter.release();
        }
        playMainFragment = null;
        titleView = null;
    }

    private void initViews() {
        StatReporter.onEvent("NP_display");

        findViewById(R.id.toolbar_close).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.toolbar_title);

        statusBarView = findViewById(R.id.status_bar);
        // onCreate applies the translucent status flag only from KitKat on, so the status bar
        // placeholder is hidden on older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarView.setVisibility(View.GONE);
        }

        timerLayout = (LinearLayout) findViewById(R.id.toolbar_timer_layout);
        timerLayout.setOnClickListener(this);
        timerTextView = (TextView) findViewById(R.id.toolbar_timer);
        // Starts hidden, so no timer text shows until something makes it visible.
        timerTextView.setVisibility(View.GONE);

        albumArt = (ImageView) findViewById(R.id.album_art);

    }

    @Override
    public void onPlayerStatusChanged(int status) {
        if (playMainFragment != null) {
            AudioPlayerView adapter = playMainFragment.getAdapter();
            if (adapter != null) {
                // The raw player status is passed on as the adapter's play mode.
                adapter.setPlayMode(status);
            }
        }
    }

    void initFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment under this tag, so reusing
        // it avoids adding a second copy.
        Fragment f1 = getSupportFragmentManager().findFragmentByTag("playMainFragment");
        if (f1 == null) {
            f1 = new PlayMainFragment();
        }
        playMainFragment = (PlayMainFragment) f1;

        if (!playMainFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, playMainFragment, "playMainFragment")
                    .commitAllowingStateLoss();
        }
    }

    void cancelFavorite(Audio currentAudio) {
        FavoriteManager.removeDemandFavorite(currentAudio.getId());
    }

    /**
     * A null image view does nothing. Favorited: the filled icon and an AudioLikeClickListener.
     * Otherwise: the empty icon and a LikeClickListener. The notification is refreshed either way
     * so it shows the same state.
     */
    void bindFavoriteButton(final Audio model, ImageView img) {
        if (img != null) {
            final boolean isfavorite = FavoriteManager.isDemandFavorited(UserHelper.getUserId(), model.getId());
            if (isfavorite) {
                Drawable d = img.getResources().getDrawable(R.drawable.np_btn_favorited);
                img.setImageDrawable(d);
                img.setOnClickListener(new AudioLikeClickListener(this, model));
            } else {
                Drawable d = img.getResources().getDrawable(R.drawable.np_btn_unfavorite);
                img.setImageDrawable(d);
                img.setOnClickListener(new LikeClickListener(this, model));
            }
            PlayerNotification playerNotification = PlayerNotification.getInstance(this);
            playerNotification.updateFavoriteState(model.getId());
        }
    }


    public void playPulseAnimation() {
        // Scales the favorite button from 1 to 1.3 and back to 1 on both axes over 240 ms; the
        // fragment and its adapter must already exist.
        final PropertyValuesHolder hScaleXFaceIn = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3F, 1f);
        final PropertyValuesHolder hScaleYFaceIn = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3F, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                playMainFragment.getAdapter().favoriteButton, hScaleXFaceIn, hScaleYFaceIn);
        animator.setDuration(240).start();
    }

    void addFavorite(Audio model) {
        // The cast fails with ClassCastException for any Audio that is not a DemandAudio.
        FavoriteManager.favoriteDemandAudio((DemandAudio) model);
    }

    void readIntentExtras(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras, tvId and isPushNotify keep their earlier values.
        if (bundle != null) {
            tvId = bundle.getString("key_tvid");
            isPushNotify = bundle.getBoolean("push");
        }
    }

    @Override
    void onAudioChanged(Audio audio) {
        // Extras are read again on each change, so an intent set by onNewIntent takes effect here.
        readIntentExtras(getIntent());
        if (audio == null) {
            // A null audio shows the live tip text in the title.
            titleView.setText(R.string.player_tip_live);
        } else {
            updateAudioInfo(audio);
        }
    }

    public RecordV getRecord() {
        return record;
    }

    public void bindPlayService() {
        // BIND_AUTO_CREATE creates the service if it is not yet running.
        bindService(new Intent(this, AudioPlayService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    void closeActivity2() {
        finish();
        // The 0 means no enter animation for the screen underneath; only the exit animation plays.
        overridePendingTransition(0, R.anim.activity_open_exit);
    }

    @Override
    protected void onFavoriteReload() {
        // The pulse plays only when the current audio is in the live favorites; the button is then
        // rebound from the current state.
        Audio currentAudio = currentAudio();
        final boolean isfavorite = currentAudio != null
                && FavoriteManager.isLiveFavorited(UserHelper.getUserId(), currentAudio.getId());
        if (isfavorite) {
            playPulseAnimation();
        }
        if (currentAudio != null) {
            bindFavoriteButton(currentAudio, playMainFragment.getAdapter().favoriteButton);
        }
    }

    // Intentionally empty.
    public void onExitTimer() {
    }

    /**
     * A tap on the player's guide area; the live player opens its programme guide there.
     */
    public void onPlayerReset() {
    }

    @Override
    public void onClick(View view) {
        // Looked up once, before the switch, for the share case.
        Audio currentAudio = currentAudio();
        switch (view.getId()) {
            case R.id.toolbar_close:
                closeActivity2();
                if (isPushNotify) {
                    isPushNotify = false;
                    ActivityLauncher.openMainTab(this);
                }
                break;

            case R.id.toolbar_timer_layout:
                showTimerFragment(true);
                StatReporter.reportTimeoutClick("正在播放");
                StatReporter.onEvent("Nowplaying_timeoff");
                StatReporter.onEvent("LivePlayer_timingTurnoff_Click");
                break;

            case R.id.np_share_iv:
                StatReporter.onEvent("LivePlayer_share_Click");
                // Sharing is offered only for live audio; the title, current programme, image,
                // share URL, play URL, the "la" type and the id are passed to showShareDialog.
                if (currentAudio != null && currentAudio instanceof LiveAudio) {
                    LiveAudio live = (LiveAudio) currentAudio;
                    showShareDialog(
                            null,
                            "share_audio",
                            live.getTitle(),
                            live.getNowEpg(),
                            live.getMiniPlayerImage(null),
                            live.builderShareUrl(),
                            live.getPlayUrl(),
                            "la",
                            String.valueOf(live.getId()));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras(getIntent());

        // Lets the layout draw under the status bar, which initViews pairs with the status bar
        // placeholder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Passing the same flag as value and mask turns hardware acceleration on for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        ShareSDK.initSDK(this);

        setContentView(R.layout.activity_audio_play);

        // The fragment is set up before initViews and registerReceivers, so a broadcast that
        // arrives early finds a fragment to forward to.
        initFragment(savedInstanceState);

        hideContainer();

        StatReporter.onEvent("LivePlayer_PV");
        initViews();
        registerReceivers();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and relies on onCreate having registered all three receivers
        // and set playMainFragment.
        releaseResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the close button and returns true so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity2();
            if (isPushNotify) {
                isPushNotify = false;
                ActivityLauncher.openMainTab(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent and readIntentExtras calls see the new extras.
        setIntent(intent);
        if (playService != null) {
            // If the service is already bound, it receives the current record at once.
            playService.setRecord(getRecord());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Reset before super.onResume.
        FMApplication.backgroundReportDone = false;
        super.onResume();
        hideContainer();
        MobclickAgent.onResume(this);
    }
}
