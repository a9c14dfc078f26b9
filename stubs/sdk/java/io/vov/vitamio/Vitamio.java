// Stand-in for Vitamio (io.vov.vitamio, not served by any public registry; the real one also needs
// its native decoder libraries): playback here goes through Android's own MediaPlayer, which needs
// no libraries to be unpacked, so Vitamio is always initialised.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
