/*
 * A text view that works as a resend button. startCountTime runs a 60-second timer whose ticks
 * disable the view and show the seconds left. When the timer finishes, the view shows a resend
 * label and is enabled again. Detaching the view from the window cancels the timer.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "获取验证码" button: after a code is sent, startCountTime locks it for 60 seconds, counting down
 * in its text.
 */
public class SmsButtonView extends AppCompatTextView {

    private CountDownTimer timer;

    public SmsButtonView(Context context) {
        this(context, null);
    }

    public SmsButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("获取验证码");
    }

    public void startCountTime() {
        // Cancels a countdown still running, so two timers never write the text at the same time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(60 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are cut off, not rounded: 59,400 ms left shows as 59.
                setText((millisUntilFinished / 1000) + "秒后重新获取");
                setEnabled(false);
            }

            @Override
            public void onFinish() {
                setText("重新获取");
                setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps ticks from reaching a view that is no longer attached.
        if (timer != null) {
            timer.cancel();
        }
    }
}
