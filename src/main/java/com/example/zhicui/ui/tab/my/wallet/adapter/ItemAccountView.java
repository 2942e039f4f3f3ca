/*
 * Row view for wallet ledger lists that inflates item_account and adds it as its only child. It
 * exposes setters for the name, time and amount text. All constructors chain to the three-argument
 * one, which inflates the layout, so the setters can be used right after construction.
 */
package com.example.zhicui.ui.tab.my.wallet.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

public class ItemAccountView extends RelativeLayout {

    private TextView tvName;
    private TextView tvTime;
    private TextView tvRight;

    public ItemAccountView(Context context) {
        this(context, null);
    }

    public ItemAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemAccountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // attachToRoot is false so the inflated root can be looked up in initView before addView
        // attaches it.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.item_account, this, false);
        initView(mView);
        addView(mView);
    }

    private void initView(View mView) {
        tvName = mView.findViewById(com.example.zhicui_android.R.id.tvName);
        tvTime = mView.findViewById(com.example.zhicui_android.R.id.tvTime);
        tvRight = mView.findViewById(com.demo.libdataprovider.R.id.tvRight);
    }

    public void setTvName(String tvName) {
        this.tvName.setText(tvName);
    }

    public void setTvTime(String tvTime) {
        this.tvTime.setText(tvTime);
    }

    /**
     * With is_add true the text gets a "+" prefix and green_363, e.g. "12.00" becomes "+12.00";
     * otherwise the text is shown unchanged in black3.
     */
    public void setTvRight(String tvRights, boolean is_add) {
        if (is_add) {
            tvRight.setText("+" + tvRights);
            tvRight.setTextColor(getResources().getColor(R.color.green_363));
        } else {
            tvRight.setText(tvRights);
            tvRight.setTextColor(getResources().getColor(R.color.black3));
        }
    }

}
