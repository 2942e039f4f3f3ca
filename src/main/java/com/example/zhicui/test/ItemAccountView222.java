/*
 * A list row that shows a name, a time and a signed amount, built from the item_account layout.
 * None of its constructors inflates anything, so a caller must call init() first. init() inflates
 * the layout, binds the three text views through initView and adds the layout as a child. The
 * setters work only after that, because the text view fields stay null until then. The overridden
 * callbacks only log visibility, window attach and window detach events, and otherwise leave the
 * default behaviour unchanged.
 */
package com.example.zhicui.test;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.example.util.LogUtil;
import com.example.zhicui.R;

public class ItemAccountView222 extends RelativeLayout implements LifecycleObserver {

    private TextView tvName, tvTime, tvRight;

    public ItemAccountView222(Context context) {
        super(context);
    }

    public ItemAccountView222(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemAccountView222(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemAccountView222(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each call inflates and adds a new copy of the layout and points the fields at that copy,
     * while any earlier copy stays attached as a child.
     */
    public void init() {
        // attachToRoot is false, so this view is used only to build the layout params, and addView
        // below does the actual attaching.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_account, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        tvName = view.findViewById(com.example.zhicui_android.R.id.tvName);
        tvTime = view.findViewById(com.example.zhicui_android.R.id.tvTime);
        tvRight = view.findViewById(com.demo.libdataprovider.R.id.tvRight);
    }

    public void setTvName(String text) {
        tvName.setText(text);
    }

    public void setTvTime(String text) {
        tvTime.setText(text);
    }

    /**
     * With isAdd true, "12.00" is shown as "+12.00" in green_363. With false the text is shown
     * unchanged in black3, so any minus sign must already be part of text.
     */
    public void setTvRight(String text, boolean isAdd) {
        if (isAdd) {
            tvRight.setText("+" + text);
            tvRight.setTextColor(getResources().getColor(R.color.green_363));
        } else {
            tvRight.setText(text);
            tvRight.setTextColor(getResources().getColor(R.color.black3));
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // visibility is the raw View constant: 0 for visible, 4 for invisible, 8 for gone.
        LogUtil.i("onVisibilityChanged:" + visibility);
    }

    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        // isVisible combines this view's own visibility with that of its ancestors and its window,
        // so it can change even when this view's own flag does not.
        super.onVisibilityAggregated(isVisible);
        LogUtil.i("onVisibilityAggregated:" + isVisible);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.i("onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.i("onDetachedFromWindow");
    }
}
