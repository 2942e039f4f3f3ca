/*
 * A row view with one text view, inflated from item_express when the view is constructed. Every
 * constructor chains to the three-argument one, which calls init, so setTvName can be used
 * immediately.
 */
package com.example.zhicui.ui.address.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

public class ItemExpressView extends RelativeLayout {

    private TextView tvName;

    public ItemExpressView(Context context) {
        this(context, null);
    }

    public ItemExpressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This method is public, so calling it again adds a second copy of the layout and points
     * tvName at that copy.
     */
    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_express, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        tvName = view.findViewById(com.example.zhicui_android.R.id.tvName);
    }

    public void setTvName(String text) {
        tvName.setText(text);
    }

}
