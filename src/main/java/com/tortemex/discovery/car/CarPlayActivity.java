/*
 * Car-screen player view that binds to AudioPlayService to reach its FMMediaPlayer, and registers
 * four receivers for player-status, audio-info, buffering and no-next/no-previous actions. Status
 * broadcasts switch the play and pause buttons, and audio broadcasts fill the title, program name,
 * favorite state and cover. onResume posts a delayed message to progressHandler, and onStop
 * removes it. The service binding and receivers set up in onCreate are released in onDestroy.
 * Seeking, skipping and subscribing go through listener classes that call back into the
 * package-private methods here.
 */
package com.tortemex.discovery.car;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.b_2;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.squareup.picasso.Picasso;

public class CarPlayActivity extends CarBaseActivity {

    private TextView programNameText;
    private TextView titleText;

    private ImageView coverImage;
    private ImageButton playButton;
    private ImageButton pauseButton;
    /**
     * Package-private; showAudio sets its drawable and rebinds its listener for each audio shown.
     */
    ImageButton favoriteButton;

    private SeekBar progressBar;
    TextView currentTimeText;
    private TextView totalTimeText;

    private LinearLayout playerPanel;
    private LinearLayout loadingPanel;
    private TextView statusText;
    private TextView emptyText;

    private RelativeLayout controlBar;

    private View headerBar;
    private View contentBackground;

    /**
     * Delay between onResume and the progress message: 1000 ms, one second.
     */
    private final int progressIntervalMs = 1000;
    /**
     * Message code shared by the post in onResume and the removal in onStop; if the two differed,
     * a pending message would survive onStop.
     */
    private final int progressMessageWhat = 1;
    /**
     * Its pending messages are removed in onStop.
     */
    final Handler progressHandler = new CarPlayHandler(this);

    /**
     * Null until the binding delivers a service, and set to null again in onDestroy; every use in
     * this class checks for null first.
     */
    AudioPlayService playService;

    private PlayStatusReceiver playStatusReceiver;
    private PlaySingleReceiver playSingleReceiver;
    private BufferingReceiver bufferingReceiver;
    private NoMoreReceiver noListReceiver;
    /**
     * The same instance goes to bindService and unbindService, so it must be kept until onDestroy.
     */
    private ServiceConnection serviceConnection = new CarPlayServiceConnection(this);

    /**
     * Only one dialog is kept; showErrorDialog dismisses a visible one before replacing it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_car_play);

        // Runs before the theme can be applied, because the theme methods dereference statusText
        // without a null check.
        findPanelViews();

        contentBackground = findViewById(R.id.contentBackground);
        networkErrorText = (TextView) findViewById(R.id.network_error);
        emptyText = (TextView) findViewById(R.id.empty_text);

        headerBar = findViewById(R.id.header_bar);
        ImageButton menuButton = (ImageButton) findViewById(R.id.res_car_menu_button);
        ImageButton prevPageButton = (ImageButton) findViewById(R.id.res_car_prev_page);

        coverImage = (ImageView) findViewById(R.id.car_cover_image);
        playButton = (ImageButton) findViewById(R.id.res_car_home_button);
        pauseButton = (ImageButton) findViewById(R.id.btn_car_pause);
        ImageButton prevButton = (ImageButton) findViewById(R.id.res_car_prev);
        ImageButton nextButton = (ImageButton) findViewById(R.id.res_car_next);
        ImageButton subscribeButton = (ImageButton) findViewById(R.id.btn_car_subscribe);
        ImageButton subscribeCanceledButton = (ImageButton) findViewById(R.id.btn_car_subscribe_canceled);
        favoriteButton = (ImageButton) findViewById(R.id.btn_car_favorite);
        titleText = (TextView) findViewById(R.id.car_item_title);
        programNameText = (TextView) findViewById(R.id.car_program_name);

        progressBar = (SeekBar) findViewById(R.id.car_seek_bar);
        currentTimeText = (TextView) findViewById(R.id.car_time_current);
        totalTimeText = (TextView) findViewById(R.id.car_time_total);

        networkErrorImage = (ImageView) findViewById(R.id.network_error_img);
        // Runs only after networkErrorText and networkErrorImage have been looked up above.
        updateNetworkIndicator();

        // 当拖动重播时
        progressBar.setOnSeekBarChangeListener(new CarSeekBarListener(this));

        playButton.setOnClickListener(new CarPlayRecordClickListener(this));

        pauseButton.setOnClickListener(new PlayPauseClickListener(this));

        prevButton.setOnClickListener(new PreviousClickListener(this));

        nextButton.setOnClickListener(new NextClickListener(this));

        subscribeButton.setOnClickListener(new FirstButtonClickListener(this));

        subscribeCanceledButton.setOnClickListener(new SecondButtonClickListener(this));

        bindMenuButton(menuButton);
        bindBackButton(prevPageButton);

        // BIND_AUTO_CREATE creates the service if needed; the connection arrives asynchronously,
        // so playService can still be null while the first broadcasts or clicks are handled.
        bindService(new Intent(this, AudioPlayService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // 注册播放状态改变广播
        playStatusReceiver = new CarPlayActivity.PlayStatusReceiver(this);
        registerReceiver(playStatusReceiver, new IntentFilter("discovery_action_player_status_changed"));

        // 注册播放音频广播
        playSingleReceiver = new CarPlayActivity.PlaySingleReceiver(this);
        registerReceiver(playSingleReceiver, new IntentFilter("discovery_action_player_audio_info"));

        bufferingReceiver = new BufferingReceiver(this);
        // One receiver handles both the buffering action and the buffer-failure action.
        IntentFilter filter1 = new IntentFilter("action_buffering");
        filter1.addAction("action_buffer_failed");
        registerReceiver(bufferingReceiver, filter1);

        noListReceiver = new NoMoreReceiver(this);
        // One receiver covers both the no-next action and the no-previous action.
        IntentFilter filter2 = new IntentFilter("com.tortemex.fhdt.ACTION_NO_NEXT");
        filter2.addAction("com.tortemex.fhdt.ACTION_NO_PREVIOUS");
        registerReceiver(noListReceiver, filter2);

    }

    /**
     * networkErrorText is checked because findViewById returns null when the layout lacks that id.
     */
    @Override
    protected void applyLightTheme() {
        headerBar.setBackgroundColor(Color.parseColor("#f7534d"));
        contentBackground.setBackgroundColor(Color.parseColor("#f5f5f5"));
        currentTimeText.setTextColor(Color.parseColor("#666666"));
        totalTimeText.setTextColor(Color.parseColor("#666666"));
        statusText.setTextColor(Color.parseColor("#666666"));
        if (networkErrorText != null) {
            networkErrorText.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    protected void applyDarkTheme() {
        headerBar.setBackgroundColor(Color.parseColor("#333333"));
        contentBackground.setBackgroundColor(Color.parseColor("#151515"));
        currentTimeText.setTextColor(Color.parseColor("#b9b9b9"));
        totalTimeText.setTextColor(Color.parseColor("#b9b9b9"));
        statusText.setTextColor(Color.parseColor("#b9b9b9"));
        if (networkErrorText != null) {
            networkErrorText.setTextColor(Color.parseColor("#f6f6f6"));
        }
    }

    private void findPanelViews() {
        playerPanel = (LinearLayout) findViewById(R.id.car_player_panel);
        loadingPanel = (LinearLayout) findViewById(R.id.loading_panel);
        statusText = (TextView) findViewById(R.id.car_status_text);
        controlBar = (RelativeLayout) findViewById(R.id.control_bar);
    }

    /**
     * Shows only the loading panel and hides the player panel, control bar and empty text.
     */
    final void showPlayerPanel() {
        loadingPanel.setVisibility(View.VISIBLE);
        playerPanel.setVisibility(View.GONE);
        controlBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Shows the player panel and control bar; after any of these three methods, exactly one of
     * loading, player or empty is visible.
     */
    final void showListPanel() {
        loadingPanel.setVisibility(View.GONE);
        playerPanel.setVisibility(View.VISIBLE);
        controlBar.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Empty state: only emptyText stays visible.
     */
    final void showEmptyPanel() {
        loadingPanel.setVisibility(View.GONE);
        playerPanel.setVisibility(View.GONE);
        controlBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Any other value, including 0 from a broadcast without the extra, shows the play button.
     */
    void updatePlayButton(int playerStatus) {
        // status 2: playing, so the pause button is shown
        if (playerStatus == 2) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Skips the update while the user is pressing the seek bar, so the drag is not overwritten. It
     * also skips while no service or player is available.
     */
    final void updateProgress() {
        if (playService != null && !progressBar.isPressed()) {
            FMMediaPlayer player = playService.getMediaPlayer();
            if (player != null) {
                int playerStatus = player.getPlayStatus();
                // Only statuses 2 and 3 refresh; otherwise the last values stay on screen. Max is
                // reset from getDuration each time, so a duration of 180000 with a position of
                // 45000 puts the thumb at one quarter.
                if (playerStatus == 3 || playerStatus == 2) {
                    progressBar.setMax(player.getDuration());
                    progressBar.setProgress(player.getCurrentPosition());
                    currentTimeText.setText(TimeUtils.formatElapsedTime(player.getCurrentPosition()));
                    totalTimeText.setText(TimeUtils.formatElapsedTime(player.getDuration()));
                }
            }
        }
    }

    final void fastForward() {
        if (playService != null) {
            FMMediaPlayer player = playService.getMediaPlayer();
            if (player != null) {
                int current = player.getCurrentPosition();
                // Jumps 15 s ahead: a position of 50000 ms becomes 65000 ms.
                int next = current + 15 * 1000;
                player.seekTo(next);
            }
        }
    }

    final void rewind() {
        if (playService != null) {
            FMMediaPlayer player = playService.getMediaPlayer();
            if (player != null) {
                int current = player.getCurrentPosition();
                int next = current - 15 * 1000;
                // Clamps at the start: a position of 10000 ms gives -5000, which becomes 0.
                if (next < 0) {
                    next = 0;
                }
                player.seekTo(next);
            }
        }
    }

    void showAudio(Audio audio) {
        // Only DemandAudio has the title, program and image fields read below; null or any other
        // Audio leaves the screen unchanged.
        if (audio == null || !(audio instanceof DemandAudio)) {
            return;
        }
        DemandAudio demandAudio = (DemandAudio) audio;
        titleText.setText(demandAudio.getTitle());
        programNameText.setText(demandAudio.getProgramName());

        String userId = UserHelper.getUserId();
        SubscribeManager.isSubscribed(userId, demandAudio.getProgramId());
        // Favorite state is looked up for the current user and selects the pressed or normal
        // drawable.
        boolean isFavorite = FavoriteManager.isDemandFavorited(userId, demandAudio.getId());

        if (isFavorite) {
            favoriteButton.setBackgroundResource(R.drawable.btn_car_favorite_pressed);
        } else {
            favoriteButton.setBackgroundResource(R.drawable.btn_car_favorite);
        }

        // The cover falls back from the 194x194 image to the 100x100 one, then to the default
        // drawable when both are empty.
        String url = demandAudio.getImg194_194();
        if (TextUtils.isEmpty(url)) {
            url = demandAudio.getImg100_100();
        }
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).into(coverImage);
        } else {
            Picasso.with(this).load(R.drawable.default_avatar).into(coverImage);
        }

        // A new listener is bound for each audio, so a favorite tap acts on the audio now on
        // screen.
        favoriteButton.setOnClickListener(new DemandAudioClickListener(this, demandAudio));
    }

    void showErrorDialog(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A new dialog is built each time with the given message and a single dismiss button.
        dialog = new AlertDialog.Builder(CarPlayActivity.this).setMessage(message).setPositiveButton("知道了", null).create();
        // show is reached only when the call before it does not throw MySpinException; if it does,
        // the stack trace is printed and no dialog appears.
        try {
            b_2.a().a(dialog);
            dialog.show();
        } catch (MySpinException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds with the connection passed to bindService; both references are then cleared, so
        // the null checks treat the service as gone.
        unbindService(serviceConnection);
        serviceConnection = null;
        playService = null;

        // Each receiver registered in onCreate is unregistered here; a receiver left registered
        // would keep this activity referenced.
        unregisterReceiver(playStatusReceiver);
        playStatusReceiver = null;
        unregisterReceiver(playSingleReceiver);
        playSingleReceiver = null;
        unregisterReceiver(bufferingReceiver);
        unregisterReceiver(noListReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts one progress message one second after resume; onStop removes it if it is still
        // pending.
        progressHandler.sendEmptyMessageDelayed(progressMessageWhat, progressIntervalMs);

    }

    @Override
    protected void onStop() {
        super.onStop();
        progressHandler.removeMessages(progressMessageWhat);
    }

    /**
     * Forwards the key_audio parcelable of the audio-info broadcast to showAudio, which ignores
     * null and non-DemandAudio values.
     */
    public static class PlaySingleReceiver extends BroadcastReceiver {

        final CarPlayActivity activity;

        public PlaySingleReceiver(CarPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Audio audio = intent.getExtras().getParcelable("key_audio");
            activity.showAudio(audio);
        }
    }

    /**
     * Bundle.getInt yields 0 when key_player_status is missing, and updatePlayButton treats 0 as
     * not playing.
     */
    public static class PlayStatusReceiver extends BroadcastReceiver {

        final CarPlayActivity activity;

        public PlayStatusReceiver(CarPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int playerStatus = intent.getExtras().getInt("key_player_status");
            activity.updatePlayButton(playerStatus);
        }
    }

}
