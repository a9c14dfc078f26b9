// Stand-in for the Emojicon library (com.rockerhieu.emojicon): holds the listeners through which
// the emoji offered by EmojiconsFragment reach the host activity.
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment {
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    public interface OnEmojiconLongClickedListener {
        void onEmojiconLongClicked(Emojicon emojicon);
    }
}
