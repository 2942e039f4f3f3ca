/*
 * Presents one rounded image inside a RelativeLayout, loaded from a URL through GlideUtil. All
 * three constructors funnel into the last one, which inflates the layout and looks up the image
 * view before any setter can be used.
 */
package com.example.zhicui.ui.tab.my.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.ui.view.RoundImageView;

public class ItemAppraisePhotoView extends RelativeLayout {

    private RoundImageView ivPicture;

    public ItemAppraisePhotoView(Context context) {
        this(context, null);
    }

    public ItemAppraisePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemAppraisePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation happens in the constructor, so ivPicture is ready before setIvPicture can be
        // called.
        init();
    }

    public void init() {
        // Passing this as root with attachToRoot false applies this layout's parameters to the
        // inflated view. addView then attaches it as the single child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_appraise_photo, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivPicture = view.findViewById(com.example.zhicui_android.R.id.ivPicture);
    }

    /**
     * Loads the URL into the rounded image using the view's own context.
     */
    public void setIvPicture(String url) {
        GlideUtil
                .with(getContext())
                .displayImage(url, ivPicture);
    }
}
