/*
 * Holds one background image for an evaluation share card, supplied as a Bitmap after
 * construction. The constructors chain to init, which inflates the layout and caches the image
 * view before attaching the layout.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.zhicui.R;

public class MShareViewEvaluate extends RelativeLayout {

    private ImageView ivBg;

    public MShareViewEvaluate(Context context) {
        this(context, null);
    }

    public MShareViewEvaluate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MShareViewEvaluate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_share_evaluate, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivBg = view.findViewById(com.example.zhicui_android.R.id.ivBg);

    }
    /**
     * Shows the bitmap as the ImageView's content, scaled by whatever scaleType the layout gives
     * that view.
     */
    public void setIvBg(Bitmap bitmap){
        ivBg.setImageBitmap(bitmap);
    }
}
