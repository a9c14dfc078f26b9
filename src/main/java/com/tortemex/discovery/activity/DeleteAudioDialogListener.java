/*
 * Dialog button callback that passes the audio captured at construction to
 * PlayerActivity.reportAudio, whichever button it is attached to; the which argument is ignored.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.model.Audio;

class DeleteAudioDialogListener implements DialogInterface.OnClickListener {
	final PlayerActivity activity;
	final Audio audio;

	DeleteAudioDialogListener(final PlayerActivity activity, final Audio audio) {
		this.activity = activity;
		this.audio = audio;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.reportAudio(audio);
	}
}
