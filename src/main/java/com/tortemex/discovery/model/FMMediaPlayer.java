/*
 * Base player logic shared by concrete players: it tracks a numeric status (stopped, prepared,
 * playing, paused), broadcasts each change, and mirrors it to a lock-screen RemoteControlClient.
 * play() takes the Wi-Fi and wake locks and then requests audio focus, which also registers the
 * media-button receiver and a remote client; stop() releases all three, while stopNotRelease()
 * only resets the status. prepare() must get audio focus before it sets the prepared status and
 * reports a stat record for the current Audio. Track changes go through toNext and toPrevious,
 * which reset the status, shift the PlayList index, refresh the RecordV and call prepare() again.
 * In this class position and duration return -1 and seekTo does nothing.
 */
package com.tortemex.discovery.model;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.car.CarFlags;
import com.tortemex.discovery.model.httpModel.StatData;
import com.tortemex.discovery.receiver.MediaButtonReceiver;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public abstract class FMMediaPlayer {

    static final int DELAY = 1000;

    /**
     * Registered by requestAudioFocus and abandoned in releaseAudioFocus; it keeps audioFocusGain
     * in step with the system, so requestAudioFocus can skip asking again while focus is held.
     */
    private final AudioManager.OnAudioFocusChangeListener afChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {

                // Set only when a transient loss pauses playback that was in status 2, and cleared
                // once the next gain has resumed it.
                private boolean isContinue = false;

                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // resume playback
                            if (isContinue) {
                                play();
                                isContinue = false;
                            }
                            audioFocusGain = true;
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS:
                            // Lost focus for an unbounded amount of time: pause playback
                            pause();
                            audioFocusGain = false;

                            break;

                        // No action: playback continues at its current volume and audioFocusGain
                        // is left unchanged.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                            // 2 = playing
                            if (getPlayStatus() == 2) {
                                pause();
                                isContinue = true;
                            }

                            audioFocusGain = false;
                            break;
                    }
                }
            };
    private final AudioManager mAudioManager;
    /**
     * Used both to register the media-button receiver and as the target of the PendingIntent
     * handed to each RemoteControlClient.
     */
    private final ComponentName mRemoteControlResponder;
    // 0 = stopped, 1 = prepared, 2 = playing, 3 = paused
    int player_status = 0;
    /**
     * Cached focus state: while true, requestAudioFocus returns true without asking the
     * AudioManager. It is written by the focus listener, requestAudioFocus and releaseAudioFocus.
     */
    boolean audioFocusGain;
    boolean onError;
    /**
     * Set and cleared by registerExtraOnCompleteListener and unRegisterExtraOnCompleteListener;
     * the code in this class does not call it.
     */
    ExtraOnCompleteListener mExtraOnCompleteListener;
    /**
     * Stays null when the PowerManager is unavailable; acquireWakeLock checks for that, and the
     * catch block in releaseWakeLock absorbs it.
     */
    private PowerManager.WakeLock mWakeLock;
    private WifiManager.WifiLock mWifiLock;
    private PlayList mPlayList;
    /**
     * Null until the first successful getAudioFocus, and replaced by a new client on each later
     * one, so every state update to it is guarded by a null check.
     */
    private RemoteControlClient myRemoteControlClient;
    // Strong reference so the artwork target is not collected while its image loads.
    private Target mArtworkTarget;

    /**
     * Holds the stat fields read by sendPlayTime (ptype, type, vid1, vid2, vid3, tag);
     * initMediaPlayer copies vid3 into it from the current audio.
     */
    RecordV mRecordV;

    /**
     * Keeps the given PlayList reference as is. The audio manager, the media-button component and
     * both locks are built here from FMApplication.getInstance(), so the application instance must
     * exist before a player is constructed.
     */
    FMMediaPlayer(PlayList mPlayList) {
        this.mPlayList = mPlayList;

        Context context = FMApplication.getInstance();
        mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        mRemoteControlResponder = new ComponentName(context.getPackageName(),
                MediaButtonReceiver.class.getName());


        PowerManager pm = (PowerManager) FMApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // A partial wake lock keeps the CPU running with the screen off, and the
            // WIFI_MODE_FULL lock below keeps the Wi-Fi radio active while it is held.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fm_wake_lock");
        }

        WifiManager wm = (WifiManager) FMApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "fm_wifi_lock");
        }


    }

    /**
     * The isHeld guard stops repeated play() calls from stacking reference-counted acquisitions,
     * so the single release in stop() frees the lock.
     */
    private void acquireWakeLock() {
        if (mWakeLock != null && !mWakeLock.isHeld())
            mWakeLock.acquire();
    }

    /**
     * Same isHeld guard; an UnsupportedOperationException from acquire is ignored, so play()
     * continues without the Wi-Fi lock.
     */
    private void acquireWifiLock() {
        try {
            if (mWifiLock != null && !mWifiLock.isHeld())
                mWifiLock.acquire();
        } catch (UnsupportedOperationException e) {
        }
    }


    /**
     * Called from play() and sendRemoteInfo(). When focus is granted or already cached, it
     * re-registers the media-button receiver and builds and registers a new RemoteControlClient
     * with all six transport flags. When focus is refused, playFailed stops the player.
     */
    private void getAudioFocus() {
        if (mAudioManager != null) {


            if (requestAudioFocus()) {

                mAudioManager.registerMediaButtonEventReceiver(mRemoteControlResponder); // 解锁屏幕受控
                Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                intent.setComponent(mRemoteControlResponder);
                PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(FMApplication.getInstance(), 0, intent, 0);
                myRemoteControlClient = new RemoteControlClient(mediaPendingIntent);
                mAudioManager.registerRemoteControlClient(myRemoteControlClient);
                //设置允许锁屏界面里自己的控制效果
                myRemoteControlClient.setTransportControlFlags
                        (RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
                                RemoteControlClient.FLAG_KEY_MEDIA_NEXT |
                                RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
                                RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
                                RemoteControlClient.FLAG_KEY_MEDIA_STOP |
                                RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                        );

                // The position-report and seek listeners exist only from API 18 (JELLY_BEAN_MR2);
                // older clients get only metadata and transport flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    myRemoteControlClient
                            .setOnGetPlaybackPositionListener(new RemoteControlClient.OnGetPlaybackPositionListener() {
                                @Override
                                public long onGetPlaybackPosition() {
                                    // only paused (3) or playing (2) report a position
                                    if (player_status != 3
                                            && player_status != 2) {
                                        return 0;
                                    }
                                    return getCurrentPosition();
                                }
                            });
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    myRemoteControlClient
                            .setPlaybackPositionUpdateListener(new RemoteControlClient.OnPlaybackPositionUpdateListener() {
                                @Override
                                public void onPlaybackPositionUpdate(
                                        long newPositionMs) {
                                    // A lock-screen seek is narrowed to int milliseconds and
                                    // passed to seekTo, which is empty in this class.
                                    seekTo((int) newPositionMs);
                                }
                            });
                }


            } else {
                playFailed("获取音频焦点失败");
            }
        }
    }


    /**
     * Undoes getAudioFocus: it unregisters the receiver and the client, then abandons focus.
     * audioFocusGain is cleared only when the abandon is granted; otherwise the cached true value
     * makes the next requestAudioFocus skip the system request.
     */
    private void releaseAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.unregisterMediaButtonEventReceiver(mRemoteControlResponder);
            mAudioManager.unregisterRemoteControlClient(myRemoteControlClient);
            if (mAudioManager.abandonAudioFocus(afChangeListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusGain = false;
            }
        }
    }


    /**
     * Releases without checking isHeld and swallows any exception, including those raised for a
     * lock that is not held or is null, so stop() can run in any state.
     */
    private void releaseWakeLock() {

        try {
            mWakeLock.release();
        } catch (Exception e) {
        }
    }

    private void releaseWifiLock() {
        try {
            mWifiLock.release();
        } catch (Exception e) {

        }
    }

    /**
     * Requests permanent music-stream focus only when none is cached, then caches the result. For
     * example, if the first call is granted it returns true, and a second call returns true
     * without calling the AudioManager.
     */
    private boolean requestAudioFocus() {
        if (!audioFocusGain) {
            int focusRequest = mAudioManager.requestAudioFocus(afChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (focusRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusGain = true;
            } else {
                audioFocusGain = false;
            }
        }

        return audioFocusGain;
    }

    /**
     * Sends the current Audio under "key_audio". The cast throws ClassCastException if that object
     * does not implement Parcelable, and a null audio is sent as a null extra.
     */
    private void sendAudioInfo() {
        Intent intent = new Intent("discovery_action_player_audio_info");
        Bundle bundle = new Bundle();

        bundle.putParcelable("key_audio", (Parcelable) getPlayAudio());
        intent.putExtras(bundle);
        FMApplication.getInstance().sendBroadcast(intent);
    }

    private void sendNoNextBroadCast() {
        FMApplication.getInstance().sendBroadcast(new Intent("com.tortemex.fhdt.ACTION_NO_NEXT"));
    }

    private void sendNoPreviousBroadCast() {
        FMApplication.getInstance().sendBroadcast(new Intent("com.tortemex.fhdt.ACTION_NO_PREVIOUS"));
    }


    /**
     * Called from prepare(). It builds the stat record with toStatData(1) and reports it. The
     * title, artwork and track info are also pushed to the remote client only when a car is
     * connected, the DeviceUtils device check passes, or a Bluetooth A2DP device is connected. Any
     * exception is swallowed, so reporting never makes prepare() fail.
     */
    private void sendPlayData() {
        try {
            Audio audio = getPlayAudio();
            if (audio != null) {
                StatData mStatData = audio.toStatData(1);
                if (CarFlags.isCarConnected || DeviceUtils.isXiaomiDevice() || (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED)) {
                    Audio audio1 = getPlayAudio();
                    if (audio1 != null) {
                        updateRemoClientteInfo(audio1);
                    }
                }
                sendPlayData(mStatData);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fire-and-forget report: the listener ignores the response string, and the other two
     * arguments are null.
     */
    private void sendPlayData(StatData mStatData) {


        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

            }
        };

        ApiRequests.requestStatReport(listener, null, null, mStatData);


    }

    /**
     * Broadcasts the numeric status (0 to 3) under "key_player_status" after every status
     * assignment in this class.
     */
    private void sendPlayStatus() {
        Intent intent = new Intent("discovery_action_player_status_changed");
        Bundle bundle = new Bundle();
        bundle.putInt("key_player_status", player_status);
        intent.putExtras(bundle);
        FMApplication.getInstance().sendBroadcast(intent);
    }


    /**
     * Calls getAudioFocus first so that a RemoteControlClient exists; this also requests focus if
     * none is cached. It then writes all metadata in one editor transaction, with id going into
     * the CD track-number key and trackNum into the total-tracks key. Finally it reports the
     * current position as PLAYSTATE_PLAYING through remoteSeekTo, and that position is -1 unless
     * getCurrentPosition is overridden.
     */
    final void sendRemoteInfo(String title, String album, String artist, long duration, long id, long trackNum, Bitmap artWork) {
        getAudioFocus();

        if (myRemoteControlClient != null) {
            RemoteControlClient.MetadataEditor edit = myRemoteControlClient.editMetadata(true);
            edit.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, title);
            edit.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
            edit.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
            edit.putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
            edit.putLong(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER, id);
            try {
                // putLong throws IllegalArgumentException for keys it does not accept; swallowing
                // it still lets the artwork be set and apply() run.
                edit.putLong(MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS, trackNum);
            } catch (IllegalArgumentException e) {
            }
            edit.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, artWork);
            edit.apply();
            remoteSeekTo(getCurrentPosition());
        }
    }

    /**
     * Passes the program name as both album and artist, with the play index as the track number
     * and the list size as the track count. For example, index 2 of 10 audios gives 2 and 10.
     * Every Target callback, onPrepareLoad included, calls sendRemoteInfo, so the remote can first
     * show the default image and then the loaded one. With no URL, the default image is sent at
     * once.
     */
    private void updateRemoClientteInfo(Audio audio) {
        final String title = audio.getTitle();
        final String artist = audio.getProgramName();
        final int totalTime = audio.getMillisDuration();
        final int position = getPlayList().getPlayIndex();
        final int count = getPlayList().getPlayList().size();

        String url = audio.getPlayerBg();
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(FMApplication.getInstance()).load(url).error(R.drawable.default_image_voicebg).skipMemoryCache().into(mArtworkTarget = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (bitmap == null) {
                        sendRemoteInfo(title, artist, artist, totalTime, position, count, BitmapFactory.decodeResource(FMApplication.getInstance().getResources(), R.drawable.default_image_voicebg));
                    } else {
                        sendRemoteInfo(title, artist, artist, totalTime, position, count, bitmap);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    sendRemoteInfo(title, artist, artist, totalTime, position, count, BitmapFactory.decodeResource(FMApplication.getInstance().getResources(), R.drawable.default_image_voicebg));
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    sendRemoteInfo(title, artist, artist, totalTime, position, count, BitmapFactory.decodeResource(FMApplication.getInstance().getResources(), R.drawable.default_image_voicebg));
                }

            });
        } else {
            sendRemoteInfo(title, artist, artist, totalTime, position, count, BitmapFactory.decodeResource(FMApplication.getInstance().getResources(), R.drawable.default_image_voicebg));
        }
    }

    public void clearData() {
        if (mPlayList != null) {
            mPlayList.clearData();
        }
    }

    /**
     * Returns -1 in this class; the lock-screen position listener and sendRemoteInfo pass that
     * value on unchanged unless a subclass overrides it.
     */
    public int getCurrentPosition() {
        return -1;
    }

    public int getDuration() {
        return -1;
    }

    /**
     * Returns null when there is no play list, so callers such as sendPlayData check the result.
     */
    Audio getPlayAudio() {
        return mPlayList != null ? mPlayList.getPlayAudio() : null;
    }

    public PlayList getPlayList() {
        return mPlayList;
    }

    public int getPlayStatus() {
        return player_status;
    }

    public RecordV getmRecordV() {
        return mRecordV;
    }


    /**
     * True only when the index is before the last item. For a list of size 3, index 1 gives true
     * and index 2 gives false; a negative index also counts as having a next item.
     */
    public boolean hasNext() {
        PlayList list = getPlayList();
        if (list != null) {
            List<Audio> mList = list.getPlayList();
            if (mList != null && mList.size() > 0) {
                int index = list.getPlayIndex();
                if (index < mList.size() - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs at least two items and an index above 0. For a list of size 3, index 0 gives false and
     * index 2 gives true.
     */
    public boolean hasPrevious() {
        PlayList list = getPlayList();
        if (list != null) {
            List<Audio> mList = list.getPlayList();
            if (mList != null && mList.size() > 1) {
                int index = list.getPlayIndex();
                if (index > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Broadcasts the current audio first. It then keeps the given RecordV, or the previous one
     * when the argument is null, and copies vid3 from the current audio; with no current audio the
     * resulting exception is swallowed.
     */
    public void initMediaPlayer(RecordV mRecordV) {

        sendAudioInfo();
        if (mRecordV != null) this.mRecordV = mRecordV;
        if (this.mRecordV != null) {
            try {
                this.mRecordV.setVid3(getPlayAudio().getVid3());
            } catch (Exception e) {
            }
        }

    }

    /**
     * True for any non-zero status, so prepared (1) and paused (3) count as well as playing (2).
     */
    public boolean isPlaying() {
        return player_status != 0;
    }

    /**
     * Moves the index by one with no bounds check, which is why toNext calls hasNext first. A
     * missing play list stops the player through playFailed.
     */
    public void moveToNextAudio() {
        if (mPlayList == null) {
            playFailed(FMApplication.getInstance().getString(R.string.error_program_none));
        } else {
            mPlayList.setPlayIndex(mPlayList.getPlayIndex() + 1);
        }
    }

    public void moveToPreviousAudio() {
        if (mPlayList == null) {
            playFailed(FMApplication.getInstance().getString(R.string.error_program_none));
        } else {
            mPlayList.setPlayIndex(mPlayList.getPlayIndex() - 1);
        }
    }

    /**
     * Keeps the locks and audio focus, so resuming needs only play().
     */
    public void pause() {
        player_status = 3;
        sendPlayStatus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (myRemoteControlClient != null) {
                myRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED, getCurrentPosition(), 1.0f);
            }
        }

    }

    /**
     * Locks are taken before focus is requested. Each call acquires both locks unless already held.
     */
    public void play() {
        acquireWifiLock();
        acquireWakeLock();
        getAudioFocus();
        player_status = 2;
        sendPlayStatus();

    }

    /**
     * Runs stop(), which releases the locks and focus and broadcasts status 0; the error text
     * plays no part in this.
     */
    void playFailed(String error) {
        stop();
    }

    /**
     * Calls requestAudioFocus directly rather than getAudioFocus, so no remote client is
     * registered here. On success it sets status 1, broadcasts it and reports play data; on
     * refusal it stops the player.
     */
    public void prepare() {
        if (requestAudioFocus()) {
            player_status = 1;
            sendPlayStatus();
            sendPlayData();
        } else {
            playFailed("获取音频焦点失败");
        }
    }


    /**
     * Replaces the contents of the current list in place, keeping the same PlayList object and its
     * play index; mPlayList must be non-null.
     */
    public void rePlacePlayList(PlayList playList) {
        mPlayList.getPlayList().clear();
        mPlayList.getPlayList().addAll(playList.getPlayList());
    }

    /**
     * Returns false for an empty id or a null or empty incoming list. When there is no current
     * list, or it is empty, the incoming list is adopted as is. Otherwise, only if the play type
     * matches and the current list lacks some incoming item, it drops the audio with this id from
     * the incoming list, appends the rest and moves the play index to the current audio's new
     * position.
     */
    public boolean rePlacePlayList(PlayList playList, String id) {
        boolean result = false;
        if (!TextUtils.isEmpty(id) && playList != null && playList.getPlayList() != null && playList.getPlayList().size() != 0) {
            if (mPlayList == null) {
                mPlayList = playList;
                result = true;
            } else {
                if (mPlayList.getPlayList() == null || mPlayList.getPlayList().size() == 0) {
                    mPlayList = playList;
                    result = true;
                } else {
                    if (mPlayList.getPlayType() == playList.getPlayType()) {
                        if (!mPlayList.getPlayList().containsAll(playList.getPlayList())) {
                            DemandAudio demandAudio = new DemandAudio();
                            try {
                                // A non-numeric id returns false before anything is appended.
                                demandAudio.setId(Integer.valueOf(id));
                            } catch (NumberFormatException e) {
                                return result;

                            }
                            // contains and remove compare against a DemandAudio that carries only
                            // this id, so the matching audio is not appended.
                            if (playList.getPlayList().contains(demandAudio)) {
                                playList.getPlayList().remove(demandAudio);
                            }
                            mPlayList.getPlayList().addAll(playList.getPlayList());
                            // indexOf finds the first equal element, so the play index points at
                            // the first copy of the current audio; the result is true only if that
                            // audio is found.
                            int index = mPlayList.getPlayList().indexOf(getPlayAudio());
                            if (index != -1) {
                                mPlayList.setPlayIndex(index);
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }


    public void registerExtraOnCompleteListener(ExtraOnCompleteListener e) {
        mExtraOnCompleteListener = e;
    }

    /**
     * Always reports PLAYSTATE_PLAYING at the given position, even while paused; it has no effect
     * before API 18 or before a client exists.
     */
    public void remoteSeekTo(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (myRemoteControlClient != null) {
                myRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING, position, 1.0f);

            }
        }


    }

    /**
     * Empty in this class; lock-screen seeks reach it through the listener registered in
     * getAudioFocus.
     */
    public void seekTo(int msec) {

    }

    /**
     * Runs only when the RecordV and its ptype, type, vid1, vid2 and vid3 are all non-empty. It
     * builds a '$'-separated stat line on a new thread and passes it to StatUploader. For example,
     * a finished play with playTime 120 and id 3 ends in
     * "$yn=yes$pdur=120$ptime=<lastTime>$act=3".
     */
    void sendPlayTime(final long playTime, final boolean isFinish, final String lastTime, final boolean isLocalData, final int id) {

        //播放时间
        if (mRecordV != null && !TextUtils.isEmpty(mRecordV.getPtype()) && !TextUtils.isEmpty(mRecordV.getType()) && !TextUtils.isEmpty(mRecordV.getVid1()) && !TextUtils.isEmpty(mRecordV.getVid2()) && !TextUtils.isEmpty(mRecordV.getVid3())) {

            new Thread() {
                @Override
                public void run() {
                    super.run();

                    StringBuilder builder = new StringBuilder();
                    builder.append(TimeUtils.getCurrentTimeString());
                    builder.append("#v#ptype=");
                    builder.append(mRecordV.getPtype());
                    builder.append("$vid=");
                    builder.append(mRecordV.getVid1() + "_" + mRecordV.getVid2() + "_" + mRecordV.getVid3());
                    builder.append("$type=");
                    builder.append(mRecordV.getType());
                    builder.append("$yn=");

                    String time = "";
                    if (isFinish) {
                        time = "yes$pdur=";
                        // A zero or negative playTime is written as 0.
                        if (playTime > 0) {
                            time += playTime;
                        } else {
                            time += 0;
                        }
                    } else {
                        // An unfinished play writes the pdur key with no value.
                        time = "no$pdur=";
                    }


                    builder.append(time);
                    builder.append("$ptime=");
                    builder.append(lastTime);
                    if (isLocalData) {

                        // Only local data adds this pair; there is no matching "no" value.
                        builder.append("$dload=yes");
                    }

                    if (!TextUtils.isEmpty(mRecordV.getTag())) {
                        builder.append("$tag=");
                        builder.append(mRecordV.getTag());
                    }
                    builder.append("$act=");
                    builder.append(id);
                    StatUploader.sendStatUrl(builder.toString());

                }
            }.start();

        }

    }

    public void setPlayList(PlayList playList) {
        mPlayList = playList;
    }

    public void setmRecordV(RecordV mRecordV) {
        this.mRecordV = mRecordV;
    }

    /**
     * Releases the Wi-Fi lock, the wake lock and audio focus (which also unregisters the remote
     * client) before setting status 0, so a later play() must acquire all of them again.
     */
    public void stop() {

        releaseWifiLock();
        releaseWakeLock();
        releaseAudioFocus();
        player_status = 0;
        sendPlayStatus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (myRemoteControlClient != null) {
                myRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED, 0, 1.0f);

            }
        }

    }

    /**
     * Makes the same status and remote updates as stop() but keeps the locks and focus. toNext and
     * toPrevious use it between tracks, so the device stays awake and focus is held during the
     * switch.
     */
    public void stopNotRelease() {

        player_status = 0;
        sendPlayStatus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (myRemoteControlClient != null) {
                myRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED, 0, 1.0f);

            }
        }


    }

    /**
     * At the last track, hasPosition only decides whether playback stops; the toast and the
     * no-next broadcast are sent either way. Any exception during the switch is swallowed.
     */
    public void toNext(final boolean hasPosition) {

        try {
            if (hasNext()) {
                stopNotRelease();
                moveToNextAudio();
                initMediaPlayer(mRecordV);
                prepare();
            } else {
                if (hasPosition) stop();
                ToastUtils.showToastResource(FMApplication.getInstance(), R.string.player_last);
                sendNoNextBroadCast();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Mirrors toNext, except that reaching the first track never stops playback and exceptions are
     * not caught here.
     */
    public void toPrevious() {

        if (hasPrevious()) {
            stopNotRelease();
            moveToPreviousAudio();
            initMediaPlayer(mRecordV);
            prepare();


        } else {
            ToastUtils.showToastResource(FMApplication.getInstance(), R.string.player_first);
            sendNoPreviousBroadCast();
        }

    }

    public void unRegisterExtraOnCompleteListener() {
        mExtraOnCompleteListener = null;
    }

    public interface ExtraOnCompleteListener {

        void onComplete();
    }

}
