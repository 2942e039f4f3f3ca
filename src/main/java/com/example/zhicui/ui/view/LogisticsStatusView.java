/*
 * Compound view showing shipment status as up to two entries, each with a main text and a tips
 * text, joined by two images and a connector view. The constructors chain to init, which inflates
 * the layout and caches every child. The setters then write text or image backgrounds, and the two
 * visibility methods switch the second entry on or off as a group. tvFindDetail is handed out so
 * the host decides what it does.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.example.zhicui.R;

public class LogisticsStatusView extends RelativeLayout {

    private TextView tvExpress;
    private TextView tvExpressTips;
    private TextView tvExpressAddress;
    private TextView tvExpressAddressTips;

    private View view1;

    private ImageView imageView1;
    private ImageView imageView2;

    private TextView tvFindDetail;

    public LogisticsStatusView(Context context) {
        this(context, null);
    }

    public LogisticsStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticsStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_logistics_status, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        imageView1 = view.findViewById(R.id.imageView1);
        view1 = view.findViewById(R.id.view1);
        imageView2 = view.findViewById(R.id.imageView2);
        tvExpress = view.findViewById(com.example.zhicui_android.R.id.tvExpress);
        tvExpressTips = view.findViewById(R.id.tvExpressTips);
        tvExpressAddress = view.findViewById(R.id.tvExpressAddress);
        tvExpressAddressTips = view.findViewById(R.id.tvExpressAddressTips);
        tvFindDetail = view.findViewById(R.id.tvFindDetail);
    }

    public void setTvExpress(String tvExpress) {
        this.tvExpress.setText(tvExpress);
    }

    public void setTvExpressTips(String tvExpressTips) {
        this.tvExpressTips.setText(tvExpressTips);
    }

    public void setTvExpressAddress(String tvExpressAddress) {
        this.tvExpressAddress.setText(tvExpressAddress);
    }

    public void setTvExpressAddressTips(String tvExpressAddressTips) {
        this.tvExpressAddressTips.setText(tvExpressAddressTips);
    }

    /**
     * Sets the background rather than the image source, so the drawable is drawn as the view's
     * background layer.
     */
    public void setImageView1(@DrawableRes int drawable) {
        imageView1.setBackgroundResource(drawable);
    }

    public void setImageView2(@DrawableRes int drawable) {
        imageView2.setBackgroundResource(drawable);
    }

    /**
     * Returned directly so the host can attach click handling or change its text; this class sets
     * no listener on it.
     */
    public TextView getTvFindDetail() {
        return tvFindDetail;
    }

    /*隐藏第二个物流信息*/
    public void isGoneAddressSecond(){
        // GONE frees the space these views take in the layout instead of leaving a blank gap.
        // isVisibilityAddressSecond restores exactly these four views, so any view added to the
        // second entry must be toggled in both methods.
        tvExpressAddress.setVisibility(GONE);
        tvExpressAddressTips.setVisibility(GONE);
        view1.setVisibility(GONE);
        imageView2.setVisibility(GONE);
    }
    /*显示第二个物流信息*/
    public void isVisibilityAddressSecond(){
        tvExpressAddress.setVisibility(VISIBLE);
        tvExpressAddressTips.setVisibility(VISIBLE);
        view1.setVisibility(VISIBLE);
        imageView2.setVisibility(VISIBLE);
    }

}
