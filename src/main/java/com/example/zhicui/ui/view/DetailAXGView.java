/*
 * Inflates view_detail_axg, keeps its tv2 text view and adds the layout as this view's child;
 * setTv2 is the only method here that fills or shows it.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

public class DetailAXGView extends RelativeLayout {

    private TextView tv2;

    public DetailAXGView(Context context) {
        this(context,null);
    }

    public DetailAXGView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DetailAXGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_detail_axg,this,false);
        initView(contentView);
        addView(contentView);
    }

    private void initView(View contentView) {
        tv2 = contentView.findViewById(R.id.tv2);
    }

    /**
     * The view shows only for non-empty text, so null or "" hides it. The text is still set in
     * both cases, which means an empty value also replaces any earlier text.
     */
    public void setTv2(String text) {
        if (!TextUtils.isEmpty(text)){
            tv2.setVisibility(VISIBLE);
        }else {
            tv2.setVisibility(GONE);
        }
        tv2.setText(text);
    }

}
