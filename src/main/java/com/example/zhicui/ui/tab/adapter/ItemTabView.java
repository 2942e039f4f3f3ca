/*
 * A home tab button view made of an icon, a title, and a red dot that also anchors a numeric
 * badge. The constructor inflates item_tab_view and configures the badge before any setter can
 * run. The icon can come from a resource id or from a URL loaded with GlideUtil. setSelect
 * switches the title colour and the icon background between two drawables that the caller
 * supplies, and showRedNum swaps the plain dot for a count badge.
 */
package com.example.zhicui.ui.tab.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.MyApplication;
import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

import q.rorbin.badgeview.QBadgeView;

/**
 * @Description: 首页tab自定义view
 */
public class ItemTabView extends RelativeLayout {
    private ImageView ivImage;
    private TextView tvTitle;
    private Context mContext;
    private View viewRedCircle;
    private QBadgeView qBadgeView;

    public ItemTabView(Context context) {
        this(context, null);
    }

    public ItemTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_view, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivImage = view.findViewById(R.id.ivImage);
        tvTitle = view.findViewById(R.id.tvTitle);
        viewRedCircle = view.findViewById(R.id.viewRedCircle);
        // The badge is bound to the red-dot view, so it is placed at that view's top-end corner.
        // It starts at 0, the same value showRedNum uses when there is no count.
        qBadgeView = new QBadgeView(mContext);
        qBadgeView.setBadgeBackgroundColor(Color.parseColor("#EC5D5F"));
        qBadgeView.setBadgeTextColor(mContext.getResources().getColor(R.color.white));
        // 8 dp is converted to pixels first, and the false flag marks the size as already in
        // pixels rather than sp.
        qBadgeView.setBadgeTextSize(AutoSizeUtils.dp2px(mContext, 8), false);
        qBadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        qBadgeView.bindTarget(viewRedCircle);
        qBadgeView.setBadgeNumber(0);
    }

    public void setIvImage(int imageId) {
        ivImage.setImageResource(imageId);
    }

    public void setIvImage(String urlIcon) {
        if (mContext == null || TextUtils.isEmpty(urlIcon)) {
            return;
        }
        if (!urlIcon.contains("https") && !urlIcon.contains("http")) {
            urlIcon = "http://" + urlIcon;
        }
        GlideUtil.with(MyApplication.getInstance()).displayImage(urlIcon, ivImage);
    }

    /**
     * Default and Selected are drawable resource ids. The chosen one is set as the ImageView
     * background, not its image, so an image from setIvImage draws on top of it.
     */
    public void setSelect(boolean select, int Default, int Selected) {
        if (select) {
            tvTitle.setTextColor(getResources().getColor(R.color.tab_text_select));
            ivImage.setBackground(getResources().getDrawable(Selected));
        } else {
            tvTitle.setTextColor(getResources().getColor(R.color.tab_text_unselect));
            ivImage.setBackground(getResources().getDrawable(Default));
        }
    }

    /**
     * An empty or null title leaves both the current text and the current visibility unchanged.
     */
    public void setTvTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void isShowCircle(boolean show) {
        if (show) {
            viewRedCircle.setVisibility(View.VISIBLE);
        } else {
            viewRedCircle.setVisibility(View.GONE);
        }
    }

    /**
     * The plain red dot is hidden whatever the count. Any count of zero or less sets the badge to
     * 0.
     */
    public void showRedNum(int num) {
        viewRedCircle.setVisibility(View.GONE);
        if (num > 0) {
            qBadgeView.setBadgeNumber(num);
        } else {
            qBadgeView.setBadgeNumber(0);
        }
    }
}
