/*
 * Counts down on a TextView, writing the minutes and seconds left on each tick. When done, it
 * restores the "刷新" label and makes the view clickable.
 */
package com.example.zhicui.ui.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 刷新倒计时
 */
public class PeterTimeCountRefresh extends CountDownTimer {

    private TextView button;
    /**
     * 剩余的时间
     */
    private long millisUntilFinished;

    /**
     * @param button 刷新按钮
     */
    public PeterTimeCountRefresh(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
        DecimalFormat df = new DecimalFormat("##.##");
        //两行是把时间截成过0后的时间
        long min = (long) Math.floor(millisUntilFinished / (60 * 1000));
        double second = (millisUntilFinished % (60 * 1000) / (1000));

        button.setText("0" + min + ":" + df.format(second) + "s");
    }

    @Override
    public void onFinish() {
        button.setText("刷新");
        button.setClickable(true);
    }
}
