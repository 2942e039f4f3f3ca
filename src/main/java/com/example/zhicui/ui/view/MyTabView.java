/*
 * Shows one bottom-menu tab as an icon, a title and a numeric badge. Construction inflates the
 * layout, caches the views and creates a QBadgeView bound to the count view, with white 8dp text
 * on green. setTvNum controls both the count view's visibility and the badge number.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

import q.rorbin.badgeview.QBadgeView;

/**
 * 菜单底部的 通用固定布局 终端view
 */
public class MyTabView extends RelativeLayout {

    private ImageView ivImage;
    private TextView tvTitle;

    private TextView tvNum;

    QBadgeView qBadgeView;

    public MyTabView(Context context) {
        this(context, null);
    }

    public MyTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_my_tab,
                        this,
                        false);

        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivImage = view.findViewById(R.id.ivImage);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvNum = view.findViewById(R.id.tvNum);

        // The badge is built after tvNum is found, because bindTarget needs the view it attaches
        // to.
        qBadgeView = new QBadgeView(getContext());
        qBadgeView.setBadgeBackgroundColor(getResources().getColor(R.color.green_363));
        qBadgeView.setBadgeTextColor(getResources().getColor(R.color.white));
        qBadgeView.setBadgeTextSize(AutoSizeUtils.dp2px(getContext(), 8), false);
        qBadgeView.bindTarget(tvNum);
    }

    public void setIvImage(int resId) {
        ivImage.setImageResource(resId);
    }

    public void setTvTitle(String title) {
        // A null or empty title leaves the view as it was. Only a non-empty title makes it visible
        // and sets its text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void setTvNum(int num) {
        // A count of zero hides the count view that the badge is bound to, and any other value,
        // negatives included, shows it. The number is passed to the badge in both cases.
        if (num == 0) {
            tvNum.setVisibility(GONE);
        } else {
            tvNum.setVisibility(VISIBLE);
        }

        qBadgeView.setBadgeNumber(num);
    }
}
