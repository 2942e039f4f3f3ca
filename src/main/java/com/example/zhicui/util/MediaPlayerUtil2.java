/*
 * Keeps one looping MediaPlayer, created on the first playUrl call. Each call resets the player,
 * then loads the new URL asynchronously, and the prepared listener starts it. A later call
 * therefore cuts the earlier track off.
 */
package com.example.zhicui.util;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Background music of a feed page: playUrl(url) replaces whatever plays with url (looping, started
 * once prepared); an empty url only stops. pause() and destroy() for the screen's lifecycle.
 */
public class MediaPlayerUtil2 {

    private MediaPlayer mediaPlayer;

    public void playUrl(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                // An error resets the player, and returning true marks it handled, so no
                // completion callback follows.
                mp.reset();
                return true;
            });
        }
        // Resetting first returns the player to idle, so setDataSource is allowed whatever state
        // the player was in.
        mediaPlayer.reset();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            // A failed load leaves the player idle and ready for the next call.
            mediaPlayer.reset();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
