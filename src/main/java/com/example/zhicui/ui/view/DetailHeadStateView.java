/*
 * Header of the order detail page: a StepView step bar and an optional title. Construction
 * inflates view_detail_head_state and binds both. setStepView forwards the step labels and the
 * per-line flags to StepView unchanged, and setTvTitle hides the title for blank input.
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

/**
 * 商品订单详情页面--顶部步骤条
 */
public class DetailHeadStateView extends RelativeLayout {

    private StepView stepView;
    private TextView tvTitle;

    public DetailHeadStateView(Context context) {
        this(context,null);
    }

    public DetailHeadStateView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DetailHeadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_detail_head_state,this,false);
        initView(contentView);
        addView(contentView);
    }

    private void initView(View contentView) {
        stepView = contentView.findViewById(com.example.zhicui_android.R.id.stepView);
        tvTitle = contentView.findViewById(R.id.tvTitle);
    }

    /**
     * Both arrays go to StepView.setData untouched, so any length agreement between labels and
     * flags is up to StepView.
     */
    public void setStepView(String[] arrays,int[] trueLine){
        stepView.setData(arrays,trueLine);
    }

    /**
     * Null or empty input hides the title and returns before setText, so the earlier text stays in
     * place while hidden. A non-empty title is written first and then shown.
     */
    public void setTvTitle(String title){
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
            return;
        }
        tvTitle.setText(title);
        tvTitle.setVisibility(VISIBLE);
    }

}
