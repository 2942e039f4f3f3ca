/*
 * Top header of the item detail page: a background image with a title and an intro line.
 * Construction inflates view_detail_head_text and binds the three children. The setters fill the
 * two texts, recolour both at once, and set the background.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

/**
 * 拍品详情页面 顶部的头部.
 */
public class DetailHeadTextView extends RelativeLayout {

    private ImageView ivBg;
    private TextView tvTitle;
    private TextView tvIntro;

    public DetailHeadTextView(Context context) {
        this(context,null);
    }

    public DetailHeadTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DetailHeadTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_detail_head_text,this,false);
        initView(contentView);
        addView(contentView);
    }

    private void initView(View contentView) {
        // ivBg and tvIntro use ids from the com.example.zhicui_android R class, while tvTitle uses
        // this module's R.
        ivBg = contentView.findViewById(com.example.zhicui_android.R.id.ivBg);
        tvTitle = contentView.findViewById(R.id.tvTitle);
        tvIntro = contentView.findViewById(com.example.zhicui_android.R.id.tvIntro);
    }

    public void setTvTitle(String title){
        tvTitle.setText(title);
    }

    public void setTvIntro(String intro){
        tvIntro.setText(intro);
    }

    /**
     * Expects a color resource id, not a color value. It is resolved through Resources, and the
     * same color is applied to both title and intro.
     */
    public void setTextColor(int color){
        tvTitle.setTextColor(getResources().getColor(color));
        tvIntro.setTextColor(getResources().getColor(color));
    }

    /**
     * The drawable becomes the view's background, not its image content, so the ImageView's
     * scaleType does not apply to it.
     */
    public void setIvBgResource(int drawable){
        ivBg.setBackgroundResource(drawable);
    }

}
