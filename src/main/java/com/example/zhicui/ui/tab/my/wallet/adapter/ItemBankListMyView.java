/*
 * Row view for the user's own bank card list that inflates item_bank_list_my into itself. Setters
 * fill the bank name and card code text, and an icon loaded through GlideUtil. Each constructor
 * ends in init, so the child views exist before any setter runs.
 */
package com.example.zhicui.ui.tab.my.wallet.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;

/**
 * desc   : 银行卡item
 */
public class ItemBankListMyView extends RelativeLayout {

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvCode;

    public ItemBankListMyView(Context context) {
        this(context, null);
    }

    public ItemBankListMyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemBankListMyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // Inflated without attaching so initView can find the children first; addView then makes
        // it this layout's only child.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.item_bank_list_my, this, false);
        initView(mView);
        addView(mView);
    }

    private void initView(View mView) {
        ivIcon = mView.findViewById(R.id.ivIcon);
        // A setter called before initView would hit a null field, which the constructor order
        // prevents.
        tvName = mView.findViewById(com.example.zhicui_android.R.id.tvName);
        tvCode = mView.findViewById(com.example.zhicui_android.R.id.tvCode);
    }

    public void setTvName(String tvName) {
        this.tvName.setText(tvName);
    }

    public void setTvCode(String tvCode) {
        this.tvCode.setText(tvCode);
    }

    /**
     * ivIcon is the image source passed to GlideUtil's displayImage for the icon ImageView.
     */
    public void setIvIcon(String ivIcon) {
        GlideUtil.with(getContext())
                .displayImage(ivIcon, this.ivIcon);
    }
}
