/*
 * A hot-feed card that inflates item_home_hot and holds a picture, title, avatar, name, follow
 * marker, and a heart made of a container, an icon and a count text. The liked state is shown by
 * enabling or disabling the heart icon rather than through a checkbox. The view never changes its
 * own state on tap: callers attach a click listener to the container from getLlHeart and then call
 * isHeart and setTvHeartNum themselves.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemHomeHotView extends RelativeLayout {

    private ImageView ivPicture;//照片
    private LinearLayout llAttention;//关注
    private TextView tvTitle;//标题
    private CircleImageView cvAvatar;//头像
    private TextView tvName;//姓名
    private LinearLayout llHeart;//点赞
    private ImageView ivHeart;//点赞
    private TextView tvHeartNum;//点赞数量

    public ItemHomeHotView(Context context) {
        this(context, null);
    }

    public ItemHomeHotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHomeHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_home_hot, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        // ivPicture, cvAvatar and tvName are looked up through the com.example.zhicui_android R
        // class, the rest through this module's R. All must be present in item_home_hot.
        ivPicture = (ImageView) view.findViewById(com.example.zhicui_android.R.id.ivPicture);
        llAttention = (LinearLayout) view.findViewById(R.id.llAttention);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        cvAvatar = (CircleImageView) view.findViewById(com.example.zhicui_android.R.id.cvAvatar);
        tvName = (TextView) view.findViewById(com.example.zhicui_android.R.id.tvName);
        llHeart = (LinearLayout) view.findViewById(R.id.llHeart);
        ivHeart = (ImageView) view.findViewById(R.id.ivHeart);
        tvHeartNum = (TextView) view.findViewById(R.id.tvHeartNum);
    }

    public void setIvPicture(String url) {
        GlideUtil.with(getContext())
                .displayImage(url, ivPicture);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvName(String name) {
        tvName.setText(name);
    }

    public void setTvHeartNum(int num) {
        // The int count is written as plain digits, with no abbreviation for large numbers.
        tvHeartNum.setText(String.valueOf(num));
    }

    public void setCvAvatar(String url) {
        // The avatar loads with no placeholder, so a missing URL shows whatever GlideUtil does by
        // default.
        GlideUtil.with(getContext())
                .displayImage(url, cvAvatar);
    }

    public void isAttention(boolean select) {
        llAttention.setVisibility(select ? VISIBLE : GONE);
    }

    public void isHeart(boolean select) {
        // Liked is shown only through the icon's enabled state, so the look depends on the
        // state-based drawable the layout gives ivHeart; the count is not changed here.
        ivHeart.setEnabled(select);
    }

    public LinearLayout getLlHeart() {
        // The whole heart area is exposed as the click target, so callers attach the listener to
        // the container rather than to the icon.
        return llHeart;
    }
}
