/*
 * A RelativeLayout for one category item: a round image loaded through GlideUtil above a label
 * whose colour marks whether the category is selected. The constructors chain to init, which
 * inflates the layout and binds both views. A caller sets the label and image once, then calls
 * isSelect whenever the selection changes.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 二手拍買布局 分類子布局
 */
public class ItemHomeUnusedTypeView extends RelativeLayout {

    private CircleImageView cvImage;
    private TextView tvType;

    public ItemHomeUnusedTypeView(Context context) {
        this(context, null);
    }

    public ItemHomeUnusedTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHomeUnusedTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_unused_type, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        cvImage = view.findViewById(R.id.cvImage);
        tvType = view.findViewById(R.id.tvType);
    }

    public void setTvType(String type) {
        tvType.setText(type);
    }

    public void setCvImage(String url) {
        // Any URL, including an empty one, is handed straight to the image loader.
        GlideUtil.with(getContext()).displayImage(url,cvImage);
    }

    public void isSelect(boolean select){
        // Only the label colour changes: red when selected and dark grey otherwise. The image and
        // text stay the same, so a caller must call this again with false to clear an earlier
        // selection.
        tvType.setTextColor(select?getResources().getColor(R.color.red_030):getResources().getColor(R.color.black_165));
    }
}
