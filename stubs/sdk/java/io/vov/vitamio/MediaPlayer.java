// Stand-in for Vitamio's MediaPlayer (io.vov.vitamio, not served by any public registry): plays
// through Android's own android.media.MediaPlayer, so prepare, play, pause, stop, completion,
// errors, info (701/702 buffering) and their listeners reach the app as Vitamio's would.
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class MediaPlayer {
    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private float playbackSpeed = 1f;

    public MediaPlayer(Context context) {
    }

    /**
     * The map holds options of Vitamio's own decoder (such as rtsp_transport), not HTTP headers;
     * Android's player has no such options, so only the address is handed on.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> options) throws IOException {
        player.setDataSource(context, uri);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void seekTo(long position) {
        player.seekTo((int) position);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setPlaybackSpeed(float speed) {
        if (speed != playbackSpeed) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            playbackSpeed = speed;
        }
    }

    /**
     * Vitamio asks its caller to set up the audio track (info 704) before sound flows; Android's
     * player sets up its own, never sends 704, and needs no track id.
     */
    public long audioTrackInit() {
        return 0;
    }

    public void audioInitedOk(long audioTrackId) {
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                listener.onCompletion(MediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                return listener.onError(MediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                return listener.onInfo(MediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(MediaPlayer.this);
            }
        });
    }
}
