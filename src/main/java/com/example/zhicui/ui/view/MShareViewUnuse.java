/*
 * Builds a second share card with a goods image, an avatar, a name, an introduction text and one
 * QR code image. Construction inflates the layout and caches the child views. Each setter then
 * writes to one cached view, either as text or as an image load through GlideUtil.
 */
package com.example.zhicui.ui.view;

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
 * 自定义 公众号分享view2
 */
public class MShareViewUnuse extends RelativeLayout {

    private RoundImageView ivGoods;

    private CircleImageView cvAvatar;
    private TextView tvName;
    private TextView tvIntroduce;

    private RoundImageView ivQrXCX;

    public MShareViewUnuse(Context context) {
        this(context, null);
    }

    public MShareViewUnuse(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MShareViewUnuse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated against this view without attaching it, so it gets RelativeLayout
     * params. The children are bound, and only then is the tree added as the single child.
     */
    public void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_share_unuse,
                        this,
                        false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivGoods = view.findViewById(R.id.ivGoods);
        cvAvatar = view.findViewById(com.example.zhicui_android.R.id.cvAvatar);
        tvName = view.findViewById(com.example.zhicui_android.R.id.tvName);
        tvIntroduce = view.findViewById(com.example.zhicui_android.R.id.tvIntroduce);
        ivQrXCX = view.findViewById(com.example.zhicui_android.R.id.ivQrXCX);
    }

    public void setTvName(String name) {
        tvName.setText(name);
    }

    public void tvIntroduce(String introduce) {
        tvIntroduce.setText(introduce);
    }


    public void setIvQrXCX(String url) {
        GlideUtil.with(getContext())
                .displayImage(url, ivQrXCX);
    }

    public void setCvAvatar(String url) {
        // Only the avatar load passes the default portrait drawable; the goods and QR image loads
        // pass just the URL and the target view.
        GlideUtil.with(getContext())
                .displayImage(url, cvAvatar, R.drawable.ic_default_portrait);
    }

    public void setIvGoods(String avatar) {
        GlideUtil.with(getContext())
                .displayImage(avatar, ivGoods);
    }
}
