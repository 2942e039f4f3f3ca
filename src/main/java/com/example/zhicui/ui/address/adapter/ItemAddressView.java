/*
 * A self-contained address row. Every constructor chains to the three-argument one, which calls
 * init to inflate item_address and bind the checkbox, name, address, edit icon and default badge.
 * Because of this, the setters can be used right after construction. Callers set the text through
 * the setters, switch the checkbox and badge through the is* methods, and get the edit icon and
 * checkbox directly so they can attach their own listeners.
 */
package com.example.zhicui.ui.address.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;
import com.example.zhicui.util.FontStyleUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ItemAddressView extends RelativeLayout {

    private TextView tvName, tvAddress, tvDefault;
    private ImageView ivEdit;
    private CheckBox cbAgree;

    public ItemAddressView(Context context) {
        this(context, null);
    }

    public ItemAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_address, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        cbAgree = view.findViewById(com.example.zhicui_android.R.id.cbAgree);
        tvName = view.findViewById(com.example.zhicui_android.R.id.tvName);
        tvAddress = view.findViewById(com.example.zhicui_android.R.id.tvAddress);
        ivEdit = view.findViewById(R.id.ivEdit);
        tvDefault = view.findViewById(R.id.tvDefault);
    }

    public void setTvName(String text) {
        // 12sp is converted to pixels for the current display and passed, together with the text,
        // to FontStyleUtil.myEvaluateText.
        final int size = AutoSizeUtils.sp2px(getContext(), 12.0F);
        tvName.setText(FontStyleUtil.myEvaluateText(text, size));
    }

    public void setTvAddress(String text) {
        tvAddress.setText(text);
    }

    public ImageView getIvEdit() {
        return ivEdit;
    }

    public void isShowCheck(boolean showCheck) {
        // Uses GONE rather than INVISIBLE, so a hidden checkbox takes no space in the layout.
        cbAgree.setVisibility(showCheck ? VISIBLE : GONE);
    }

    public void isCheck(boolean check) {
        cbAgree.setChecked(check);
    }
    public CheckBox getCbAgree() {
        return cbAgree;
    }

    /**
     * The badge is removed from the layout, rather than just hidden, whenever the address is not
     * the default.
     */
    public void isDefault(boolean isDefault) {
        tvDefault.setVisibility(isDefault ? VISIBLE : GONE);
    }
}
