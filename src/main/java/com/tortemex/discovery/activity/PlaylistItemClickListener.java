/*
 * Handles taps on the play list. A tap on the row already playing, or when there is no play list,
 * does nothing. For any other row it either plays the audio at once or, when BaseActivity says a
 * mobile-play tip is needed for that audio id, shows a dialog whose confirm button plays it, and
 * logs Pop_play.
 */
package com.tortemex.discovery.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.stat.StatReporter;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
        final HeaderViewInitializer initializer;

        PlaylistItemClickListener(HeaderViewInitializer initializer) {
            this.initializer = initializer;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PlayList list = this.initializer.activity.getPlayList2();
            if (list != null && position != list.getPlayIndex()) {
                // Any exception, for example a row item that is not an Audio, is swallowed, so a
                // failed tap does nothing.
                try {
                    Audio audio = (Audio)this.initializer.activity.playListAdapter.getItem(position);
                    if (BaseActivity.isMobilePlayTipNeeded(audio.getId())) {
                        (new AlertDialog.Builder(this.initializer.activity)).setTitle(R.string.mobile_play_tip_title).setMessage(R.string.mobile_play_tip_message).setNegativeButton(R.string.dialog_button_cancel, new PlayCancelClickListener(this)).setPositiveButton("继续播放", new PlayConfirmClickListener(this, list, audio)).create().show();
                        StatReporter.onEvent("Pop_play");
                    } else {
                        this.initializer.activity.playFromList(list, audio);
                    }
                } catch (Exception e) {
                    ;
                }

            }
        }
    }
