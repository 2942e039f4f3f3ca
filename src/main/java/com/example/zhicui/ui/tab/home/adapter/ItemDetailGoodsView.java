/*
 * A RelativeLayout that inflates item_detail_goods and offers setters for a price text and a
 * product image loaded through GlideUtil. Every constructor funnels into the three-argument one,
 * which calls init, so the child views are ready as soon as the object exists.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;

public class ItemDetailGoodsView extends RelativeLayout {

    private TextView tvPrice;//价格
    private ImageView ivImage;//商品图

    public ItemDetailGoodsView(Context context) {
        this(context, null);
    }

    public ItemDetailGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemDetailGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // The layout is inflated with attachToRoot false and then added, so its root becomes this
        // view's single child with its layout params kept.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_detail_goods, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivImage = (ImageView) view.findViewById(R.id.ivImage);
        // The price id is resolved from the com.example.zhicui_android R class. If that id is not
        // in the inflated layout, tvPrice stays null and setTvPrice will throw.
        tvPrice = (TextView) view.findViewById(com.example.zhicui_android.R.id.tvPrice);
    }

    public void setTvPrice(String price) {
        // The price string is shown as given; any currency sign or formatting must come from the
        // caller.
        tvPrice.setText(price);
    }

    public void setIvImage(String image) {
        GlideUtil.with(getContext())
                .displayImage(image, ivImage);
    }
}
