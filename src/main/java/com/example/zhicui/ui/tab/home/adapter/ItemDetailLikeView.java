/*
 * A RelativeLayout that inflates item_detail_like and holds one circular avatar, whose image is
 * loaded from a URL through GlideUtil. Every constructor reaches init through the three-argument
 * one, so the avatar is found before any setter call.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemDetailLikeView extends RelativeLayout {

    private CircleImageView cvAvatar;//头像

    public ItemDetailLikeView(Context context) {
        this(context, null);
    }

    public ItemDetailLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemDetailLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_detail_like, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        // The avatar id comes from the com.example.zhicui_android R class and must exist in
        // item_detail_like; otherwise cvAvatar is null and setIvImage fails.
        cvAvatar = (CircleImageView) view.findViewById(com.example.zhicui_android.R.id.cvAvatar);
    }

    public void setIvImage(String image) {
        // No placeholder is passed, unlike the circle card's avatar loader.
        GlideUtil.with(getContext())
                .displayImage(image, cvAvatar);
    }
}
