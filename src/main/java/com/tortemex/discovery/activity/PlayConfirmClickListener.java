/*
 * Positive button of the mobile-play tip dialog built by PlaylistItemClickListener. It reports
 * option "1", closes the dialog, plays the chosen audio from the captured play list through the
 * activity, and only then sets Switches.mobilePlayAllowed. The list and audio are the ones
 * captured when the row was tapped, not re-read at the time of the click.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.Switches;

class PlayConfirmClickListener implements DialogInterface.OnClickListener {
        final PlaylistItemClickListener itemClickListener;
        final PlayList playList;
        final Audio audio;

        PlayConfirmClickListener(PlaylistItemClickListener itemClickListener, PlayList playList, Audio audio) {
            this.itemClickListener = itemClickListener;
            this.playList = playList;
            this.audio = audio;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            StatReporter.reportPopPlayOption("1");
            dialog.dismiss();
            this.itemClickListener.initializer.activity.playFromList(this.playList, this.audio);
            Switches.mobilePlayAllowed = true;
        }
    }
