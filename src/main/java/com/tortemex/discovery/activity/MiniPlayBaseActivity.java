/*
 * Base activity that wraps a subclass layout together with a mini player bar, and routes play
 * requests to the bound AudioPlayService. onCreate inflates the shared layout, binds the views,
 * starts binding the service and registers the status and connectivity receivers; setContentView
 * then puts the subclass's own layout into the content container. Once the binder reaches
 * onPlayServiceBound, a saved playlist is restored if the service has no current audio, and the
 * bar's title, cover, icon and progress are refreshed. Play requests pass through playList,
 * playListWithStat or playDemand, then an optional mobile-data prompt, then playIfNeeded, which
 * picks a fresh start or a status-based action. The query methods read the playService field,
 * which is null until binding completes and after onDestroy, so they return 0, false or null until
 * then.
 */
package com.tortemex.discovery.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnListViewOnScrollListener;
import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnListViewOnScrollListenerBuilder;
import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnScrollViewOnScrollChangedListener;
import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnScrollViewOnScrollChangedListenerBuilder;
import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.model.AndroidMediaPlayer;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.VitamioMediaPlayer;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.service.PlayServiceBinder;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.squareup.picasso.Picasso;

public class MiniPlayBaseActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    /**
     * Filled from the saved record when a playlist is restored on bind, then replaced by the media
     * player's own record whenever a player exists.
     */
    public RecordV recordV;
    private FrameLayout contentContainer2;
    LinearLayout miniPlayLayout;
    ImageView coverImage;
    private ImageView loadingIcon;
    private ImageView playIcon;
    private TextView titleText2;
    private TextView subTitleText;
    private ProgressBar progressBar;
    private RelativeLayout playingLayout;
    TextView statusText;
    private TextView countText;
    /**
     * URL of the current audio's mini cover, kept so onPlayerStatusChanged can retry the blurred
     * load; imageLoaded is reset to false on every audio change.
     */
    private String miniImageUrl;
    boolean imageLoaded;
    /**
     * Picasso holds Target objects only weakly, so these fields keep the targets reachable until
     * their loads finish.
     */
    private MiniPlayerBitmapTarget coverTarget;
    private MiniPlayBitmapCallback coverCallback;
    private LinearLayout expandLayout;
    public AudioPlayService playService;
    /**
     * Set when the current audio becomes null; while true, showMiniPlayer does nothing, so
     * toggleExpandLayout(false) cannot bring back an empty bar.
     */
    private boolean hidden;
    private GestureDetectorCompat gestureDetector;
    private PlayStatusReceiver playStatusReceiver;
    private WifiChangeBroadCast wifiChangeReceiver;
    private Runnable progressRunnable;
    /**
     * One listener instance is shared by the bar, the play icon and the back icon.
     */
    private final View.OnClickListener clickListener = new MiniPlayerControlClickListener(this);

    //bind service
    private ServiceConnection serviceConnection = new PlayerServiceConnection(this);

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later through
     * serviceConnection, so playService stays null until then.
     */
    private void bindPlayService() {
        Intent intent = new Intent(this, AudioPlayService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    //mini player状态更新时显示
    @Override
    void onPlayerStatusChanged(int playStatus) {
        // Status 1 spins the loading icon and hides the play icon, status 2 shows the pause
        // drawable, and every other value (0, 3 or unknown) shows the play drawable.
        if (playStatus == 1) {
            //正在加载
            rotateImage(loadingIcon);
            playIcon.setVisibility(View.INVISIBLE);
            playingLayout.setVisibility(View.VISIBLE);
        } else if (playStatus == 2) {
            loadingIcon.clearAnimation();
            playingLayout.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_player_pause));
        } else {
            loadingIcon.clearAnimation();
            playIcon.setVisibility(View.VISIBLE);
            playingLayout.setVisibility(View.GONE);
            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        }
        // While a cover URL exists and imageLoaded is still false, every status change issues
        // another blurred load into a new target.
        if (!TextUtils.isEmpty(miniImageUrl) && !imageLoaded) {
            coverTarget = new MiniPlayerBitmapTarget(this);
            Picasso.with(this).load(miniImageUrl).transform(DeviceUtils.transformer).into(coverTarget);
        }
    }

    @Override
    void onAudioChanged(Audio audio) {
        // A null audio shows the empty-playlist text and default cover, removes the cover click,
        // and hides the bar; hidden stays true until a non-null audio arrives.
        if (audio == null) {
            titleText2.setText(R.string.playlist_empty);
            subTitleText.setText("");
            Picasso.with(this).load(R.drawable.ic_small_defaultpic).into(coverImage);
            coverImage.setOnClickListener(null);
            hideMiniPlayer();
            hidden = true;
        } else {
            if (hidden) {
                hidden = false;
                showMiniPlayer();
            }
            titleText2.setText(audio.getTitle());
            subTitleText.setText(audio.getMiniPlayerSubTitle());
            // The returned URL may be empty; that case falls through to the default picture below.
            miniImageUrl = audio.getMiniPlayerImage(new MiniPlayerImageLoader(this, audio));
            imageLoaded = false;
            if (!TextUtils.isEmpty(miniImageUrl)) {
                // Two requests go out for the same URL: one sends a blurred bitmap to the
                // callback, the other puts the image into coverImage with the default picture as
                // placeholder and error image.
                coverCallback = new MiniPlayBitmapCallback(this);
                Picasso.with(this).load(miniImageUrl).transform(DeviceUtils.transformer).into(coverCallback);
                Picasso.with(this).load(miniImageUrl).placeholder(R.drawable.ic_small_defaultpic).error(R.drawable.ic_small_defaultpic).into(coverImage);
            } else {
                Picasso.with(this).load(R.drawable.ic_small_defaultpic).into(coverImage);
            }

            // Only demand audio gets a clickable cover; live or other audio clears any listener
            // left from the previous item.
            if (audio instanceof DemandAudio) {
                coverImage.setOnClickListener(new DemandAudioClickListener(this, audio));
            } else {
                coverImage.setOnClickListener(null);
            }
        }

    }

    /**
     * Opening hides the bar directly, bypassing the hidden flag; closing goes through
     * showMiniPlayer, so a bar hidden for an empty playlist stays hidden.
     */
    void toggleExpandLayout(boolean open) {
        if (open) {
            hideMiniPlayer();
            if (expandLayout.getVisibility() != View.VISIBLE) {
                expandLayout.setVisibility(View.VISIBLE);
            }
            statusText.setText(R.string.minus);
        } else {
            showMiniPlayer();

            if (expandLayout.getVisibility() != View.GONE) {
                expandLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty hooks for subclasses to override; nothing in this class calls them.
     */
    void onPlayPaused() {
    }

    void onPlayResumed() {
    }

    void onPlayReady() {
    }

    /**
     * True only when the player status is 2, the current audio is a DemandAudio with this
     * programId, and the download state matches playType: 2 needs a finished download, 1 needs
     * none. Any other playType returns false. Example: program 7 playing from a finished download
     * gives true for playType 2 and false for playType 1.
     */
    public boolean isDemandPlayingMatch(int programId, int playType) {
        if (playService != null) {
            FMMediaPlayer player = playService.getMediaPlayer();
            if (player != null) {
                int playStatus = player.getPlayStatus();
                if (playStatus == 2) {
                    PlayList playList = player.getPlayList();

                    if (playList != null) {
                        Audio audio = playList.getPlayAudio();

                        if (audio != null) {
                            if (audio instanceof DemandAudio) {
                                DemandAudio demandAudio = (DemandAudio) audio;

                                if (demandAudio.getProgramId() == programId) {
                                    if (playType == 2) {
                                        return DownloadDao.hasFinishedDownload(demandAudio.getId());
                                    }

                                    if (playType == 1) {
                                        return !DownloadDao.hasFinishedDownload(demandAudio.getId());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same checks as isDemandPlayingMatch, but requires player status 3 instead of 2.
     */
    public boolean isDemandPausedMatch(int programId, int playType) {
        if (playService != null) {
            FMMediaPlayer player = playService.getMediaPlayer();
            if (player != null) {
                int playStatus = player.getPlayStatus();
                if (playStatus == 3) {
                    PlayList playList = player.getPlayList();

                    if (playList != null) {
                        Audio audio = playList.getPlayAudio();

                        if (audio != null) {
                            if (audio instanceof DemandAudio) {
                                DemandAudio demandAudio = (DemandAudio) audio;

                                if (demandAudio.getProgramId() == programId) {
                                    if (playType == 2) {
                                        return DownloadDao.hasFinishedDownload(demandAudio.getId());
                                    }

                                    if (playType == 1) {
                                        return !DownloadDao.hasFinishedDownload(demandAudio.getId());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns without any feedback when the list is null, has no current audio, or the service is
     * not bound yet.
     */
    public void playDemand(PlayList playList, RecordV recordV, DemandAudio demandAudio) {
        if (playList != null) {
            Audio audio = playList.getPlayAudio();

            if (audio == null) {
                return;
            }

            if (playService == null) {
                return;
            }

            playDemandAudio(audio.getId(), playList, recordV, demandAudio);
        }
    }

    /**
     * When a mobile-data prompt is needed, the dialog's confirm listener carries the same
     * arguments and takes over; otherwise playback starts without opening the player and the
     * image-text page opens straight away.
     */
    private void playDemandAudio(final int id, final PlayList playList, final RecordV recordV, final DemandAudio demandAudio) {
        if (isMobilePlayTipNeeded(id)) {
            new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.has_nonwifi_alert).setNegativeButton(R.string.cancel, new CancelDemandDialogListener(this)).setPositiveButton("继续播放", new ConfirmPlayRecordDialogListener(this, playList, recordV, demandAudio)).create().show();
            StatReporter.onEvent("Pop_play");
        } else {
            //播放
            playIfNeeded(playList, false, false, recordV, false, 0, "");

            ImageTextAndAudioActivity.open(this, null, demandAudio, recordV);
        }
    }

    /**
     * Same guards as playDemand; play is forwarded as shouldOpenPlayer.
     */
    public void playList(PlayList playList, boolean play, boolean pausePlay, RecordV recordV) {
        if (playList != null) {
            Audio audio = playList.getPlayAudio();

            if (audio == null) {
                return;
            }

            if (playService == null) {
                return;
            }

            playWithPrompt(audio.getId(), playList, play, pausePlay, recordV);
        }
    }

    /**
     * Passes isAdded as true, so after playback starts the program detail page also opens when
     * modelId is non-zero and type is non-empty.
     */
    void playListWithStat(PlayList playList, boolean play, boolean pausePlay, RecordV recordV, int modelId, String type) {
        if (playList != null) {
            Audio audio = playList.getPlayAudio();

            if (audio == null) {
                return;
            }

            if (playService == null) {
                return;
            }

            playWithPromptAndStat(audio.getId(), playList, play, pausePlay, recordV, true, modelId, type);
        }
    }

    /**
     * Play type 2 lists hold a LiveAudio and open LiveAudioPlayActivity with its id under
     * "key_tvid"; any other type opens PlayerActivity. With a null argument the active list
     * decides; if there is none, no activity starts, but the slide transition is still applied.
     */
    void openPlayerActivity(PlayList playList) {
        Intent intent = new Intent(this, LiveAudioPlayActivity.class);
        if (playList == null) {
            PlayList p = getActivePlayList();
            if (p != null) {
                if (p.getPlayType() == 2) {
                    LiveAudio liveAudio = (LiveAudio) p.getPlayAudio();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_tvid", String.valueOf(liveAudio.getId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, PlayerActivity.class));
                }
            }
        } else if (playList.getPlayType() == 2) {
            LiveAudio liveAudio = (LiveAudio) playList.getPlayAudio();
            Bundle bundle = new Bundle();
            bundle.putString("key_tvid", String.valueOf(liveAudio.getId()));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, PlayerActivity.class));
        }
        overridePendingTransition(R.anim.lpd_common_slide_in_from_bottom, R.anim.lpd_common_slide_out_to_bottom);

    }

    /**
     * Starts pl from scratch unless it matches what the service already has. A match is either the
     * same current audio or an equal playlist, and then handlePlayStatus acts on the current
     * status. pl and its current audio must be non-null; when the audio matches, recordV must be
     * non-null too.
     */
    void playIfNeeded(final PlayList pl, final boolean shouldOpenPlayer, final boolean pausePlay, final RecordV recordV, boolean isAdded, int modelId, String type) {
        AudioPlayService service = playService;
        Audio audio = AudioPlayController.getCurrentAudio(service);

        if (audio == null) {
            playAndReport(pl, shouldOpenPlayer, recordV, isAdded, modelId, type);
        } else {
            FMMediaPlayer player = service.getMediaPlayer();

            if (player == null) {
                playAndReport(pl, shouldOpenPlayer, recordV, isAdded, modelId, type);
            } else {
                PlayList currentPlayList = player.getPlayList();

                if (currentPlayList != null) {
                    if (pl.getPlayAudio().equals(currentPlayList.getPlayAudio())) {
                        String vid2 = recordV.getVid2();

                        // Example: the same audio was started with another vid2 and the new record
                        // has "dload", so playback restarts under the new record. If the player's
                        // record already had "dload", the status handling runs instead. This
                        // branch reads the player's record, so it must be non-null.
                        if ("dload".equals(vid2) && !vid2.equals(player.getmRecordV().getVid2())) {
                            playAndReport(pl, shouldOpenPlayer, recordV, isAdded, modelId, type);
                        } else {
                            handlePlayStatus(pl, shouldOpenPlayer, pausePlay, recordV, isAdded, modelId, type, player);
                        }
                    } else if (pl.equals(currentPlayList)) {
                        handlePlayStatus(pl, shouldOpenPlayer, pausePlay, recordV, isAdded, modelId, type, player);
                    } else {
                        playAndReport(pl, shouldOpenPlayer, recordV, isAdded, modelId, type);
                    }
                } else {
                    // currentPlayList 为空，直接播放
                    playAndReport(pl, shouldOpenPlayer, recordV, isAdded, modelId, type);
                }
            }
        }
    }

    /**
     * Status 2 sends command 102 when pausePlay is set, or else optionally opens the player.
     * Status 3 sends command 103 and then optionally opens the player. Status 0 starts again
     * through playAndReport. Status 1 and unknown values do nothing, so a request made while
     * loading is dropped.
     */
    private void handlePlayStatus(PlayList pl, boolean shouldOpenPlayer, boolean pausePlay, RecordV recordV, boolean isAdded, int modelId, String type, FMMediaPlayer player) {
        int status = player.getPlayStatus();

        switch (status) {
            case 2:
                if (pausePlay) {
                    AudioPlayController.sendCommand102();
                } else {
                    //打开播放页面
                    if (shouldOpenPlayer) {
                        openPlayerActivity(pl);
                    }
                    // The program detail page opens only for requests flagged isAdded that carry a
                    // non-zero modelId and a non-empty type; playList and playIfNeeded pass false,
                    // 0 and "".
                    if (isAdded && modelId != 0 && !TextUtils.isEmpty(type)) {
                        ActivityLauncher.openProgramDetailByType(this, String.valueOf(modelId), type, recordV);
                    }
                }

                break;
            case 3:
                AudioPlayController.sendCommand103();
                //打开播放页面
                if (shouldOpenPlayer) {
                    openPlayerActivity(pl);
                }
                if (isAdded && modelId != 0 && !TextUtils.isEmpty(type)) {
                    ActivityLauncher.openProgramDetailByType(this, String.valueOf(modelId), type, recordV);
                }
                break;
            case 0:
                playAndReport(pl, shouldOpenPlayer, recordV, isAdded, modelId, type);
                break;
        }
    }

    /**
     * Binding the list and record comes first, so the player page opens on the new list rather
     * than the old one.
     */
    private void playAndReport(final PlayList pl, final boolean shouldOpenPlayer, RecordV recordV, boolean isAdded, int modelId, String type) {
        AudioPlayController.bindAndPlayRecord(pl, recordV);

        if (shouldOpenPlayer) {
            openPlayerActivity(pl);
        }

        if (isAdded && modelId != 0 && !TextUtils.isEmpty(type)) {
            ActivityLauncher.openProgramDetailByType(this, String.valueOf(modelId), type, recordV);
        }
    }

    /**
     * The prompt branch shows a dialog and returns; the confirm listener is then responsible for
     * calling playback.
     */
    private void playWithPrompt(final int id, final PlayList pl, final boolean shouldOpenPlayer, final boolean pausePlay, final RecordV recordV) {
        if (isMobilePlayTipNeeded(id)) {
            new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.has_nonwifi_alert).setNegativeButton(R.string.cancel, new CancelPlayListDialogListener(this)).setPositiveButton("继续播放", new ConfirmPlayListDialogListener(this, pl, shouldOpenPlayer, pausePlay, recordV)).create().show();
            StatReporter.onEvent("Pop_play");
        } else {
            playIfNeeded(pl, shouldOpenPlayer, pausePlay, recordV, false, 0, "");
        }
    }

    /**
     * Same flow as playWithPrompt, but the confirm listener also carries isAdded, modelId and type
     * so the detail page can still open after confirmation.
     */
    private void playWithPromptAndStat(final int id, final PlayList pl, final boolean shouldOpenPlayer, final boolean pausePlay, final RecordV recordV, final boolean isAdded, final int modelId, final String type) {
        if (isMobilePlayTipNeeded(id)) {
            new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.has_nonwifi_alert).setNegativeButton(R.string.cancel, new CancelPlayDialogListener(this)).setPositiveButton("继续播放", new ConfirmPlayAudioDialogListener(this, pl, shouldOpenPlayer, pausePlay, recordV, isAdded, modelId, type)).create().show();
            StatReporter.onEvent("Pop_play");
        } else {
            playIfNeeded(pl, shouldOpenPlayer, pausePlay, recordV, isAdded, modelId, type);
        }
    }

    /**
     * Uses the player's isPlaying rather than its status code, so loading or paused audio counts
     * as not playing.
     */
    boolean isPlayingCurrent(int playType, int programId) {
        boolean result = false;
        if (playService != null) {
            FMMediaPlayer player = playService.getMediaPlayer();
            if (player != null && player.isPlaying()) {
                result = isCurrentAudio(playType, programId);
            }
        }

        return result;
    }

    /**
     * Compares programId with the current audio's id and playType with the list's play type; both
     * must match.
     */
    boolean isCurrentAudio(int playType, int programId) {
        boolean result = false;

        if (playService != null) {
            FMMediaPlayer player = playService.getMediaPlayer();
            if (player != null) {
                PlayList currentPlayList = player.getPlayList();

                if (currentPlayList != null) {
                    int type = currentPlayList.getPlayType();
                    Audio audio = currentPlayList.getPlayAudio();

                    if (audio != null && audio.getId() == programId && type == playType) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns 0 for every mismatch (no service, player, list, wrong type, null audio or other id);
     * otherwise the player's raw status, so 0 can also mean a matching idle player.
     */
    public int getStatusOf(int programId, int playType) {
        int status = 0;
        if (playService == null) {
            return status;
        }

        FMMediaPlayer player = playService.getMediaPlayer();

        if (player == null) {
            return status;
        }

        PlayList playList = player.getPlayList();

        if (playList == null) {
            return status;
        }

        int type = playList.getPlayType();

        if (type != playType) {
            return status;
        }

        Audio audio = playList.getPlayAudio();

        if (audio != null) {
            if (audio.getId() == programId) {
                status = player.getPlayStatus();
            }
        }

        return status;
    }


    /**
     * Example: the matching audio is playing, so the pause icon is returned; if it matches but is
     * paused or loading, or is another program, the play icon is returned.
     */
    public int getPlayIconRes(int programId, int playType) {
        if (isCurrentAudio(playType, programId)) {
            if (isPlayingCurrent(playType, programId)) { // 正在播放
                return R.drawable.ic_smallpause;
            } else { // 非播放状态
                return R.drawable.ic_smallplay;
            }
        }

        return R.drawable.ic_smallplay;
    }


    /**
     * The footer hides as the list scrolls and can shift by at most 51dp. setOnScrollListener
     * replaces any earlier listener, so the caller's listener is chained through
     * registerExtraOnScrollListener to keep receiving events.
     */
    void attachQuickReturnListener(AbsListView listView, AbsListView.OnScrollListener listener) {
        ResettableQuickReturnListViewOnScrollListener quickReturnAttacher = new ResettableQuickReturnListViewOnScrollListenerBuilder(QuickReturnViewType.FOOTER).footer(miniPlayLayout).minFooterTranslation(com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 51)).isSnappable(true).build();
        quickReturnAttacher.registerExtraOnScrollListener(listener);
        listView.setOnScrollListener(quickReturnAttacher);
    }

    /**
     * TWITTER mode moves the given header by up to gap pixels together with the mini bar; the
     * listener is returned so the caller can keep a handle on it.
     */
    public ResettableQuickReturnListViewOnScrollListener attachQuickReturnToList(AbsListView listView, View header, int gap) {
        ResettableQuickReturnListViewOnScrollListener quickReturnAttacher = new ResettableQuickReturnListViewOnScrollListenerBuilder(QuickReturnViewType.TWITTER).header(header).minHeaderTranslation(gap).footer(miniPlayLayout).minFooterTranslation(com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 51)).isSnappable(true).build();
        listView.setOnScrollListener(quickReturnAttacher);
        return quickReturnAttacher;
    }

    /**
     * Like attachQuickReturnToList, but scrollView acts as the header and footer moves as an extra
     * footer along with the mini bar.
     */
    public ResettableQuickReturnListViewOnScrollListener attachQuickReturnWithFooter(AbsListView listView, View scrollView, View footer, int offset) {
        ResettableQuickReturnListViewOnScrollListener quickReturnAttacher = new ResettableQuickReturnListViewOnScrollListenerBuilder(QuickReturnViewType.TWITTER).header(scrollView).extraFooter(footer).minHeaderTranslation(offset).footer(miniPlayLayout).minFooterTranslation(com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 51)).isSnappable(true).build();
        listView.setOnScrollListener(quickReturnAttacher);
        return quickReturnAttacher;
    }

    /**
     * Overscroll is turned off on the scroll view right after the listener is attached.
     */
    public ResettableQuickReturnScrollViewOnScrollChangedListener attachQuickReturnToScroll(NotifyingScrollView scrollView, View header, int gap) {
        ResettableQuickReturnScrollViewOnScrollChangedListener quickReturnAttacher = new ResettableQuickReturnScrollViewOnScrollChangedListenerBuilder(QuickReturnViewType.BOTH).footer(miniPlayLayout).header(header).minHeaderTranslation(gap).minFooterTranslation(com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 51)).build();
        scrollView.setOnScrollChangedListener(quickReturnAttacher);
        scrollView.setOverScrollEnabled(false);
        return quickReturnAttacher;
    }

    /**
     * Same footer setup as attachQuickReturnListener, but the listener is neither chained nor
     * returned.
     */
    public void attachFooterQuickReturn(AbsListView listView) {
        listView.setOnScrollListener(new ResettableQuickReturnListViewOnScrollListenerBuilder(QuickReturnViewType.FOOTER).footer(miniPlayLayout).minFooterTranslation(com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 51)).isSnappable(true).build());
    }


    /**
     * The caller's listener is set as the extra listener because setOnScrollChangedListener keeps
     * only the quick-return one.
     */
    void attachScrollFooterListener(NotifyingScrollView scrollView, com.etiennelawlor.quickreturn.library.views.NotifyingScrollView.OnScrollChangedListener listener) {
        ResettableQuickReturnScrollViewOnScrollChangedListener quickReturnAttacher = new ResettableQuickReturnScrollViewOnScrollChangedListenerBuilder(QuickReturnViewType.FOOTER).footer(miniPlayLayout).minFooterTranslation(com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 51)).build();
        quickReturnAttacher.setExtraOnScrollChangedListener(listener);
        scrollView.setOnScrollChangedListener(quickReturnAttacher);
        scrollView.setOverScrollEnabled(false);
    }

    void attachScrollFooter(NotifyingScrollView container) {
        ResettableQuickReturnScrollViewOnScrollChangedListener quickReturnAttacher = new ResettableQuickReturnScrollViewOnScrollChangedListenerBuilder(QuickReturnViewType.FOOTER).footer(miniPlayLayout).minFooterTranslation(com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 51)).build();
        container.setOnScrollChangedListener(quickReturnAttacher);
        container.setOverScrollEnabled(false);
    }


    /**
     * If the service has no current audio, the saved playlist and record are loaded and wrapped in
     * a new player. Play type 1 uses AndroidMediaPlayer and every other type uses
     * VitamioMediaPlayer. The bar is then refreshed from that audio. Any exception is swallowed,
     * so a failure partway leaves the later refresh steps undone without notice.
     */
    void onPlayServiceBound(PlayServiceBinder binder) {
        try {
            if (binder != null) {
                playService = binder.getService();
                PlayList playList = null;

                if (playService != null) {
                    Audio audio = AudioPlayController.getCurrentAudio(playService);

                    if (audio == null) {
                        playList = AudioPlayController.loadPlayList();
                        recordV = AudioPlayController.loadRecordV();
                        //从存储中load
                        if (playList != null) {
                            if (playList.getPlayType() == 1) {
                                AndroidMediaPlayer player = new AndroidMediaPlayer(playList);
                                player.setmRecordV(recordV);
                                playService.setMediaPlayer(player);
                            } else {
                                VitamioMediaPlayer player = new VitamioMediaPlayer(playList);
                                player.setmRecordV(recordV);
                                playService.setMediaPlayer(player);
                            }

                            audio = playList.getPlayAudio();
                        }
                    }

                    // Progress polling starts as soon as the service is known, even when no
                    // playlist was found.
                    startProgressUpdates();

                    onAudioChanged(audio);

                    FMMediaPlayer player = playService.getMediaPlayer();
                    if (player != null) {
                        // The bar's status is refreshed only when a player exists; with no player
                        // the icons keep their layout defaults.
                        recordV = player.getmRecordV();
                        onPlayerStatusChanged(player.getPlayStatus());
                    }

                }
            }

        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Unregisters both receivers from registerReceivers, so the two methods must stay paired;
     * unregistering a receiver that was never registered throws. serviceConnection is set to null
     * afterwards, so a second call would fail.
     */
    private void unbindPlayService() {
        unbindService(serviceConnection);
        serviceConnection = null;
        playService = null;
        unregisterReceiver(playStatusReceiver);
        unregisterReceiver(wifiChangeReceiver);
        playStatusReceiver = null;
    }

    /**
     * A bar marked hidden for an empty playlist is never shown here.
     */
    void showMiniPlayer() {
        if (!hidden && miniPlayLayout.getVisibility() != View.VISIBLE) {
            miniPlayLayout.setVisibility(View.VISIBLE);
        }
    }

    void hideMiniPlayer() {
        if (miniPlayLayout.getVisibility() != View.GONE) {
            miniPlayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The runnable is created once and reused; each call posts it once to the bar's message queue,
     * so it runs on the UI thread after the view is attached.
     */
    private void startProgressUpdates() {
        if (progressRunnable == null) {
            progressRunnable = new ProgressUpdater(this);
        }

        miniPlayLayout.post(progressRunnable);
    }

    /**
     * These getters return 0 or null while the service or player is missing, so the progress code
     * can run before binding.
     */
    private FMMediaPlayer getPlayer() {
        return playService != null ? playService.getMediaPlayer() : null;
    }

    private int getPlayStatus() {
        FMMediaPlayer mediaPlayer = getPlayer();

        return mediaPlayer != null ? mediaPlayer.getPlayStatus() : 0;
    }

    private int getPlayerDuration() {
        FMMediaPlayer mediaPlayer = getPlayer();

        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    private int getPlayerPosition() {
        FMMediaPlayer mediaPlayer = getPlayer();

        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    private PlayList getPlayerPlayList() {
        FMMediaPlayer mediaPlayer = getPlayer();

        return mediaPlayer != null ? mediaPlayer.getPlayList() : null;
    }

    private Audio getCurrentAudio() {
        PlayList playList = getPlayerPlayList();

        return playList != null ? playList.getPlayAudio() : null;
    }

    /**
     * Example: an idle player with a saved audio at 30000 of 120000 fills the bar to a quarter;
     * with no audio at all, the bar is left untouched.
     */
    void updateMiniPlayerProgress() {
        int status = getPlayStatus();

        // while playing or paused the player knows the position, otherwise use the saved one
        if (status == 2 || status == 3) {
            updateProgressBar(getPlayerPosition(), getPlayerDuration());
        } else {
            Audio audio = getCurrentAudio();

            if (audio != null) {
                updateProgressBar(audio.getListenPosition(), audio.getDuration());
            }
        }
    }

    /**
     * Max is set before progress because setProgress clamps to the current max.
     */
    private void updateProgressBar(int current, int total) {
        if (progressBar != null) {
            progressBar.setMax(total);
            progressBar.setProgress(current);
        }
    }

    // 0 when idle, 1 for a live list, 2 for any other list
    int getPlayingType() {
        int result = 0;

        PlayList playList;
        AudioPlayService service = playService;
        if (service != null) {
            FMMediaPlayer player = service.getMediaPlayer();
            if (player != null) {
                int status = player.getPlayStatus();
                // Only playing (2) or paused (3) players count; a loading player reports 0.
                if (status == 2 || status == 3) {
                    playList = player.getPlayList();
                    if (playList != null) {
                        result = playList.getPlayType() == 2 ? 1 : 2;

                    }
                }
            }
        }

        return result;
    }

    /**
     * The count is formatted through the mini_count string resource.
     */
    void setCountText(int i) {
        countText.setText(getString(R.string.mini_count, i));
    }

    /**
     * Same result as getPlayerPlayList; used when openPlayerActivity gets a null list.
     */
    private PlayList getActivePlayList() {
        if (playService != null) {
            FMMediaPlayer mediaPlayer = playService.getMediaPlayer();

            if (mediaPlayer != null) {
                return mediaPlayer.getPlayList();
            }
        }

        return null;
    }

    void setStatusTextLoading() {
        statusText.setText(R.string.minus);
    }

    void setStatusTextPlaying() {
        statusText.setText(R.string.show_list);
    }

    /**
     * One receiver listens for player status, audio info and the download memory-size action; the
     * other listens for connectivity changes so it can prompt on mobile data.
     */
    private void registerReceivers() {
        playStatusReceiver = new PlayStatusReceiver(this);
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction("discovery_action_player_status_changed");
        statusFilter.addAction("com.download.checkMemorysize");
        statusFilter.addAction("discovery_action_player_audio_info");
        registerReceiver(playStatusReceiver, statusFilter);

        wifiChangeReceiver = new WifiChangeBroadCast(this);
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiChangeReceiver, wifiFilter);
    }

    /**
     * super.setContentView must load the base layout before bindViews looks up the content
     * container; a subclass may call setContentView only after this method has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_play_base);

        bindViews();
        gestureDetector = new GestureDetectorCompat(this, this);
        miniPlayLayout.setOnTouchListener(this);

        bindPlayService();
        registerReceivers();
    }

    /**
     * Unbinds the service and unregisters both receivers registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindPlayService();
    }

    /**
     * The subclass layout goes in at index 0, so FrameLayout draws it beneath the mini bar and the
     * other base views. Inflating with a null parent drops the root's XML layout params.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (contentContainer2 == null) {
            throw new RuntimeException("must call super.onCreate first before invoke setContentView");
        }
        contentContainer2.addView(getLayoutInflater().inflate(layoutResID, null), 0);
    }

    /**
     * Every id looked up here must exist in activity_play_base; a missing one makes the following
     * setOnClickListener calls throw.
     */
    private void bindViews() {
        contentContainer2 = (FrameLayout) findViewById(R.id.content_container);
        miniPlayLayout = (LinearLayout) findViewById(R.id.minibarLayout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        playingLayout = (RelativeLayout) findViewById(R.id.minibar_status);
        miniPlayLayout.setOnClickListener(clickListener);

        titleText2 = (TextView) findViewById(R.id.minibar_program);
        subTitleText = (TextView) findViewById(R.id.minibar_preview);
        coverImage = (ImageView) findViewById(R.id.minibar_image);

        loadingIcon = (ImageView) findViewById(R.id.loading);
        playIcon = (ImageView) findViewById(R.id.minibar_play);
        playIcon.setOnClickListener(clickListener);
        ImageView backIcon = (ImageView) findViewById(R.id.header_back);
        backIcon.setOnClickListener(clickListener);
        expandLayout = (LinearLayout) findViewById(R.id.expand_options);
        statusText = (TextView) findViewById(R.id.status);
        countText = (TextView) findViewById(R.id.count);

        statusText.setOnClickListener(new PlayerToggleClickListener(this));
        countText.setOnClickListener(new PlayerNextClickListener(this));
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Example: a finger going from raw y 500 to 450 moves 50 pixels up, which exceeds 20; with a
     * vertical speed above 20 the player page opens. Downward flings are ignored.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getRawY() - e2.getRawY() > 20 && Math.abs(velocityY) > 20) {
            openPlayerActivity(null);

            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }



    /**
     * Every touch on the bar goes through the gesture detector, which sends flings to onFling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * A linear interpolator keeps the loading spin at a constant speed, and the hardware layer
     * keeps the repeated redraws cheap.
     */
    public void rotateImage(ImageView view) {
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.img_rotation);
        LinearInterpolator lirLinearInterpolator = new LinearInterpolator();
        animation.setInterpolator(lirLinearInterpolator);
        animation.setAnimationListener(new AnimationDurationListener(this));
        if (animation != null) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            view.startAnimation(animation);
        }
    }

    /**
     * Exposes the bar so subclasses can adjust or offset it.
     */
    public View getMiniPlayerLayout() {
        return miniPlayLayout;
    }

    TextView getCountView() {
        return countText;
    }
}
