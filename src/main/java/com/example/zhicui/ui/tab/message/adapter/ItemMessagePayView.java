/*
 * A compound row view for payment messages. It inflates item_message_pay into itself and fills the
 * title, time, info text and picture from a MessagePayBean. Because construction inflates and
 * caches the child views, the setters can be called any time after the constructor returns.
 */
package com.example.zhicui.ui.tab.message.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.bean.MessagePayBean;
import com.example.zhicui.ui.view.RoundImageView;

public class ItemMessagePayView extends RelativeLayout {

    private TextView tvInfo;
    private TextView tvTime;
    private RoundImageView ivPicture;
    private TextView tvTitle;
    private TextView tvBZ;
    private View viewLine;
    private TextView tvDetail;

    public ItemMessagePayView(Context context) {
        // All constructors end in the three-argument one, so init runs exactly once per instance.
        this(context, null);
    }

    public ItemMessagePayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMessagePayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflated with this view as parent but not attached, so the XML layout params are kept;
        // addView attaches the tree once initView has found its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_message_pay, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        // These four IDs resolve through the com.example.zhicui_android R class, the others
        // through the local one, all within the same inflated tree.
        tvInfo = (TextView) view.findViewById(com.example.zhicui_android.R.id.tvInfo);
        tvTime = (TextView) view.findViewById(com.example.zhicui_android.R.id.tvTime);
        ivPicture = (RoundImageView) view.findViewById(com.example.zhicui_android.R.id.ivPicture);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvBZ = (TextView) view.findViewById(R.id.tvBZ);
        viewLine = view.findViewById(R.id.viewLine);
        tvDetail = (TextView) view.findViewById(R.id.tvDetail);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvInfo(String info) {
        tvInfo.setText(info);
    }

    public void setTvTime(String time) {
        tvTime.setText(time);
    }

    /**
     * Copies four bean fields into the title, time, info and picture views in that order.
     */
    public void setViewData(int type, MessagePayBean bean) {
        setTvTitle(bean.getTitle());
        setTvTime(bean.getTime());
        setTvInfo(bean.getInfo());
        setIvImage(bean.getImage());

    }

    public void setIvImage(String url) {
        // Loaded with the view's own context through GlideUtil, using the same call the other item
        // views use for their pictures.
        GlideUtil.with(getContext()).displayImage(url, ivPicture);
    }
}
