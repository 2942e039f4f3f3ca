/*
 * Row view shared by the bank list and card selection lists that inflates item_bank_list into
 * itself. It sets the name text, reads it back, loads an icon image or background, and toggles the
 * arrow and divider. Every constructor runs init, so all child views are found before any setter
 * call.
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
 * desc   : 银行列表item
 */
public class ItemBankListView extends RelativeLayout {

    private ImageView ivIcon;
    private TextView tvName;
    private ImageView ivArrows;
    private View viewLine;

    public ItemBankListView(Context context) {
        this(context, null);
    }

    public ItemBankListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemBankListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // Inflated with attachToRoot false so initView can find the children before addView adds
        // the root as the only child.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.item_bank_list, this, false);
        initView(mView);
        addView(mView);
    }

    private void initView(View mView) {
        ivIcon = mView.findViewById(R.id.ivIcon);
        tvName = mView.findViewById(com.example.zhicui_android.R.id.tvName);
        ivArrows = mView.findViewById(R.id.ivArrows);
        viewLine = mView.findViewById(R.id.viewLine);
    }

    public void setTvName(String tvName) {
        this.tvName.setText(tvName);
    }

    /**
     * Returns the text now displayed, so callers see exactly what the last setTvName call wrote.
     */
    public String getTvNameStr() {
        return tvName.getText().toString();
    }

    public void setIvIcon(String ivIcon) {
        GlideUtil.with(getContext())
                .displayImage(ivIcon, this.ivIcon);
    }

    /**
     * Sets a drawable resource as the icon's background, separate from any image loaded by
     * setIvIcon.
     */
    public void setIvIconBg(int resId) {
        ivIcon.setBackgroundResource(resId);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden arrow takes no layout space.
     */
    public void isShowArrows(boolean isShow) {
        if (isShow) {
            ivArrows.setVisibility(VISIBLE);
        } else {
            ivArrows.setVisibility(GONE);
        }
    }

    /**
     * GONE also removes the divider from layout, so a row without it takes less height than one
     * with it.
     */
    public void isShowLine(boolean isShow) {
        if (isShow) {
            viewLine.setVisibility(VISIBLE);
        } else {
            viewLine.setVisibility(GONE);
        }
    }

}
