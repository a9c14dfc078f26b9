/*
 * Plays one video full screen with a Vitamio VideoView. onCreate binds the views and registers a
 * receiver for "action_gotoplayer". initPlayer then reads the URL, title, live flag, audio id and
 * a RecordV from the intent and wires the player listeners. Touch gestures drive playback: a
 * double tap toggles pause, a vertical scroll changes the music volume and a single tap shows the
 * controller. startHideTimer runs a PlayTimeTask every second, and onDestroy stops playback and
 * the timer, then uploads one stat line built by reportPlay.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayActivity extends ActionBarActivity implements GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener, View.OnClickListener {
	/**
	 * Preference key marking that the first-run tip has been shown.
	 */
	private static String tipKey = "istipshow";

	/**
	 * Sent as ptime in the stat line from onDestroy.
	 */
	String playTime = "0";

	/**
	 * Reported as the duration in onDestroy; startHideTimer resets it to 0.
	 */
	int playPosition = 0;

	private ImageView volumeIcon;

	private AudioSwitchReceiver gotoReceiver;

	private Timer hideTimer;

	private AudioManager audioManager;

	/**
	 * currentVolume starts at twice the system music volume and moves by 1 per scroll callback,
	 * between 0 and maxVolume * 3, which is also the bar's maximum.
	 */
	private int maxVolume, currentVolume;

	private GestureDetector gestureDetector;

	private TimerTask hideTask;

	private ImageView backButton;

	private ProgressBar volumeBar;

	RelativeLayout volumeLayout, tipLayout;

	VideoView videoView;

	boolean isLive;

	boolean started, paused;

	View guideView;

	MediaController mediaController;

	int audioId;

	private RecordV record;

	private void updateVolumeIcon(int newVolume) {
		if (newVolume == 0) {
			volumeIcon.setImageResource(R.drawable.vid_controller_icon_mute);
		} else {
			volumeIcon.setImageResource(R.drawable.vid_controller_icon_voice);
		}
	}

	/**
	 * report record
	 * 
	 * @param duration
	 */
	private void reportPlay(long duration, boolean valid, String time) {
		if (record == null) {
			return;
		}

		// All five record fields must be non-empty, or no stat is sent.
		if (TextUtils.isEmpty(record.getPtype()) || TextUtils.isEmpty(record.getType()) || TextUtils.isEmpty(record.getVid1())
				|| TextUtils.isEmpty(record.getVid2()) || TextUtils.isEmpty(record.getVid3())) {
			return;
		}

		// Example: vid1 "other", vid2 "sub" and vid3 "42" give the vid "other_sub_42".
		String vid = record.getVid1() + "_" + record.getVid2() + "_" + record.getVid3();
		String pdur = "";
		if (duration > 0) {
			pdur = String.valueOf(duration);
		}
		String yn;
		if (valid) {
			yn = "yes";
		} else {
			yn = "no";
			// An invalid play sends yn=no with an empty pdur; a valid play with a duration of 0 or
			// less also sends an empty pdur.
			pdur = "";
		}

		// The line takes the form
		// "<time>#v#ptype=rv$vid=other_sub_42$type=other$yn=yes$pdur=30$ptime=<time>", with
		// "$tag=..." and "$act=<audioId>" appended only when they are set.
		StringBuilder urlBuilder = new StringBuilder(String.valueOf(TimeUtils.getCurrentTimeString()));
		urlBuilder.append("#v#");

		String splitter = "$";
		urlBuilder.append("ptype=");
		urlBuilder.append(record.getPtype());
		urlBuilder.append(splitter);

		urlBuilder.append("vid=");
		urlBuilder.append(vid);
		urlBuilder.append(splitter);

		urlBuilder.append("type=");
		urlBuilder.append(record.getType());
		urlBuilder.append(splitter);

		urlBuilder.append("yn=");
		urlBuilder.append(yn);
		urlBuilder.append(splitter);

		urlBuilder.append("pdur=");
		urlBuilder.append(pdur);
		urlBuilder.append(splitter);

		urlBuilder.append("ptime=");
		urlBuilder.append(time);

		if (!TextUtils.isEmpty(record.getTag())) {
			urlBuilder.append(splitter);
			urlBuilder.append("tag=");
			urlBuilder.append(record.getTag());
		}

		if (audioId != 0) {
			urlBuilder.append(splitter);
			urlBuilder.append("act=");
			urlBuilder.append(audioId);
		}
		StatUploader.sendStatUrl(urlBuilder.toString());
	}

	/**
	 * @param videoPath
	 * @param title
	 */
	private void setupPlayer(String videoPath, String title) {
		try {
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

			// The bar runs to three times the system maximum, while currentVolume starts at twice
			// the system level; for example, a maximum of 15 gives a bar of 45, and a level of 10
			// starts currentVolume at 20.
			volumeBar.setMax(maxVolume * 3);
			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 2;

			videoView.setFileName(title);
			videoView.setVideoPath(videoPath);

			// Created with isLive, and initPlayer later disables it for live streams.
			mediaController = new MediaController(this, isLive);
			videoView.setMediaController(mediaController);
			videoView.requestFocus();

			videoView.setOnPreparedListener(new VideoPreparedListener(this));

			videoView.setOnErrorListener(new VideoErrorListener(this));

			// 512k buffer
			videoView.setBufferSize(512 * 1024);
			videoView.setOnInfoListener(new VideoInfoListener(this));
		} catch (Exception e) {
		}
	}

	private void readRecord(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			record = (RecordV) bundle.getParcelable("key_recordv");
			if (record != null) {
				// Whatever ptype the sender set is replaced with "rv".
				record.setPtype("rv");
			}
		}
	}

	private void initPlayer() {
		AudioPlayController.sendCommand102();
		// Marks the session as started, which onDestroy passes to reportPlay as the valid flag.
		started = true;

		gestureDetector = new GestureDetector(this, this);
		gestureDetector.setOnDoubleTapListener(this);

		Intent intent = getIntent();
		String videoPath = intent.getStringExtra("key_video_url");
		String title = intent.getStringExtra("key_video_title");
		isLive = intent.getBooleanExtra("KEY_AUDIO_LIVE", false);
		audioId = intent.getIntExtra("KEY_AUDIO_ID", 0);
		readRecord(intent);
		setupPlayer(videoPath, title);

		// The first launch shows the tip layout once and stores the flag; later launches show the
		// guide view instead.
		if (!PrefsManager.getInstance().getBooleanOrFalse(tipKey)) {
			PrefsManager.getInstance().putBoolean(tipKey, true);
			tipLayout.setVisibility(View.VISIBLE);
			tipLayout.setOnClickListener(new VideoControlShowListener(this));
		} else {
			showGuide();
		}
		if (isLive) {
			mediaController.setEnabled(false);
		}
	}

	private void initViews() {
		videoView = (VideoView) findViewById(R.id.vitamio_videoView);
		volumeLayout = (RelativeLayout) findViewById(R.id.volume_layout);
		volumeIcon = (ImageView) findViewById(R.id.volume_icon);
		volumeBar = (ProgressBar) findViewById(R.id.volume_progressbar);
		guideView = findViewById(R.id.guide_layout);
		tipLayout = (RelativeLayout) findViewById(R.id.tips_layout);

		// receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_gotoplayer");

		gotoReceiver = new AudioSwitchReceiver(VideoPlayActivity.this);
		// Unregistered in onDestroy; the receiver is given this activity.
		registerReceiver(gotoReceiver, filter);

		backButton = (ImageView) findViewById(R.id.play_back);
	}

	private void showGuide() {
		guideView.setVisibility(View.VISIBLE);
	}

	final void hideGuide() {
		guideView.setVisibility(View.GONE);
	}

	/**
	 * restart the per-second timer
	 */
	final void startHideTimer() {
		// Zeroes the position and cancels any previous timer, so only one task counts at a time.
		resetPlayPosition();
		cancelHideTimer();
		hideTimer = new Timer();
		hideTask = new PlayTimeTask(this);
		// The first run comes after one second, then one every second.
		hideTimer.schedule(hideTask, 1000, 1000);
	}

	private void resetPlayPosition() {
		playPosition = 0;
	}

	/**
	 * cancel
	 */
	private void cancelHideTimer() {
		if (hideTask != null) {
			// The task is cancelled before the timer; purge drops cancelled tasks, and then the
			// timer thread is stopped.
			hideTask.cancel();
			hideTask = null;
		}

		if (hideTimer != null) {
			hideTimer.purge();
			hideTimer.cancel();
			hideTimer = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.play_back:
				finish();
				break;
			default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change, such as a rotation, pauses a playing video.
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Vitamio.isInitialized(getApplicationContext());
		setContentView(R.layout.activity_video_play);

		initViews();
		initPlayer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (videoView != null) {
			videoView.stopPlayback();
		}
		unregisterReceiver(gotoReceiver);
		cancelHideTimer();
		// Runs after the timer is cancelled, so playPosition no longer changes; started serves as
		// the valid flag.
		reportPlay(playPosition, started, playTime);
		android.os.Process.killProcess(0);
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// Each double tap toggles between pause and play.
		if (videoView.isPlaying()) {
			videoView.pause();
		} else {
			videoView.start();
		}
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
		// GestureDetector reports distanceY as the previous minus the current position, so an
		// upward move of at least 1dp per callback raises currentVolume by one and a downward one
		// lowers it, kept within 0 and maxVolume * 3.
		if (distanceY >= com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 1)) {
			if (currentVolume < maxVolume * 3) { // 为了实现3倍音量
				currentVolume = currentVolume + 1;
			} else {
				currentVolume = maxVolume * 3;
			}
		} else if (distanceY <= -com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 1)) {
			if (currentVolume > 0) {
				currentVolume = currentVolume - 1;
			}
		}
		// 显示音量大小
		volumeLayout.setVisibility(View.VISIBLE);
		// The system volume is set to half of currentVolume, rounded down; for example, a
		// currentVolume of 21 sets the stream to 10.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume / 2, 0);
		volumeBar.setProgress(currentVolume);
		updateVolumeIcon(currentVolume);

		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// Shows the media controller with a timeout of 3600.
		mediaController.show(3600);
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Lifting the finger hides the volume overlay shown by onScroll; the event then goes to
		// the gesture detector, which calls this class's gesture methods.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			volumeLayout.setVisibility(View.GONE);
		}
		return gestureDetector.onTouchEvent(event);
	}
}
