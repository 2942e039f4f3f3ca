/*
 * Shows delivery info in two parts: an express line with its tip, and a second address line with
 * its tip, linked by a connecting view and a second icon. There is also a link for the full
 * details. Construction inflates view_detail_logistics and binds the children. Each of the four
 * text setters fills one line, and getTvFindDetail hands the link view itself to the caller. The
 * two visibility methods toggle the whole second part as a group, while the express lines and the
 * first icon keep their layout state.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

/**
 * 物流信息view
 */
public class DetailLogisticsView extends RelativeLayout {

    private ImageView imageView1;
    private View view1;
    private ImageView imageView2;
    private TextView tvExpress;
    private TextView tvExpressTips;
    private TextView tvExpressAddress;
    private TextView tvExpressAddressTips;
    private TextView tvFindDetail;

    public DetailLogisticsView(Context context) {
        this(context,null);
    }

    public DetailLogisticsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DetailLogisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_detail_logistics,this,false);
        initView(contentView);
        addView(contentView);
    }

    private void initView(View contentView) {
        // imageView1 is bound, but no method here changes it, so it keeps whatever the layout
        // sets.
        imageView1 = contentView.findViewById(R.id.imageView1);
        view1 = contentView.findViewById(R.id.view1);
        imageView2 = contentView.findViewById(R.id.imageView2);
        tvExpress = contentView.findViewById(com.example.zhicui_android.R.id.tvExpress);
        tvExpressTips = contentView.findViewById(R.id.tvExpressTips);
        tvExpressAddress = contentView.findViewById(R.id.tvExpressAddress);
        tvExpressAddressTips = contentView.findViewById(R.id.tvExpressAddressTips);
        tvFindDetail = contentView.findViewById(R.id.tvFindDetail);
    }

    public void setTvExpress(String express){
        tvExpress.setText(express);
    }

    public void setTvExpressTips(String expressTips){
        tvExpressTips.setText(expressTips);
    }

    public void setTvExpressAddress(String address){
        tvExpressAddress.setText(address);
    }

    public void setTvExpressAddressTips(String tips){
        tvExpressAddressTips.setText(tips);
    }

    /**
     * Returns the view itself, so callers can attach click handling or change its text.
     */
    public TextView getTvFindDetail() {
        return tvFindDetail;
    }

    /**
     * Hides the second address line, its tip, the line between the steps and the second icon
     * together; isVisibilityAddressSecond shows them again.
     */
    public void isGoneAddressSecond(){
        tvExpressAddress.setVisibility(GONE);
        tvExpressAddressTips.setVisibility(GONE);
        view1.setVisibility(GONE);
        imageView2.setVisibility(GONE);
    }

    /**
     * Shows the second address line, its tip, the line between the steps and the second icon.
     */
    public void isVisibilityAddressSecond(){
        tvExpressAddress.setVisibility(VISIBLE);
        tvExpressAddressTips.setVisibility(VISIBLE);
        view1.setVisibility(VISIBLE);
        imageView2.setVisibility(VISIBLE);
    }

}
