/*
 * Builds and drives a live-audio player screen shown as the single row of a ListView. The first
 * getView inflates the row and stores its views in fields. It wires every button to onClick and
 * the volume bar to the music stream. It also registers playback callbacks and binds the
 * activity's play service. After that, bindAudio refreshes the favorite state, logo and
 * programme-guide text for a LiveAudio, and setPlayMode redraws the play button, loading spinner
 * and cover rotation. The context must be an AudioPlayActivity, because several methods cast it.
 */
package com.tortemex.discovery.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.AudioPlayActivity;
import com.tortemex.discovery.activity.BaseActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.notification.PlayerNotification;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.toolbox.AccountUtils;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

public class AudioPlayerView extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater inflater;
	/**
	 * Last state given to setPlayMode: 1 shows the loading spinner, 2 shows the pause icon and
	 * rotates the cover, and any other value stops the rotation. onClick reads it to choose the
	 * play/pause command.
	 */
	int playMode;
	private Program program;
	/**
	 * Tag for the programme-guide requests made in loadEpg; release cancels every request that
	 * carries this tag.
	 */
	private String logTag = "AudioPlayListAdapter";
	/**
	 * Refreshed from the play service's playlist at the start of each onClick. If the playlist is
	 * null, it keeps its earlier value.
	 */
	private Audio currentAudio;
	Audio selectedAudio;

	public ImageView favoriteButton;// 喜欢
	private ImageView secondaryIcon;// 音量不足图标
	private ImageView shareButton;// 分享
	private ImageView commentButton;// 评论
	private ImageView playButton;
	RoundedImageView artImage;
	private SeekBar volumeBar;
	private LinearLayout epgLayout;
	private ImageView loadingIcon;
	private TextView nowEpgText;
	private TextView nextEpgText;
	private ImageView volumeIcon;
	ImageView hintView;
	
	Context context;
	/**
	 * Taken from the list's height at construction, so the single row fills the list. This relies
	 * on the list having been laid out before the adapter is created, because an unmeasured view
	 * reports 0.
	 */
	private final int itemHeight;
	/**
	 * Built on demand by rotateCover. When pausing is supported it is kept and resumed, so the
	 * cover continues from the angle where it stopped.
	 */
	private ObjectAnimator rotateAnimator;
	/**
	 * Snapshot of the music stream's range and level. getView uses it for the first setup of the
	 * volume bar, and updateVolume reads both values again on every bind.
	 */
	private int maxVolume;
	private int currentVolume;
	AudioManager audioManager;
	
	public AudioPlayerView(LayoutInflater inflater, ListView listView,
			Context context) {
		this.context = context;
		this.inflater = inflater;
		itemHeight = listView.getHeight();
		// Must run before getView, which copies maxVolume and currentVolume into the volume bar.
		initVolume();
	}

	private void loadEpg(LiveAudio liveAudio, TextView nowEpgText,
			TextView nextEpgText) {
		// Passes the live id as a string and the two text views to the listener, so the response
		// can fill them later. No request is made for non-live items, because only bindEpgInfo
		// calls this.
		ApiRequests.requestTvStat(
				new LiveInfoResponseListener(this, liveAudio, nowEpgText,
						nextEpgText), null, this.logTag,
				String.valueOf(liveAudio.getId()));

	}

	/**
	 * Does nothing until getView has set playButton. loadingIcon and artImage are set in that same
	 * pass, so they are non-null whenever this body runs.
	 */
	private void updatePlayState(int state) {
		if (playButton != null) {
			int drawable;
			if (state == 1) {
				loadingIcon.setVisibility(View.VISIBLE);
				startSpin(loadingIcon);
				// While loading, the button keeps the play icon, and only the spinner signals
				// progress.
				drawable = R.drawable.ic_bar_play_normal;
			} else if (state == 2) {
				// 点击播放后变圆转动
				rotateCover(artImage);
				drawable = R.drawable.ic_bar_pause_normal;
				// The spinner stops as soon as playback starts. Otherwise the loading animation
				// would keep running behind the pause icon.
				loadingIcon.clearAnimation();
				loadingIcon.setVisibility(View.GONE);

			} else {
				stopRotation();
				drawable = R.drawable.ic_bar_play_normal;
				loadingIcon.clearAnimation();
				loadingIcon.setVisibility(View.GONE);
			}

			playButton.setImageDrawable(playButton.getResources().getDrawable(
					drawable));
		}
	}

	private void initVolume() {
		
		// Reads the audio service through the application rather than the adapter's context, so it
		// does not depend on the activity reference that release clears.
		audioManager = (AudioManager) FMApplication.getInstance()
				.getSystemService(Context.AUDIO_SERVICE); // 实例化AudioManager对象
		maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 返回当前AudioManager对象的最大音乐

		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 返回当前AudioManager对象的音乐
	}

	/**
	 * Returns null after release has cleared the context. Otherwise it asks the hosting
	 * AudioPlayActivity for its record, which the play/pause and comment actions pass on.
	 */
	final RecordV getRecord() {
		return context != null ? ((AudioPlayActivity) context).getRecord()
				: null;
	}

	/**
	 * Two paths. Where pausing is supported, the animator is paused in place and rotateCover
	 * resumes it later. Otherwise it is ended and rotationOffset is reset, so the next rotation
	 * starts again from 0 degrees. loadingIcon must already have been set by getView.
	 */
	public void stopRotation() {
		if (rotateAnimator != null) {
			if (AccountUtils.supportsAnimatorPause()) {
				rotateAnimator.pause();
			} else {
				rotateAnimator.end();
				rotationOffset = 0f;
			}
		}
		loadingIcon.clearAnimation();
	}

	/**
	 * Start angle for a newly built rotation animator. The end() path in stopRotation resets it to
	 * 0.
	 */
	Float rotationOffset = 0f;

	/**
	 * Stores the mode first, so a tap that follows sees the same state that the icons now show.
	 */
	public void setPlayMode(int playMode) {
		this.playMode = playMode;
		this.updatePlayState(playMode);
	}

	public void showView(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 菊花
	 * 
	 * @param imageView
	 */
	public void startSpin(ImageView imageView) {
		// Loads the spin animation from resources and replaces its interpolator with a linear one,
		// so the spinner turns at a steady speed. An AnimationEndListener bound to this adapter is
		// attached.
		Animation operatingAnim = AnimationUtils.loadAnimation(context,
				R.anim.audio_play_loading_spin);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setAnimationListener(new AnimationEndListener(this));

		if (operatingAnim != null) {
			// Draws the spinning icon on a hardware layer, so each frame does not redraw the
			// bitmap.
			imageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			imageView.startAnimation(operatingAnim);
		}

	}

	/**
	 * Called from the favorite tap when the audio is already favorited; it removes the live
	 * favorite by id.
	 */
	void recordPlay(Audio audio) {
		FavoriteManager.removeLiveFavorite(audio.getId());
	}

	public void bindEpgInfo(Audio audioItem, View epgLayout,
			TextView nowEpgTextView, TextView nextEpgTextView) {
		// The alpha byte is 00, so the background is fully transparent whatever the RGB part.
		epgLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
		nextEpgTextView.setVisibility(View.VISIBLE);
		nowEpgTextView.setVisibility(View.VISIBLE);
		epgLayout.setVisibility(View.VISIBLE);

		// The visibility changes above apply even to non-live items. For those, the text views
		// keep whatever they showed before.
		if (audioItem == null || !(audioItem instanceof LiveAudio)) {
			return;
		}

		LiveAudio liveAudio = (LiveAudio) audioItem;
		String nowEpg = liveAudio.getNowEpg();
		// A null guide entry becomes an empty string. Without this, the format would insert the
		// word "null" into the label.
		if (nowEpg == null) {
			nowEpg = "";
		}
		nowEpgTextView.setText(FMApplication.getInstance().getString(
				R.string.format_live_now_epg_text, nowEpg));
		String nextEpg = liveAudio.getNextEpg();
		if (nextEpg == null) {
			nextEpg = "";
		}
		nextEpgTextView.setText(FMApplication.getInstance().getString(
				R.string.format_live_next_epg_text, nextEpg));
		// Cached text is shown at once; loadEpg then asks the server for fresh entries, which
		// replace it when they arrive.
		loadEpg(liveAudio, nowEpgTextView, nextEpgTextView);
		// Taps anywhere on the row that contains the guide are routed to a PlayButtonListener.
		View mainLayout = (View) epgLayout.getParent();
		if (mainLayout != null) {
			mainLayout.setOnClickListener(new PlayButtonListener(this));
		}

	}

	/**
	 * 收藏
	 * 
	 * @param audio
	 */
	void saveAudio(LiveAudio audio) {
		// Called from the favorite tap when the audio is not yet favorited.
		FavoriteManager.favoriteLiveAudio(audio);
	}

	void bindFavorite(LiveAudio liveAudio,
			ImageView favoriteButton) {
		// Runs on every bind, not only on taps. The icon
		// and listener follow the stored favorite state, and the notification is refreshed to
		// match.
		if (null != favoriteButton) {
			if (FavoriteManager.isLiveFavorited(UserHelper.getUserId(),
					liveAudio.getId())) {
				favoriteButton.setImageDrawable(favoriteButton.getResources()
						.getDrawable(R.drawable.ic_play_collected_normal));
				// setOnClickListener replaces the adapter's own listener that getView set. After
				// the first bind, taps on the favorite icon go to one of these two listeners
				// rather than to the favorite case in onClick.
				favoriteButton
						.setOnClickListener(new LikeLiveClickListener(this,
								liveAudio));
			} else {
				favoriteButton.setImageDrawable(favoriteButton.getResources()
						.getDrawable(R.drawable.ic_play_collect_normal));
				favoriteButton
						.setOnClickListener(new LikeAudioClickListener(this,
								liveAudio));
			}
			PlayerNotification.getInstance(context).updateLiveFavoriteState(
					liveAudio.getId());
		}
	}

	/**
	 * 播放封面开始转动
	 * 
	 * @param imageView
	 */
	public void rotateCover(RoundedImageView imageView) {
		// When pausing is supported and an animator exists, the animator is resumed. Otherwise a
		// new one sweeps from rotationOffset to 360 minus rotationOffset. For example, with offset
		// 0 the cover turns 0 to 360 degrees every 15000 ms, repeating endlessly, because -1 is
		// ValueAnimator.INFINITE.
		if (AccountUtils.supportsAnimatorPause() && rotateAnimator!=null) {
			rotateAnimator.resume();
		} else {
			rotateAnimator = ObjectAnimator.ofFloat(imageView, "Rotation",
					rotationOffset, 360 - rotationOffset);
			rotateAnimator.setDuration(15000);
			rotateAnimator.setInterpolator(new LinearInterpolator());
			rotateAnimator.setRepeatCount(-1);
			rotateAnimator.addUpdateListener(new AnimationUpdateListener(this));
			rotateAnimator.start();

		}
	}

	/**
	 * Cancels pending tagged requests and stops the rotation before dropping references.
	 * Afterwards getRecord returns null.
	 */
	public void release() {
		FMApplication.getInstance().cancelRequests(this.logTag);
		stopRotation();
		this.inflater = null;
		this.program = null;
		this.context = null;
		audioManager = null;
	}

	/**
	 * getView applies this to the next button and setPauseIcon to the previous button.
	 */
	protected void setPlayIcon(ImageView imageView) {
		imageView.setImageResource(R.drawable.ic_play_forward_normal);
	}

	/**
	 * The item must be a LiveAudio, because it is cast without a check. The volume is read again
	 * first, so the bar matches changes made outside the app, such as with hardware keys.
	 * notifyDataSetChanged redraws the single row, and getView returns the existing view instead
	 * of inflating again.
	 */
	public void bindAudio(Audio item) {

		updateVolume();
		if (item != null) {
			final LiveAudio liveAudio = (LiveAudio) item;
			bindFavorite(liveAudio, favoriteButton);
			loadTvLogo(liveAudio);
			if (epgLayout != null && nowEpgText != null
					&& nextEpgText != null) {
				bindEpgInfo(item, epgLayout, nowEpgText, nextEpgText);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * For example, with a stream range of 15 and level 7, the bar's max becomes 15 and its
	 * progress 7. The actual numbers depend on the device.
	 */
	void updateVolume() {
		if (null != volumeIcon) {
			volumeIcon.setVisibility(View.VISIBLE);
		}

		if (null != secondaryIcon) {
			secondaryIcon.setVisibility(View.VISIBLE);
		}
		maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 返回当前AudioManager对象的最大音乐
		currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (null != volumeBar) {
			volumeBar.setVisibility(View.VISIBLE);
			// 返回当前AudioManager对象的最大音乐
			volumeBar.setMax(maxVolume);
			// 返回当前AudioManager对象的音乐
			volumeBar.setProgress(currentVolume);
		}
	}

	protected void setPauseIcon(ImageView imageView) {
		imageView.setImageResource(R.drawable.ic_play_pause_normal);
	}

	/**
	 * A null or empty logo URL leaves the current artwork unchanged. A URL that fails to load
	 * shows default_player_bg instead.
	 */
	protected void loadTvLogo(Audio item) {
		if (item != null && item instanceof LiveAudio) {
			final LiveAudio liveAudio = (LiveAudio) item;
			String url = liveAudio.getTvlogo();

			if (!TextUtils.isEmpty(url)) {
				Picasso.with(FMApplication.getInstance()).load(url)
						.error(R.drawable.default_player_bg).into(artImage);
			}

		}
	}

	/**
	 * The player is exactly one full-height row.
	 */
	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// No data object backs the row; all state lives in this adapter's fields.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only the first call does any work. When a convertView is passed back, it is returned
	 * unchanged, because the fields already point into it. The callbacks and the service binding
	 * are therefore set up once. Binding the play service here is needed before any tap, because
	 * onClick reads playService from the activity.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		//首次进播放器
		if (rowView == null) {
			// Inflated with no parent, so the layout gets no list params. The next statement sets
			// AbsListView params explicitly.
			rowView = inflater.inflate(R.layout.overflow_audio_play, null);
			// Set height of each item to th height of the list
			rowView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

			PlayerViewHolder viewHolder = new PlayerViewHolder();
			viewHolder.artwork = (RoundedImageView) rowView.findViewById(R.id.audio_play_artwork);
			// Each view is kept both in the holder and in an adapter field. The fields are what
			// setPlayMode, bindAudio and onClick use.
			artImage = viewHolder.artwork;
			secondaryIcon = viewHolder.secondaryIcon = (ImageView) rowView.findViewById(R.id.audio_play_secondary_icon);
			loadingIcon = viewHolder.loadingIcon = (ImageView) rowView.findViewById(R.id.audio_play_loadingIcon);
			volumeIcon = viewHolder.volumeIcon = (ImageView) rowView.findViewById(R.id.audio_play_volume_icon);
			// shareButton, likeButton ,commentButton
			shareButton = viewHolder.shareButton = (ImageView) rowView.findViewById(R.id.audio_play_share);
			favoriteButton = viewHolder.favoriteButton = (ImageView) rowView.findViewById(R.id.audio_play_favorite);
			commentButton = viewHolder.commentButton = (ImageView) rowView.findViewById(R.id.audio_play_comment);
			viewHolder.previousButton = (ImageView) rowView.findViewById(R.id.audio_play_previous);
		
			// All six buttons share this adapter as listener and are told apart by view id in
			// onClick.
			shareButton.setOnClickListener(this);
			favoriteButton.setOnClickListener(this);
			commentButton.setOnClickListener(this);
			viewHolder.previousButton.setOnClickListener(this);

			// Now playing..., Next
			epgLayout = viewHolder.epgLayout = (LinearLayout) rowView.findViewById(R.id.audio_play_epg);
			nowEpgText = viewHolder.nowEpgText = (TextView) rowView.findViewById(R.id.audio_play_now_epg);
			nextEpgText = viewHolder.nextEpgText = (TextView) rowView.findViewById(R.id.audio_play_next_epg);
			viewHolder.playButton = (ImageView) rowView.findViewById(R.id.audio_play_playorpause);
			hintView = viewHolder.coverHint = (ImageView) rowView.findViewById(R.id.audio_cover_hint);
			playButton = viewHolder.playButton;
			playButton.setOnClickListener(this);

			viewHolder.nextButton = (ImageView) rowView.findViewById(R.id.audio_play_next);
			viewHolder.nextButton.setOnClickListener(this);
			setPauseIcon(viewHolder.previousButton);
			setPlayIcon(viewHolder.nextButton);
			volumeBar = viewHolder.volumeBar = (SeekBar) rowView.findViewById(R.id.audio_play_volume_bar);
			// The holder is attached as the row's tag, but later calls use the adapter fields
			// instead of reading it back.
			rowView.setTag(viewHolder);
			showView(viewHolder.volumeBar);
			// Registers playback callbacks with AudioPlayController; the listener classes receive
			// this adapter.
			AudioPlayController.bindAudioCallback(new ForwardingListener(this));
			AudioPlayController.bindPlayStatus(new AudioSelectListener(this));
			// 支持左右控制音量
			viewHolder.volumeBar.setMax(maxVolume);
			viewHolder.volumeBar.setProgress(currentVolume);
			viewHolder.volumeBar
					.setOnSeekBarChangeListener(new VolumeSeekListener(this));

			((AudioPlayActivity) context).bindPlayService();
			
		}

		return rowView;
	}

	@Override
	public void onClick(View v) {
		// Reads the media player from the activity's play service on every tap, so currentAudio
		// follows the playlist's now-playing entry.
		FMMediaPlayer mp = ((AudioPlayActivity) this.context).playService.getMediaPlayer();
		PlayList playList = mp.getPlayList();
		if(playList != null){
			currentAudio = playList.getPlayAudio();
		}
		int id = v.getId();
		switch (id) {
		// Shares the current audio's title, current guide entry, mini-player image, share URL,
		// play URL and id. Nothing happens until an audio is known.
		case R.id.audio_play_share:
			if (this.currentAudio != null) {
				LiveAudio liveAudio = (LiveAudio) this.currentAudio;
				((AudioPlayActivity) this.context).showShareDialog(
						null,
						"share_audio",
						liveAudio.getTitle(),
						liveAudio.getNowEpg(),
						liveAudio.getMiniPlayerImage(null),
						liveAudio.builderShareUrl(),
						liveAudio.getPlayUrl(),
						"la",
						String.valueOf(liveAudio.getId())
						);
			}
			break;
		// Toggles the stored favorite state, then rebinds so the icon and notification match the
		// new state.
		case R.id.audio_play_favorite:
			if (this.currentAudio != null) {
				StatReporter.onEvent("LivePlayer_favorite_Click");
				LiveAudio favAudio = (LiveAudio) this.currentAudio;
				if (FavoriteManager.isLiveFavorited(UserHelper.getUserId(),
						favAudio.getId())) {
					recordPlay(favAudio);
				} else {
					saveAudio(favAudio);
				}
				bindFavorite(favAudio, this.favoriteButton);
			}
			break;
		// Opens comments with the current audio's comment URL, title, program id and name, share
		// data and the activity's record.
		case R.id.audio_play_comment:
			if (this.currentAudio == null) {
				break;
			}
			StatReporter.onEvent("LivePlayer_comment_Click");
			ActivityLauncher.openComment((Activity)this.context,
					this.currentAudio.getcommentUrl(),
					this.currentAudio.getTitle(),
					String.valueOf(this.currentAudio.getProgramId()),
					this.currentAudio.getId(),
					"2",
					getRecord(),
					this.currentAudio.getMiniPlayerImage(null),
					this.currentAudio.builderShareUrl(),
					this.currentAudio.getProgramName(),
					this.currentAudio.getPlayUrl(),
					false
					);
			break;
		// Mode 2 sends command 102, mode 3 sends command 103, and mode 0 starts the activity's
		// record again. In any other mode, such as 1 while loading, no command is sent, but both
		// statistics events are still reported.
		case R.id.audio_play_playorpause:
			if (playMode == 2) {
				AudioPlayController.sendCommand102();
			} else if (playMode == 3) {
				AudioPlayController.sendCommand103();
			} else if (playMode == 0) {
				AudioPlayController.bindAndPlayRecord(
						null,
						getRecord()
				);
			}
			StatReporter.onEvent("Nowplaying_play");
			StatReporter.onEvent("LivePlayer_playnpause_Click");
			break;

		// Only acts when there is a next item. If BaseActivity.isMobilePlayTipNeeded is true for
		// the next audio's id, command 102 is sent first. A confirm dialog then leaves the choice
		// to its two listeners. Otherwise command 105 is sent directly.
		case R.id.audio_play_next:
			if (mp != null) {
				if(mp.hasNext()){
					Audio audio = mp.getPlayList().getNextAudio();
					if(BaseActivity.isMobilePlayTipNeeded(audio.getId())){
						AudioPlayController.sendCommand102();
						new AlertDialog.Builder(this.context)
				        .setTitle(R.string.play_confirm_title)
				        .setMessage(R.string.play_confirm_message)
				        .setNegativeButton(R.string.cancel, new CancelDialogListener(this))
				        .setPositiveButton("继续播放", new ClearCacheDialogListener(this)).create().show();
					}else{
						AudioPlayController.sendCommand105();
					}
					
					StatReporter.onEvent("Nowplaying_next");
					StatReporter.onEvent("LivePlayer_next_Click");
				}
			}
			break;
		// Mirrors the next case: command 106 when no tip is needed. Otherwise command 102 and a
		// confirm dialog whose buttons use the second pair of listeners.
		case R.id.audio_play_previous:
			if (mp.hasPrevious()){
				Audio audio = mp.getPlayList().getPreviousAudio();
				if(BaseActivity.isMobilePlayTipNeeded(audio.getId())){
					AudioPlayController.sendCommand102();
					new AlertDialog.Builder(this.context)
			        .setTitle(R.string.play_confirm_title)
			        .setMessage(R.string.play_confirm_message)
			        .setNegativeButton(R.string.cancel, new CancelDialogListener2(this))
			        .setPositiveButton("继续播放", new ClearDataDialogListener(this)).create().show();
				}else{
					AudioPlayController.sendCommand106();
				}
				
				StatReporter.onEvent("Nowplaying_front");
				StatReporter.onEvent("LivePlayer_previous_Click");
			}
			break;
		default:
			break;
		}

	}


	/**
	 * Eight alpha keyframes give seven segments over 2400 ms, each about 343 ms, so the hint fades
	 * in and out four times and ends hidden.
	 */
	public void blinkHint() {
		PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f, 1f, 0f, 1f, 0f, 1f);

		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(hintView, holder1);
		objectAnimator.setDuration(2400);
		objectAnimator.start();
	}

}
