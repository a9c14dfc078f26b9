/*
 * Plays the current playlist item through the platform MediaPlayer behind the FMMediaPlayer base.
 * initMediaPlayer must run first: it creates the player and registers this class as its listener.
 * prepare then picks a finished local download or the play URL, starts asynchronous preparation
 * and arms a 30 second timeout on a main-looper handler. onPrepared starts playback, starts a
 * one-second timer that counts played seconds, and resumes from the saved history position. stop
 * and stopNotRelease save the listen position, release the player and report the counted seconds.
 * Buffering state goes out as app-wide broadcasts throughout.
 */
package com.tortemex.discovery.model;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.BaseActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.car.CarFlags;
import com.tortemex.discovery.event.PlayerHolder;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.sync.ListenDynamicSync;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 系统自带的MediaPlayer类
 */
public class AndroidMediaPlayer extends FMMediaPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = "AndroidMediaPlayer";
    private static final int TIME_OUT_MILLIS = 30 * 1000;
    private boolean isDownload;
    MediaPlayer mMediaPlayer;
    /**
     * The Timer thread increments this while the main thread resets and reads it, hence volatile.
     */
    volatile int playTime = 0;
    private Timer mTimer;
    private TimerTask mTimerTask;

    public AndroidMediaPlayer(PlayList playList) {
        super(playList);
    }

    /**
     * Fires TIME_OUT_MILLIS after prepare, unless play or stop removes it first. It acts only when
     * a car is connected and the status is 1: it marks the failure and plays the bundled
     * "playfail.aac" asset. It always removes pending timeout callbacks at the end.
     */
    private Runnable onTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (CarFlags.isCarConnected && getPlayStatus() == 1) {
            	onError = true;
                playFailed("Time Out");
                sendLoadFailedBroadCast();
                try {
                    AssetFileDescriptor afd = FMApplication.getInstance().getAssets().openFd("playfail.aac");
                    // playFailed above has already released the old player through stop(). The new
                    // player has none of this class's listeners set.
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                } catch (Exception e) {
                }
            }

            removeTimeOutTask();
        }
    };

    /**
     * 用于发送消息，加TimeOut任务
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private void addTimeOutTask() {
        removeTimeOutTask();
        // Removing the old callback first ensures at most one timeout is pending.
        mHandler.postDelayed(onTimeOutRunnable, TIME_OUT_MILLIS);
    }

    private void addToHistory(Audio audio, int position, int totalTime) {
        // Duration and millis duration both receive the same player duration, in milliseconds.
        audio.setListenPosition(position);
        audio.setDuration(totalTime);
        audio.setMillisDuration(totalTime);
        audio.addToListenHistory();
    }

    private boolean downloadFileExits(String localFileName) {
        File file = new File(localFileName);
        return file.exists();
    }

    final void removeTimeOutTask() {
        // A null token removes every callback and message on this handler, which the shown code
        // uses only for the timeout runnable.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void resetPlayTime() {
        playTime = 0;
    }

    private void seekToLastPlayPosition(Audio audio) {
        try {
            DemandAudio demand = ListenHistoryDao.findDemandAudio(audio.getId());
            if (demand != null) {
                int lastPlayPosition = demand.getListenPosition();
                // Resume only when the saved position is positive and no later than 95% of the
                // duration. With a duration of 600000 ms the limit is 570000, so a saved 580000 is
                // not sought, but it is still written to history and the toast still shows.
                if (lastPlayPosition > 0 && lastPlayPosition <= mMediaPlayer.getDuration() * 0.95) {
                    mMediaPlayer.seekTo(lastPlayPosition);
                    // This calls the class's own seekTo, which also sends the position through
                    // remoteSeekTo and seeks the player a second time.
                    seekTo(lastPlayPosition);
                }
                addToHistory(audio, lastPlayPosition, mMediaPlayer.getDuration());
                ToastUtils.showToastResource(FMApplication.getInstance(), R.string.has_continue_play);
            } else {
                addToHistory(audio, 0, mMediaPlayer.getDuration());
            }
        } catch (Exception e) {

        }
    }

    private void sendBufferingBroadcast(int what) {
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("action_buffering");
        broadCastIntent.putExtra("key_buffering_what", what);
        FMApplication.getInstance().sendBroadcast(broadCastIntent);
    }

    final void sendLoadFailedBroadCast() {
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("action_buffer_failed");
        FMApplication.getInstance().sendBroadcast(broadCastIntent);
    }

    private void startRecordTime() {
        // The counter is reset and any previous timer is cancelled, so only one timer ever counts.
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
        // The first tick comes after one second and then one every second. A tick counts only at
        // status 2, so 90 ticks at that status report 90 seconds.
        mTimer.schedule(mTimerTask, 1000, 1000);

    }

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
     * 判断收听的节目收听完成，则更新数据库的状态
     */
    private void updateSubscribeRead(final int id, final int programId) {
    	
    	// The database query runs on a new thread. If the played id is among the program's cached
    	// audios, the program's update count is zeroed and both new-update flags are cleared.
    	new Thread() {

			public void run() {

            	List<DemandAudio> cacheList = ListenDynamicSync.queryDemandAudios(programId);
    	    	if (cacheList != null) {
    	    		for (int i = 0, size = cacheList.size(); i < size; ++i) {
    	    			Audio temp = (Audio) cacheList.get(i);
    	    			if (temp.getId() == id) {
    	    				SubscribeManager.updateSubscribeUpdateCount(programId, 0);
    	    				// It's all subscribe program's new update is read
    	    		        ListenDynamicSync.setHasNewUpdate(false);
    	    		        SubscribeManager.setSubscribeNewUpdate(false);
    	    			}
    	    		}
    	    	}
			}
    	}.start();
    }

    @Override
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            // Each position read also pushes the position through remoteSeekTo.
            remoteSeekTo(mMediaPlayer.getCurrentPosition());
            return mMediaPlayer.getCurrentPosition();
        } else {
            return super.getCurrentPosition();
        }
    }

    @Override
    public int getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        } else {
            return super.getDuration();
        }
    }

    @Override
    public void initMediaPlayer(RecordV record) {
    	onError = false;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnInfoListener(this);
        super.initMediaPlayer(record);
    }

    @Override
    public boolean isPlaying() {
        // True only when the base state, a live player and the player itself all report playing.
        return super.isPlaying() && mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Three outcomes are possible. An extra listener gets stop followed by its callback. A
        // countdown duration of -1 exits the app without stopping. Otherwise playback stops and
        // moves to the next item, or posts a PlayerHolder event and waits when the mobile-data tip
        // is needed, or shows a list-over toast when nothing is next.
        if (mExtraOnCompleteListener != null) {
            stop();
            mExtraOnCompleteListener.onComplete();
        } else if (-1 == CountdownManager.getInstance().getDuration()) {
        	ActivityLauncher.exitApp();
        } else {
            stop();
            if (hasNext()) {
                if (BaseActivity.isMobilePlayTipNeeded(getPlayList().getNextAudio().getId())) {
                	EventBus.getDefault().post(new PlayerHolder(this));
                	return;
                }
                toNext(true);
            } else {
                ToastUtils.showToastResource(FMApplication.getInstance(), R.string.play_list_over);
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        StatReporter.reportPlayError("what = " + what + " extra = " + extra);
        onError = true;
        playFailed(FMApplication.getInstance().getString(R.string.play_error, String.valueOf(what),
                String.valueOf(extra)));

        // The pair 1 and -1004 matches MediaPlayer's unknown-error what with its I/O-error extra.
        // The toast shown depends on whether getNetworkType returns 0.
        if (what == 1 && extra == -1004) {
            if (DeviceUtils.getNetworkType() == 0) {
                ToastUtils.showToastResource(FMApplication.getInstance(), R.string.network_unavailable);
            } else {
                ToastUtils.showToastResource(FMApplication.getInstance(), R.string.network_unavailable_retry);
            }
        }
        sendLoadFailedBroadCast();
        // Returning true tells MediaPlayer the error is handled, so the completion listener is not
        // called afterwards.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            sendBufferingBroadcast(what);
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            sendBufferingBroadcast(what);
            return true;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The buffering-end broadcast clears the buffering indicator that prepare raised with its
        // buffering-start broadcast.
        sendBufferingBroadcast(MediaPlayer.MEDIA_INFO_BUFFERING_END);

        startRecordTime();

        play();

        Audio audio = getPlayAudio();
        if (audio != null) {
            // Add to history
            seekToLastPlayPosition(audio);
        }
    }

    @Override
    public void pause() {
        // The buffering-end broadcast is sent even when the status is not 2 and nothing is paused.
        sendBufferingBroadcast(MediaPlayer.MEDIA_INFO_BUFFERING_END);

        if (getPlayStatus() == 2) {
            if (mMediaPlayer == null) {
                playFailed(FMApplication.getInstance().getString(R.string.play_data_source_null));
            } else {
                super.pause();
                mMediaPlayer.pause();
                if (getPlayAudio() != null) {
                    // The position is read after the player pauses, so history keeps the exact
                    // pause point.
                    getPlayAudio().setListenPosition(mMediaPlayer.getCurrentPosition());
                    getPlayAudio().addToListenHistory();
                }
            }
        }
    }

    @Override
    public void play() {
        // Playing means preparation succeeded, so the pending timeout is dropped.
        removeTimeOutTask();
        if (mMediaPlayer == null) {
            playFailed(FMApplication.getInstance().getString(R.string.play_data_source_null));
        } else {
            super.play();
            try {
                mMediaPlayer.start();
            } catch (NullPointerException e) {
                // if play null audio;
            }
        }
    }

    @Override
    public void prepare() {
        if (mMediaPlayer == null) {
            playFailed(FMApplication.getInstance().getString(R.string.play_data_source_null));
            return;
        }

        String cachedFileName = "";

        if (DeviceUtils.getNetworkType() == 0) {
            ToastUtils.showToastResource(FMApplication.getInstance(), R.string.network_unavailable);
        }

        Audio audio = getPlayAudio();

        if (audio == null) {
            return;
        }

        // A countdown duration of -1 is changed to -2 when a new item prepares; onCompletion exits
        // the app only on -1.
        if (CountdownManager.getInstance().getDuration() == -1) {
            CountdownManager.getInstance().setCountdown(-2);
        }

        // A finished download plays from its stored file name, but falls back to the play URL when
        // no name is recorded or the file is gone. Items that are not downloaded always use the
        // URL.
        if (audio.isDownloadComplete()) {
            StatReporter.reportEvent("Ms_playSound", "本地");
            isDownload = true;
            cachedFileName = DownloadDao.getAudioFileName(audio.getId());

            if (TextUtils.isEmpty(cachedFileName)) { // 未找到本地数据，播放在线的
                cachedFileName = audio.getPlayUrl();
            } else {
                if (!downloadFileExits(cachedFileName)) {
                    cachedFileName = audio.getPlayUrl();
                }
            }
        } else {
            StatReporter.reportEvent("Ms_playSound", "在线");
            isDownload = false;
            cachedFileName = audio.getPlayUrl();
        }

        if (TextUtils.isEmpty(cachedFileName)) {
            playFailed(audio.getTitle() + "播放地址为空");
            return;
        }

        try {

            mMediaPlayer.setDataSource(cachedFileName);

            // Preparation is asynchronous and onPrepared continues the flow. The timeout is armed
            // only after setDataSource and prepareAsync succeed, so a thrown exception goes
            // straight to playFailed without a timeout.
            mMediaPlayer.prepareAsync();
            super.prepare();
            sendBufferingBroadcast(MediaPlayer.MEDIA_INFO_BUFFERING_START);

            addTimeOutTask();

            if (audio instanceof DemandAudio) {
                DemandAudio demand = (DemandAudio) audio;
                updateSubscribeRead(demand.getId(), demand.getProgramId());
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            playFailed(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            playFailed(e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            playFailed(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            playFailed(e.getMessage());
        }
    }

    @Override
    public void seekTo(int msec) {
        remoteSeekTo(msec);

        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(msec);
        }

    }

    @Override
    public void stop() {
        sendBufferingBroadcast(MediaPlayer.MEDIA_INFO_BUFFERING_END);

        removeTimeOutTask();
        if (mMediaPlayer != null) {
            // The listen position is read before release, because the player cannot be queried
            // afterwards.
            int duration = 0;
            Audio playAudio = getPlayAudio();
            if (playAudio != null) {
                duration = playAudio.getMillisDuration();
                playAudio.setListenPosition(mMediaPlayer.getCurrentPosition());
                playAudio.addToListenHistory();
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;

            stopRecordTime();

            if (playAudio != null) {
                // The audio duration in milliseconds becomes whole seconds as a string; for
                // example, 185400 becomes "185". The run counts as successful unless an error was
                // flagged.
                sendPlayTime(playTime, !onError, String.valueOf(duration / 1000), isDownload,
                        playAudio.getId());
            }
            
            onError = false;
            resetPlayTime();
            
            // The base stop runs only when a player existed, so calling stop twice does nothing
            // the second time.
            super.stop();
        }
    }

    /**
     * Same teardown as stop, but pending timeout callbacks stay posted, and it finishes with the
     * base stopNotRelease.
     */
    @Override
    public void stopNotRelease() {
    	sendBufferingBroadcast(MediaPlayer.MEDIA_INFO_BUFFERING_END);
    	
    	if (mMediaPlayer != null) {
    		int duration = 0;
    		Audio playAudio = getPlayAudio();

    		if (playAudio != null) {
    			duration = playAudio.getMillisDuration();
    			playAudio.setListenPosition(mMediaPlayer.getCurrentPosition());
    			playAudio.addToListenHistory();
    		}
    		
    		if (mMediaPlayer.isPlaying()) {
    			mMediaPlayer.stop();
    		}
    		
    		mMediaPlayer.release();
    		mMediaPlayer = null;

    		stopRecordTime();

    		if (playAudio != null) {
    			sendPlayTime(playTime, !onError, String.valueOf(duration / 1000), isDownload, playAudio.getId());
    		}

    		onError = false;
    		resetPlayTime();

    		super.stopNotRelease();
    	}
    }
}
