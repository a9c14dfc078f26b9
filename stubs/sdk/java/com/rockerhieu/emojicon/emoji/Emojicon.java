// Stand-in for the Emojicon library (com.rockerhieu.emojicon, not served by any registry): one
// emoji, as the text it inserts.
package com.rockerhieu.emojicon.emoji;

public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
