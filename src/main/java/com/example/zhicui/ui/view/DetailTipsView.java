/*
 * All three constructors call init, which inflates view_detail_tips, keeps the two text views and
 * adds the content under this layout. The getters read back the text currently shown, and the
 * setters replace it; no other state is kept.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

/**
 * 订单详情页面 温馨提示: a title line and an explanation below it.
 */
public class DetailTipsView extends RelativeLayout {

    private TextView tvTipsTitle;
    private TextView tvTipsIntro;

    public DetailTipsView(Context context) {
        this(context, null);
    }

    public DetailTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_detail_tips, this, false);
        tvTipsTitle = contentView.findViewById(R.id.tvTipsTitle);
        tvTipsIntro = contentView.findViewById(R.id.tvTipsIntro);
        addView(contentView);
    }

    public String getTvTipsTitle() {
        // If the title was never set, this returns whatever text the layout gives the view.
        return tvTipsTitle.getText().toString();
    }

    public void setTvTipsTitle(String title) {
        tvTipsTitle.setText(title);
    }

    public String getTvTipsIntro() {
        return tvTipsIntro.getText().toString();
    }

    public void setTvTipsIntro(String intro) {
        tvTipsIntro.setText(intro);
    }
}
