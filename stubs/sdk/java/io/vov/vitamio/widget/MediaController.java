// Stand-in for Vitamio's MediaController (io.vov.vitamio.widget): Android's own MediaController
// (play/pause, seek bar, shown over the video view for a while after a tap).
package io.vov.vitamio.widget;

import android.content.Context;

public class MediaController extends android.widget.MediaController {
    /**
     * The flag tells Vitamio's controller whether it sits in a layout; this one always floats over
     * the video view it is set on.
     */
    public MediaController(Context context, boolean fromXml) {
        super(context);
    }
}
