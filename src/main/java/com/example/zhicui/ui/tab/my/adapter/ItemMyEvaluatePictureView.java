/*
 * Wraps one picture view whose image is loaded from a URL through GlideUtil. Each constructor
 * leads to the three-argument one, which inflates the layout and finds the image view before
 * setIvPicture is called.
 */
package com.example.zhicui.ui.tab.my.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;

public class ItemMyEvaluatePictureView extends RelativeLayout {

    private ImageView ivPicture;

    public ItemMyEvaluatePictureView(Context context) {
        this(context, null);
    }

    public ItemMyEvaluatePictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMyEvaluatePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs init during construction, so ivPicture is set before any caller can reach the
        // setter.
        init();
    }

    public void init() {
        // The inflated view takes its layout parameters from this RelativeLayout because this is
        // passed as the root without attaching. addView then adds it as a child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_mypage_evaluate_picture, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivPicture = view.findViewById(com.example.zhicui_android.R.id.ivPicture);
    }

    /**
     * Uses the view's context for the image request and targets the plain image view found in
     * initView.
     */
    public void setIvPicture(String url) {
        GlideUtil
                .with(getContext())
                .displayImage(url, ivPicture);
    }
}
