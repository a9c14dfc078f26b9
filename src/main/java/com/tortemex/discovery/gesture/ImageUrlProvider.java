package com.tortemex.discovery.gesture;

import android.net.Uri;

import com.tortemex.discovery.model.LiveAudio;

/**
 * Holds the logo address of the live channel last opened, for the live pages that show it.
 */
public class ImageUrlProvider {

    private static final ImageUrlProvider instance = new ImageUrlProvider();

    private String url;

    public static ImageUrlProvider getInstance() {
        return instance;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAudio(LiveAudio audio) {
        setUrl(audio.getTvlogo());
    }

    public Uri getLiveImageUri() {
        return Uri.parse(url);
    }
}
