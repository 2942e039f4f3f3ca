/*
 * Every UI state change first lets JzvdStd lay out its controls, and then hideBars hides the top
 * bar, the bottom bar and the bottom progress bar again. This keeps the bars hidden whatever state
 * the base class moves to. init hides them once at creation as well. onClick keeps the base
 * handling and adds pause and resume for taps on the surface, and onStateAutoComplete restarts
 * playback.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * A JiaoZi player for full-screen swipe feeds (TikTok style): no control bars, the poster and a
 * centre play button only; a tap on the picture pauses or resumes, and a finished video starts
 * again from the beginning.
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
        // FIT_CENTER shows the whole poster, scaled to fit without cropping.
        posterImageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == cn.jzvd.R.id.surface_container) {
            // Only the playing and paused states react to a surface tap. In any other state, such
            // as preparing or error, the tap does nothing beyond the base handling.
            if (state == STATE_PLAYING) {
                goOnPlayOnPause();
            } else if (state == STATE_PAUSE) {
                goOnPlayOnResume();
            }
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // Restarting right after completion makes the video loop.
        startVideo();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        hideBars();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        hideBars();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        hideBars();
        // The centre button is hidden only while playing. The pause UI keeps the base class's
        // visibility for it, so the button can show when paused.
        startButton.setVisibility(GONE);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        hideBars();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        hideBars();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        hideBars();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        hideBars();
    }

    /**
     * These three views are the ones every state override hides after the base class has set them.
     */
    private void hideBars() {
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
    }
}
