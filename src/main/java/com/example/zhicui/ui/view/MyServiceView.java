/*
 * Shows one entry of a service menu as an icon and a title. Construction inflates the layout and
 * caches both views, after which setIvImage and setTvTitle write to them directly.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

/**
 * 我的服务 中的 终端view
 */
public class MyServiceView extends RelativeLayout {

    private ImageView ivImage;
    private TextView tvTitle;

    public MyServiceView(Context context) {
        this(context, null);
    }

    public MyServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_my_service,
                        this,
                        false);

        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivImage = view.findViewById(R.id.ivImage);
        tvTitle = view.findViewById(R.id.tvTitle);
    }

    public void setIvImage(int resId) {
        ivImage.setImageResource(resId);
    }

    public void setTvTitle(String title) {
        // A null or empty title returns without touching the view, so it keeps its earlier text
        // and visibility. Only a non-empty title makes the view visible and sets its text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }
    }

}
