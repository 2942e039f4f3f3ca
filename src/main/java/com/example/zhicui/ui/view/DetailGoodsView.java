/*
 * Shows a goods row: picture, title, an optional top tip, and a price row with a divider below it.
 * Construction inflates view_detail_goods and binds the children, and the setters then fill each
 * part. setSrvPrice styles the price through FontStyleUtil before handing it to the
 * SimpleLeftRightView as its right text. isShowPrice shows or hides the price row and divider as a
 * pair.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.glide.GlideUtil;
import com.example.view.optionView.SimpleLeftRightView;
import com.example.zhicui.R;
import com.example.zhicui.util.FontStyleUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 商品展示的Item.
 */
public class DetailGoodsView extends RelativeLayout {

    private TextView tvTopTips;
    private RoundImageView ivPicture;
    private TextView tvTitle;
    private SimpleLeftRightView srvPrice;
    private View viewLine;

    public DetailGoodsView(Context context) {
        this(context,null);
    }

    public DetailGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DetailGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_detail_goods,this,false);
        initView(contentView);
        addView(contentView);
    }

    private void initView(View contentView) {
        tvTopTips = contentView.findViewById(R.id.tvTopTips);
        ivPicture = contentView.findViewById(com.example.zhicui_android.R.id.ivPicture);
        tvTitle = contentView.findViewById(R.id.tvTitle);
        srvPrice = contentView.findViewById(com.example.zhicui_android.R.id.srvPrice);
        viewLine = contentView.findViewById(R.id.viewLine);
    }

    public void setIvPicture(String url){
        GlideUtil.with(getContext())
                .displayImage(url,ivPicture);
    }

    public void setTvTopTips(String text){
        // Setting a tip also makes it visible, and no method here hides it again.
        tvTopTips.setVisibility(VISIBLE);
        tvTopTips.setText(text);
    }

    public void setTvTitle(String title){
        tvTitle.setText(title);
    }

    /**
     * Passes start 0 and end 1, which in a price such as the sample below marks the leading
     * currency sign. It also passes a size of 10sp, converted to pixels for the current screen by
     * AutoSizeUtils.
     */
    public void setSrvPrice(String price){
        //￥150.00
        srvPrice.setRightText(FontStyleUtil.startEndTextSize(price,0,1,
                AutoSizeUtils.sp2px(getContext(), 10)));
    }

    public void setSrvLeftText(String text){
        srvPrice.setLeftText(text);
    }

    /**
     * The price row and the line under it share one flag, so they are shown or hidden together.
     */
    public void isShowPrice(boolean isShow){
        if (isShow){
            srvPrice.setVisibility(VISIBLE);
            viewLine.setVisibility(VISIBLE);
        }else {
            srvPrice.setVisibility(GONE);
            viewLine.setVisibility(GONE);
        }
    }

}
