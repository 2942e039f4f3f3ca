/*
 * Custom row for one refund reason: construction inflates item_refund_reason and caches a checkbox
 * and a label. setTvName styles the label text through FontStyleUtil. Callers set the checkbox's
 * visibility and checked state, and they get the checkbox itself to listen for changes.
 */
package com.example.zhicui.ui.tab.my.buy.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;
import com.example.zhicui.util.FontStyleUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Function:退款原因自定义控件
 */
public class ItemRefundReasonView extends RelativeLayout {

    private CheckBox cbAgree;
    private TextView tvName;

    public ItemRefundReasonView(Context context) {
        this(context, null);
    }

    public ItemRefundReasonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRefundReasonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_refund_reason, this, false);
        initView(view);
        this.addView(view);
    }

    private void initView(View view) {
        cbAgree = (CheckBox) view.findViewById(R.id.cbAgree);
        tvName = (TextView) view.findViewById(R.id.tvName);
    }

    public void setTvName(String value) {
        // The size argument is 12 sp converted to pixels for this view's context before
        // FontStyleUtil formats the text.
        tvName.setText(FontStyleUtil.myEvaluateText(value, AutoSizeUtils.sp2px(getContext(), 12)));
    }

    /**
     * GONE frees the checkbox's space in the layout, unlike INVISIBLE.
     */
    public void isShowCheck(boolean show) {
        cbAgree.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void isCheck(boolean check) {
        cbAgree.setChecked(check);
    }

    public CheckBox getCbAgree() {
        return cbAgree;
    }
}
