/*
 * Wraps a single SimpleLeftRightView used as one label and value line in an order detail list. The
 * constructor inflates the layout and finds that view; the two setters then forward text to its
 * left and right sides.
 */
package com.example.zhicui.ui.tab.my.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.view.optionView.SimpleLeftRightView;
import com.example.zhicui.R;

public class ItemOrderDetailView extends RelativeLayout {

    private SimpleLeftRightView srvInfo;

    public ItemOrderDetailView(Context context) {
        this(context, null);
    }

    public ItemOrderDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemOrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation happens here, so srvInfo exists before either text setter is called.
        init();
    }

    public void init() {
        // The layout root takes this view's layout parameters because this is passed as the root
        // without attaching; addView then adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_tail, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        srvInfo = view.findViewById(R.id.srvInfo);
    }

    /**
     * Forwards straight to the wrapped view's right-hand text.
     */
    public void setTextRight(String text) {
        srvInfo.setRightText(text);
    }

    /**
     * Forwards straight to the wrapped view's left-hand text.
     */
    public void setTextLeft(String text) {
        srvInfo.setLeftText(text);
    }
}
