/*
 * Compound view that inflates a share-item layout with an image and a title, and lets callers fill
 * both. The constructors chain to the three-argument one, which calls init, so the child views
 * exist before any setter runs.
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

public class ItemShareView extends RelativeLayout {

    private ImageView ivImage;
    private TextView tvTitle;

    public ItemShareView(Context context) {
        this(context, null);
    }

    public ItemShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflated with attachToRoot false, then added explicitly after its children are looked
        // up.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_my_share, this, false);
        initView(view);
        this.addView(view);
    }

    private void initView(View convertView) {
        ivImage = convertView.findViewById(R.id.ivImage);
        tvTitle = convertView.findViewById(R.id.tvTitle);
    }

    public void setIvImage(int resId) {
        ivImage.setImageResource(resId);
    }

    /**
     * A null or empty title is ignored and leaves the title's visibility and text as they were. A
     * non-empty one is made visible before being set.
     */
    public void setTvTitle(String tvTitle) {
        if (!TextUtils.isEmpty(tvTitle)) {
            this.tvTitle.setVisibility(VISIBLE);
            this.tvTitle.setText(tvTitle);
        }
    }
}
