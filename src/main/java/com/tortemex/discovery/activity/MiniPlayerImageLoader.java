/*
 * Program callback that loads the audio's mini-player image into the activity's cover image once
 * the program arrives.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.toolbox.ProgramListener;
import com.squareup.picasso.Picasso;

/**
 * Listener to load picasso image when {@code Program} is loaded.
 */
class MiniPlayerImageLoader implements ProgramListener {
    final MiniPlayBaseActivity activity;
    final Audio audio;

    MiniPlayerImageLoader(MiniPlayBaseActivity activity, Audio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public void onProgram(Program program) {
        try {
            // A program whose id differs from the audio's program id is ignored, so a reply for
            // another audio cannot replace the cover. An empty URL loads nothing, and any
            // exception, such as one from a null program, is swallowed.
            if (program.getId() == audio.getProgramId()) {
                String url = audio.getMiniPlayerImage(null);
                if (!TextUtils.isEmpty(url)) {
                    Picasso.with(activity)
                            .load(url)
                            .into(activity.coverImage);
                }
            }
        } catch (Exception e) {}
    }
}
