/*
 * Shows a recipient's name and address, plus a tip that appears when both are blank and an edit
 * link whose visibility the caller controls. Each of the two text setters writes its text and then
 * reruns checkNull. This keeps the tip's visibility in line with the current pair, whatever order
 * the setters are called in.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

public class DetailAddressView extends RelativeLayout {

    private TextView tvUserName;
    private TextView tvAddress;
    private TextView tvEditAddress;
    private TextView tvNullTips;

    public DetailAddressView(Context context) {
        this(context,null);
    }

    public DetailAddressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DetailAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_detail_address,this,false);
        initView(contentView);
        addView(contentView);
    }

    private void initView(View contentView) {
        // The name and address ids come from the com.example.zhicui_android R class, while the
        // other two come from this module's R.
        tvUserName = contentView.findViewById(com.example.zhicui_android.R.id.tvUserName);
        tvAddress = contentView.findViewById(com.example.zhicui_android.R.id.tvAddress);
        tvEditAddress = contentView.findViewById(R.id.tvEditAddress);
        tvNullTips = contentView.findViewById(R.id.tvNullTips);
    }

    public void setTvUserName(String name) {
        tvUserName.setText(name);
        checkNull();
    }

    public void setTvAddress(String address) {
        tvAddress.setText(address);
        checkNull();
    }

    /**
     * The tip shows only when both name and address are empty. A name with no address, for
     * example, hides it.
     */
    private void checkNull() {
        if (TextUtils.isEmpty(tvUserName.getText().toString()) && TextUtils.isEmpty(tvAddress.getText().toString())){
            tvNullTips.setVisibility(VISIBLE);
        }else {
            tvNullTips.setVisibility(GONE);
        }
    }

    /**
     * Exposes the edit view itself, so callers can act on it beyond the visibility toggle below.
     */
    public TextView getTvEditAddress() {
        return tvEditAddress;
    }

    public void setTvEditAddressVisibility(boolean isShow) {
        tvEditAddress.setVisibility(isShow ? VISIBLE : GONE);
    }

}
