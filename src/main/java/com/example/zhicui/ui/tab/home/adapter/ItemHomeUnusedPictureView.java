/*
 * A RelativeLayout for one cell of the listing picture grid. It shows an image loaded through
 * GlideUtil and a play icon that can be shown or hidden. Each constructor ends in init, which
 * inflates the cell layout and binds both image views before it attaches them.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;

/**
 * 二手拍買布局 生意買賣詳情 图片子布局
 */
public class ItemHomeUnusedPictureView extends RelativeLayout {

    private ImageView ivPicture;
    private ImageView iv_bofang;
    public ItemHomeUnusedPictureView(Context context) {
        this(context, null);
    }

    public ItemHomeUnusedPictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHomeUnusedPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_unused_picture, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivPicture = view.findViewById(R.id.ivPicture);
        iv_bofang = view.findViewById(R.id.iv_bofang);
    }

    public void setIvPicture(String url){
        // Unlike setCvAvatar in the listing view, this makes no empty-URL check, so every value is
        // passed straight to the loader.
        GlideUtil.with(getContext()).displayImage(url,ivPicture);
    }
    public void setShowBofang(boolean showBofang){
        // GONE rather than INVISIBLE, so the hidden play icon also takes up no layout space.
        if(showBofang){
            iv_bofang.setVisibility(VISIBLE);
        }else{
            iv_bofang.setVisibility(GONE);
        }

    }
}
