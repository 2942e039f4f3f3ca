/*
 * Shows one listed item with its picture, title, want count and price, and marks it as sold. The
 * constructor inflates the layout and finds the views. The setters then format text: the want
 * count gets a fixed suffix, and the price gets a currency sign in a smaller size. isSale switches
 * between the want count and a sale badge and recolours the price.
 */
package com.example.zhicui.ui.tab.my.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.util.FontStyleUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ItemMyPageUnusedView extends RelativeLayout {

    private ImageView ivPicture;
    private TextView tvTitle;
    private TextView tvWant;
    private TextView tvPrice;
    private ImageView ivSale;

    public ItemMyPageUnusedView(Context context) {
        this(context, null);
    }

    public ItemMyPageUnusedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMyPageUnusedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation in the constructor makes every field non-null before any setter is called.
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_mypage_unused, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivPicture = view.findViewById(com.example.zhicui_android.R.id.ivPicture);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvPrice = view.findViewById(com.example.zhicui_android.R.id.tvPrice);
        tvWant = view.findViewById(R.id.tvWant);
        ivSale = view.findViewById(R.id.ivSale);
    }

    public void setIvPicture(String url) {
        GlideUtil
                .with(getContext())
                .displayImage(url, ivPicture);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvWant(String want) {
        if (TextUtils.isEmpty(want)) {
            // Null or empty input becomes zero followed by the same suffix, so the count line is
            // never blank.
            tvWant.setText("0人想要");
        } else {
            // Any non-empty text is kept as-is, so a value of 5 becomes the number 5 followed by
            // the suffix.
            tvWant.setText(want + "人想要");
        }
    }

    public void setTvPrice(String price) {
        // A price of 99 becomes ¥99; the sign is always at index 0.
        price = "¥" + price;
        // The range 0 to 1 covers only the prepended sign. The size argument is 10sp converted to
        // pixels for this context.
        SpannableStringBuilder spannableString = FontStyleUtil.startEndTextSize(price, 0, 1, AutoSizeUtils.sp2px(getContext(), 10));
        tvPrice.setText(spannableString);
    }

    public void isSale(boolean isSale) {
        // Both branches set all three views, so a reused row always ends in a consistent sold or
        // unsold state.
        if (isSale) {
            tvWant.setVisibility(GONE);
            ivSale.setVisibility(VISIBLE);
            tvPrice.setTextColor(getResources().getColor(R.color.black_165));
        } else {
            tvWant.setVisibility(VISIBLE);
            ivSale.setVisibility(GONE);
            tvPrice.setTextColor(getResources().getColor(R.color.red_030));
        }
    }
}
