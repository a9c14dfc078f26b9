/*
 * Volume range and current level are read from AudioManager in onCreate, before onCreateView sizes
 * the seek bar from them. A volume-key press moves the bar one step, and the bar's change callback
 * writes the new level to AudioManager, so both paths end in the same setStreamVolume call. The
 * hasTwy argument controls the dialog height and whether the watch-video row and timer text are
 * shown.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.stat.StatReporter;

/**
 * Bottom dialog with go-home, watch-video (image-text) and report buttons plus a music-volume
 * slider. Button clicks are forwarded to the host activity, which tells them apart by these ids.
 */
public class PlayerPopupFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private OnPopupItemClickListener popupListener;
	private boolean hasTwy;
	private SeekBar volumeBar;

	/**
	 * Arguments travel in a Bundle so they survive when the system recreates the fragment.
	 */
	public static PlayerPopupFragment newInstance(boolean isvideo, boolean hasTwy) {
		PlayerPopupFragment popupDialog = new PlayerPopupFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("hasVideo", isvideo);
		bundle.putBoolean("hasTwy", hasTwy);
		popupDialog.setArguments(bundle);
		return popupDialog;
	}

	private AudioManager audioManager;
	private int maxVolume;
	private int currentVolume;

	// *获得最大音量
	private void initVolume() {
		// Uses the application context for AUDIO_SERVICE. Both values are in the music stream's
		// own step units, which the seek bar reuses one-to-one as its range.
		FMApplication app = FMApplication.getInstance();
		audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Clamps at maxVolume, so at 15 of 15 another press stays at 15. It only moves the bar;
	 * onProgressChanged then applies the level. Returning true consumes the key.
	 */
	private boolean volumeUp() {
		currentVolume = Math.min(currentVolume + 1, maxVolume);
		if (volumeBar != null) {
			volumeBar.setProgress(currentVolume);
		}
		return true;
	}

	/**
	 * Clamps at 0 the same way. At 0 another press leaves the bar and the stream unchanged.
	 */
	private boolean volumeDown() {
		currentVolume = Math.max(currentVolume - 1, 0);
		if (volumeBar != null) {
			volumeBar.setProgress(currentVolume);
		}
		return true;
	}

	/**
	 * Throws ClassCastException if the host does not implement OnPopupItemClickListener.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		popupListener = (OnPopupItemClickListener) activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the host is notified. The null check covers a click that
		// arrives after onDetach has cleared the listener.
		dismiss();
		if (popupListener != null) {
			popupListener.onPopupItemClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			hasTwy = args.getBoolean("hasTwy");
		}
		/**
		 * 设置全屏对话框
		 */
		setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
		// Must run before onCreateView, which reads maxVolume and currentVolume to set up the seek
		// bar.
		initVolume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getDialog is non-null here only when the fragment is shown as a dialog, since the dialog
		// is created before onCreateView.
		Dialog dialog = getDialog();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Without the watch-video row the dialog is shorter: 203 instead of 263, passed through the same
		// helper.
		int h = !hasTwy ? 203 : 263;
		// The dp height is converted to device pixels before it is applied to the window.
		lp.height = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), h);
		View view = inflater.inflate(R.layout.fragment_popup, container, false);
		if (!hasTwy) {
			view.findViewById(R.id.player_popup_watch_video).setVisibility(View.GONE);
			view.findViewById(R.id.timer_text).setVisibility(View.GONE);
		}
		view.findViewById(R.id.player_popup_go_home).setOnClickListener(this);
		view.findViewById(R.id.player_popup_watch_video).setOnClickListener(this);
		view.findViewById(R.id.player_popup_report).setOnClickListener(this);
		// Taps on the outer container go to a separate listener, so they are not forwarded to the
		// host like the three buttons.
		view.findViewById(R.id.fragment_popup).setOnClickListener(new PopupDismissListener(this));
		volumeBar = (SeekBar) view.findViewById(R.id.seekbar_volume);
		// Because the bar range equals the stream's step count, progress values can go straight to
		// setStreamVolume without scaling.
		volumeBar.setMax(maxVolume);
		volumeBar.setProgress(currentVolume);
		volumeBar.setOnSeekBarChangeListener(this);
		dialog.setOnKeyListener(this);
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		popupListener = null;
	}

	@Override
	public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is handled, so one press moves one step. Key-up events and other keys
		// return false and fall through to default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				return volumeUp();
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				return volumeDown();
			}
		}

		return false;
	}

	/**
	 * Runs both for user drags and for setProgress calls from the volume keys, so currentVolume
	 * and the stream stay in step either way.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		currentVolume = progress;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_ALLOW_RINGER_MODES);
	}

	/**
	 * Reports two stat events once at the start of each drag, not on every progress change.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		StatReporter.onEvent("Nowplaying_regulatevolume");
		StatReporter.onEvent("Player_moreVolume_Slide");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
