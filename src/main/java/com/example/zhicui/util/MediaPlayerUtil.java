/*
 * Wraps one MediaPlayer and a main-thread Handler. prepare creates the player on first use and
 * loads a URL asynchronously. The listener then hears onPrepared, and the caller calls start,
 * which plays and posts seekTask. seekTask reports the position each second and stops re-posting
 * itself once playback stops. Completion, error, pause, stop, reset and onDestroy all remove the
 * pending seekTask. onDestroy also releases the player and drops the listener.
 */
package com.example.zhicui.util;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays one track at a time through android.media.MediaPlayer: prepare(url) loads it
 * asynchronously and reports onPrepared, then start()/stop()/reset(); while playing the position
 * is reported each second through onSeekUpdate.
 */
public class MediaPlayerUtil {

    public interface OnMediaStateListener {
        void onPrepared();

        void onSeekUpdate(int current);

        void onCompletion();

        boolean onError();
    }

    private MediaPlayer mediaPlayer;
    private OnMediaStateListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself only while the player is playing, so the loop ends by itself after a pause
     * or at the end of the track.
     */
    private final Runnable seekTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (listener != null) {
                    listener.onSeekUpdate(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            if (listener != null) {
                listener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(seekTask);
            if (listener != null) {
                listener.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(seekTask);
            // Returning false lets MediaPlayer go on to call the completion listener. Returning
            // true marks the error as handled. With no listener set, the result is false.
            return listener != null && listener.onError();
        });
    }

    public void setOnMediaStateListener(OnMediaStateListener listener) {
        this.listener = listener;
    }

    public void prepare(String url) throws IOException {
        if (mediaPlayer == null) {
            init();
        }
        // setDataSource is only allowed in the idle state, so a player that has already loaded a
        // URL needs reset() before the next prepare.
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
    }

    public void start() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // Removing the task before posting it keeps a single seek loop running.
            handler.removeCallbacks(seekTask);
            handler.post(seekTask);
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(seekTask);
    }

    public void stop() {
        handler.removeCallbacks(seekTask);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet: nothing plays
            }
        }
    }

    public void reset() {
        handler.removeCallbacks(seekTask);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(seekTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Set to null so that a later prepare() builds a fresh player through init(); the
            // listener has to be set again.
            mediaPlayer = null;
        }
        listener = null;
    }
}
