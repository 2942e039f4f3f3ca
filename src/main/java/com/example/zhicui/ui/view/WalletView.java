/*
 * A RelativeLayout that inflates a wallet row layout into itself and offers setters for a title,
 * an amount and a right-hand label. Inflation and view lookup happen once during construction, so
 * the setters rely on the constructor having run.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;
import com.example.zhicui.util.FontStyleUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * <br> ClassName:   WalletView
 */
public class WalletView extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvMoney;
    private TextView tvRight;

    public WalletView(Context context) {
        this(context, null);
    }

    public WalletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // attachToRoot is false and addView follows, so the inflated root becomes this layout's
        // child exactly once.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_wallet, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMoney = view.findViewById(com.example.zhicui_android.R.id.tvMoney);
        tvRight = view.findViewById(com.demo.libdataprovider.R.id.tvRight);
    }

    public void setTvTitle(String title) {
        // Shows the title on each call; nothing here hides it again.
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(title);
    }

    public void setTvMoney(String money) {
        // The amount is prefixed with a yen sign, and 12sp converted to pixels is passed to the
        // formatter.
        tvMoney.setText(FontStyleUtil.detailUnusedPriceText("¥" + money, AutoSizeUtils.sp2px(getContext(), 12)));
    }

    public void setTvMoneyColor(int color) {
        // The argument is a color resource id, not an ARGB value; it is resolved through
        // getResources().
        tvMoney.setTextColor(getResources().getColor(color));
    }

    public TextView getTvRight() {
        // Lets callers change the label beyond what the setters cover.
        return tvRight;
    }

    public void setTvRight(String text) {
        tvRight.setText(text);
    }

    public void isShowRight(boolean isShow) {
        // GONE removes the label from layout, not just from sight.
        tvRight.setVisibility(isShow ? VISIBLE : GONE);
    }
}
