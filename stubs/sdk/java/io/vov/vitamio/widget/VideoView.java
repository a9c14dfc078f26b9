// Stand-in for Vitamio's VideoView (io.vov.vitamio.widget): a SurfaceView that plays its video
// path through the Vitamio stand-in MediaPlayer (Android's own player) and drives a
// MediaController. Listeners set on it are handed to the player.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

/**
 * Plays one path at a time: setVideoPath releases any earlier player and builds a new one, start,
 * pause, seek and the position queries act only once the player reports prepared, and the surface
 * is handed to the player whenever it appears or vanishes.
 */
public class VideoView extends SurfaceView implements android.widget.MediaController.MediaPlayerControl {
    private MediaPlayer player;
    private boolean prepared;
    private SurfaceHolder surface;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surface = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    public void setVideoPath(String path) {
        stopPlayback();
        player = new MediaPlayer(getContext());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        try {
            player.setDataSource(getContext(), Uri.parse(path), null);
            if (surface != null) {
                player.setDisplay(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, 1, 0);
            }
        }
    }

    public void setMediaController(MediaController controller) {
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    /** Vitamio's decoder buffer; Android's player sizes its own buffer. */
    public void setBufferSize(int bytes) {
    }

    /** Vitamio's controller shows this name; Android's controller has no title. */
    public void setFileName(String name) {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    @Override
    public void start() {
        // A start before preparation is dropped in this stub, unlike Android's and Vitamio's
        // VideoView, which remember it and begin playback once prepared.
        if (prepared) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public int getDuration() {
        return prepared ? (int) player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        }
    }

    @Override
    public int getBufferPercentage() {
        // Always 0 in this stub; Android's and Vitamio's VideoView report the share their player
        // has buffered.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
