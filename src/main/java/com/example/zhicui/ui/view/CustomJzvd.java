/*
 * A JzvdStd video player that uses the m_jz_layout_std layout and, on each setUp, sets both the
 * fullscreen and normal orientations to landscape. The remaining overrides only call through to
 * JzvdStd.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.example.zhicui.R;

import cn.jzvd.JZDataSource;

public class CustomJzvd extends JzvdStd {
    Context mContext;

    public CustomJzvd(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void setUp(JZDataSource dataSource, int screen) {
        super.setUp(dataSource, screen);
        // These are static fields on Jzvd, so the landscape setting applies to every player in the
        // process, not only this one, and remains after this view is gone.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_jz_layout_std;
    }
}
