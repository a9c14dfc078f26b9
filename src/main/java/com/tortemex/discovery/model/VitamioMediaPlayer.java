/*
 * Plays one audio item at a time through one of two engines. The Android system MediaPlayer is
 * used for a LiveAudio whose id is 1427, and a Vitamio MediaPlayer is used for everything else.
 * initMediaPlayer builds the chosen engine with this object as its listener, prepare sets the URL
 * and starts asynchronous preparation, and onPrepared starts a per-second listening counter and
 * calls play. stop, stopNotRelease and pause release the engine, cancel the counter and report the
 * counted seconds through sendPlayTime. Each call picks the engine field again from the current
 * audio, so that audio must stay the same from initMediaPlayer until stop.
 */
package com.tortemex.discovery.model;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.qad.util.Md5JniUtils;

import io.vov.vitamio.Vitamio;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Vitamio播放器
 * 
 * 
 */
public class VitamioMediaPlayer extends FMMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, io.vov.vitamio.MediaPlayer.OnCompletionListener, io.vov.vitamio.MediaPlayer.OnErrorListener,
		io.vov.vitamio.MediaPlayer.OnInfoListener, io.vov.vitamio.MediaPlayer.OnPreparedListener {

	/**
	 * Built by initMediaPlayer when useAndroidMediaPlayer is true; stop and stopNotRelease release
	 * it and set it back to null.
	 */
	private MediaPlayer androidMediaplayer;
	/**
	 * Built by initMediaPlayer for every other audio; stop and stopNotRelease release it and set
	 * it back to null.
	 */
	private io.vov.vitamio.MediaPlayer mMediaPlayer;

	private static final int INIT_VITAMIO_SUCCESS = 0;
	private static final int INIT_VITAMIO_FAIL = 1;

	/**
	 * Recreated on each onPrepared and cancelled by stopRecordTime; the task runs on the Timer's
	 * own thread while stop reads the count on the caller's thread, hence playTime is volatile.
	 */
	private TimerTask mTimerTask;
	private Timer mTimer;

	/**
	 * 收听时长，单位秒
	 */
	volatile int playTime = 0;

	public VitamioMediaPlayer(PlayList playList) {
		super(playList);
	}

	private void resetPlayTime() {
		playTime = 0;
	}

	/**
	 * Starts a fresh count at zero and cancels any earlier timer first, so two tasks never add to
	 * playTime together. The first tick comes one second after scheduling and then every second,
	 * and only ticks where getPlayStatus() returns 2 count: 5 such ticks plus 3 others leave
	 * playTime at 5.
	 */
	private void startRecordTime() {
		resetPlayTime();
		stopRecordTime();

		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (getPlayStatus() == 2) {
					playTime++;
				}
			}
		};
		mTimer.schedule(mTimerTask, 1000, 1000);
	}

	/**
	 * Fields already null are skipped, so a second call in a row has no effect.
	 */
	private void stopRecordTime() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}

		if (mTimer != null) {
			mTimer.purge();
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Computed on every call from getPlayAudio(): a null audio, a non-LiveAudio or any other id
	 * selects Vitamio.
	 */
	private boolean useAndroidMediaPlayer() {
		Audio audio = getPlayAudio();
		return audio != null && audio instanceof LiveAudio && audio.getId() == 1427;
	}

	@Override
	public void initMediaPlayer(RecordV activity) {
		FMApplication application = FMApplication.getInstance();
		Vitamio.isInitialized(application);

		// Cleared so that an error from the previous item does not mark this one as failed when
		// its time is reported.
		onError = false;
		// 指定直播使用系统播放器，其余使用Vitamio
		if (useAndroidMediaPlayer()) {
			androidMediaplayer = new MediaPlayer();
			androidMediaplayer.setLooping(false);
			// Both engines call back into this object, so the overloads of onPrepared,
			// onCompletion and onError below drive the rest of the flow.
			androidMediaplayer.setOnCompletionListener(this);
			androidMediaplayer.setOnErrorListener(this);
			androidMediaplayer.setOnPreparedListener(this);
		} else {
			mMediaPlayer = new io.vov.vitamio.MediaPlayer(application);
			mMediaPlayer.setLooping(false);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			// Only the Vitamio engine gets an info listener, which onInfo uses.
			mMediaPlayer.setOnInfoListener(this);
		}
		// 播放直播信息保存start
		ListenHistoryDao.saveLiveHistory((LiveAudio) getPlayAudio());
		// 播放直播信息保存end
		super.initMediaPlayer(activity);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media
	 * .MediaPlayer)
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Completion goes through stop, so a finished item is reported and released the same way
		// as a manual stop.
		stop();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.media.MediaPlayer.OnErrorListener#onError(android.media.MediaPlayer
	 * , int, int)
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The flag makes the next stop report the counted time with success false.
		onError = true;
		String errorMsg = FMApplication.getInstance().getString(R.string.play_error, String.valueOf(what), String.valueOf(extra));
		playFailed(errorMsg);
		// A toast is added only for what 1 with extra -5; every error still goes through
		// playFailed first.
		if (what == 1) {
			if (extra == -5) {
				ToastUtils.showToastResource(FMApplication.getInstance(), R.string.io_error);
			}
		}
		// Returning true tells the player the error was handled, so it does not also call
		// onCompletion.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see io.vov.vitamio.MediaPlayer.OnInfoListener#onInfo(io.vov.vitamio.MediaPlayer,
	 * int, int)
	 */
	@Override
	public boolean onInfo(io.vov.vitamio.MediaPlayer mp, int what, int extra) {
		switch (what) {
		case 704:
			// 初始化音频轨道
			if (mMediaPlayer != null) {
				// Uses the field rather than the mp argument; once stop has nulled it, the
				// notification is ignored.
				long audioTrackId = mMediaPlayer.audioTrackInit();
				mMediaPlayer.audioInitedOk(audioTrackId);
			}
			break;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media.
	 * MediaPlayer)
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Counting starts only after preparation finishes, so buffering time before this point is
		// not included.
		startRecordTime();
		play();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * io.vov.vitamio.MediaPlayer.OnCompletionListener#onCompletion(io.vov.vitamio
	 * .MediaPlayer)
	 */
	@Override
	public void onCompletion(io.vov.vitamio.MediaPlayer mp) {
		stop();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * io.vov.vitamio.MediaPlayer.OnErrorListener#onError(io.vov.vitamio.MediaPlayer
	 * , int, int)
	 */
	@Override
	public boolean onError(io.vov.vitamio.MediaPlayer mp, int what, int extra) {
		// Same handling as the system-player overload: flag the error, report playFailed, toast
		// only for what 1 with extra -5, and mark it handled.
		onError = true;
		String errorMsg = FMApplication.getInstance().getString(R.string.play_error, String.valueOf(what), String.valueOf(extra));
		playFailed(errorMsg);
		if (what == 1) {
			if (extra == -5) {
				ToastUtils.showToastResource(FMApplication.getInstance(), R.string.io_error);
			}
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * io.vov.vitamio.MediaPlayer.OnPreparedListener#onPrepared(io.vov.vitamio.MediaPlayer
	 * )
	 */
	@Override
	public void onPrepared(io.vov.vitamio.MediaPlayer mp) {
		startRecordTime();
		play();
	}

	@Override
	public void pause() {
		// Pause releases the engine like stop, so afterwards play() reports not_prepared until
		// initMediaPlayer and prepare run again.
		stop();
	}

	@Override
	public void play() {
		// Both branches fail with not_prepared when the engine was never built or was already
		// released; super.play() runs only after start() returns.
		if (useAndroidMediaPlayer()) {
			if (androidMediaplayer == null) {
				playFailed(FMApplication.getInstance().getString(R.string.not_prepared));
			} else {
				androidMediaplayer.start();
				super.play();
			}
		} else {
			if (mMediaPlayer == null) {
				playFailed(FMApplication.getInstance().getString(R.string.not_prepared));
			} else {
				mMediaPlayer.setPlaybackSpeed(1);
				mMediaPlayer.start();
				super.play();
			}
		}
	}

	@Override
	public void prepare() {
		FMApplication application = FMApplication.getInstance();
		// A null audio leaves the method without any failure report; an empty URL fails with the
		// title followed by a fixed message.
		if (useAndroidMediaPlayer()) {
			if (androidMediaplayer == null) {
				playFailed(application.getString(R.string.not_prepared));
			} else {
				Audio audio = getPlayAudio();
				if (audio != null) {
					// Only the system-player path touches the countdown: a duration of -1 is
					// changed to -2 before preparing.
					if (CountdownManager.getInstance().getDuration() == -1L) {
						CountdownManager.getInstance().setCountdown(-2L);
					}
					String playUrl = audio.getPlayUrl();
					if (TextUtils.isEmpty(playUrl)) {
						playFailed(audio.getTitle() + "播放地址为空");
					} else {
						try {
							androidMediaplayer.setDataSource(playUrl);
							// prepareAsync returns at once and the outcome arrives later in
							// onPrepared or onError; super.prepare() runs only if neither call
							// threw.
							androidMediaplayer.prepareAsync();
							super.prepare();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
							playFailed(application.getString(R.string.not_prepared));
						} catch (SecurityException e) {
							e.printStackTrace();
							playFailed(application.getString(R.string.not_prepared));
						} catch (IllegalStateException e) {
							e.printStackTrace();
							playFailed(application.getString(R.string.not_prepared));
						} catch (IOException e) {
							e.printStackTrace();
							playFailed(application.getString(R.string.not_prepared));
						} catch (Exception e) {
							e.printStackTrace();
							playFailed(application.getString(R.string.not_prepared));
						}
					}
				}
			}
		} else {
			if (mMediaPlayer == null) {
				playFailed(application.getString(R.string.not_prepared));
			} else {
				Audio audio = getPlayAudio();
				if (audio != null) {
					String playUrl = audio.getPlayUrl();
					if (TextUtils.isEmpty(playUrl)) {
						playFailed(audio.getTitle() + "播放地址为空");
					} else {
						try {
							// Built fresh for each prepare and passed to Vitamio together with the
							// URL.
							HashMap<String, String> headers = new HashMap<>();
							headers.put("rtsp_transport", "tcp");  // 强制tcp
							headers.put("analyzeduration", "1000000");
							try {
								// 为播放地址追加时间戳与签名参数
								StringBuffer cdnUrl = new StringBuffer();
								// The id is everything after the last slash, and the stamp is id,
								// seconds and "0" joined: for ".../abc" at t = 100 the stamp is
								// "abc1000", and the URL gains "?ts=100&adj=0&au=" plus the string
								// getMd5UrlStr returns.
								String id = playUrl.substring(playUrl.lastIndexOf("/") + 1);
								String p = "0";
								long t = System.currentTimeMillis() / 1000;
								String stamp = cdnUrl.append(id).append(t).append(p).toString();
								String payload = Md5JniUtils.getMd5UrlStr(stamp);
								String r = "?ts=" + t + "&adj=" + p + "&au=" + payload;
								// The append is the last step, so if anything above throws,
								// playUrl keeps its unsigned value and playback still goes ahead
								// with it.
								playUrl += r;
							} catch (Exception e) {
							
							}catch (Throwable e) {
								e.printStackTrace();

							}
							mMediaPlayer.setDataSource(application, Uri.parse(playUrl),headers);
							mMediaPlayer.prepareAsync();
							super.prepare();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
							playFailed(application.getString(R.string.not_prepared));
						} catch (SecurityException e) {
							e.printStackTrace();
							playFailed(application.getString(R.string.not_prepared));
						} catch (IllegalStateException e) {
							e.printStackTrace();
							playFailed(application.getString(R.string.not_prepared));
						} catch (IOException e) {
							e.printStackTrace();
							playFailed(application.getString(R.string.not_prepared));
						} catch (Exception e) {
							e.printStackTrace();
							playFailed(application.getString(R.string.not_prepared));
						}
					}
				}
			}

		}
	}

	@Override
	public void stop() {
		// Nothing happens when the engine field is already null, so a second stop sends no second
		// report and does not call super.stop().
		if (useAndroidMediaPlayer()) {
			if (androidMediaplayer != null) {
				// The engine's stop() is called only while it is playing; release() runs either
				// way.
				if (androidMediaplayer.isPlaying()) {
					androidMediaplayer.stop();
				}
				androidMediaplayer.release();
				androidMediaplayer = null;

				// The timer is cancelled before playTime is read, so no further ticks are
				// scheduled between the report and the reset.
				stopRecordTime();

				Audio audio = getPlayAudio();
				if (audio != null) {
					sendPlayTime(playTime, !onError, "0", false, audio.getId());
				}
				onError = false;
				resetPlayTime();
				super.stop();
			}
		} else {
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
				mMediaPlayer.release();
				mMediaPlayer = null;

				stopRecordTime();

				Audio audio = getPlayAudio();
				if (audio != null) {
					sendPlayTime(playTime, !onError, "0", false, audio.getId());
				}
				onError = false;
				resetPlayTime();
				super.stop();
			}
		}
	}

	@Override
	public void stopNotRelease() {
		if (useAndroidMediaPlayer()) {
			if (androidMediaplayer != null) {
				if (androidMediaplayer.isPlaying()) {
					androidMediaplayer.stop();
				}
				androidMediaplayer.release();
				androidMediaplayer = null;

				stopRecordTime();

				Audio audio = getPlayAudio();
				if (audio != null) {
					sendPlayTime(playTime, !onError, "0", false, audio.getId());
				}
				onError = false;
				resetPlayTime();
				super.stopNotRelease();
			}
		} else {
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
				mMediaPlayer.release();
				mMediaPlayer = null;

				stopRecordTime();

				Audio audio = getPlayAudio();
				if (audio != null) {
					sendPlayTime(playTime, !onError, "0", false, audio.getId());
				}
				onError = false;
				resetPlayTime();
				super.stopNotRelease();
			}
		}
	}

}
