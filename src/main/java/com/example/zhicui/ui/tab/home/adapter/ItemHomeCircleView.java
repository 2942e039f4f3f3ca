/*
 * A feed card that inflates item_home_circle and holds a picture, title, avatar, name, heart
 * checkbox, a "want" label and two type badges. The plain setters fill in content. isAttention and
 * isHeart set the follow marker and the liked state. setType, through isUnused, decides between
 * the heart and the "want" label and which badge shows, and click handling is left to callers
 * through the getters.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemHomeCircleView extends RelativeLayout {

    private ImageView ivPicture;//照片
    private LinearLayout llAttention;//关注
    private TextView tvTitle;//标题
    private CircleImageView cvAvatar;//头像
    private TextView tvName;//姓名
    private CheckBox cbHeart;//点赞
    private TextView tvWant;//想要
    private TextView tvTypeUnused;//二手类型
    private ImageView ivTypeVideo;//视频

    public ItemHomeCircleView(Context context) {
        this(context, null);
    }

    public ItemHomeCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHomeCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_home_circle, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        // Some ids are resolved from the com.example.zhicui_android R class and others from this
        // module's R. Each must exist in item_home_circle or the matching field stays null.
        ivPicture = (ImageView) view.findViewById(com.example.zhicui_android.R.id.ivPicture);
        llAttention = (LinearLayout) view.findViewById(R.id.llAttention);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        cvAvatar = (CircleImageView) view.findViewById(com.example.zhicui_android.R.id.cvAvatar);
        tvName = (TextView) view.findViewById(com.example.zhicui_android.R.id.tvName);
        cbHeart = (CheckBox) view.findViewById(com.example.zhicui_android.R.id.cbHeart);
        tvWant = (TextView) view.findViewById(R.id.tvWant);
        tvTypeUnused = (TextView) view.findViewById(R.id.tvTypeUnused);
        ivTypeVideo = (ImageView) view.findViewById(R.id.ivTypeVideo);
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
        cbHeart.setText(String.valueOf(num));
    }

    /**
     * Unlike the picture loader, the avatar also passes the ic_default_portrait drawable to
     * GlideUtil.
     */
    public void setCvAvatar(String url) {
        GlideUtil.with(getContext())
                .displayImage(url, cvAvatar
                        , R.drawable.ic_default_portrait);
    }

    public void isAttention(boolean select) {
        llAttention.setVisibility(select ? VISIBLE : GONE);
    }

    public void isHeart(boolean select) {
        // setChecked changes only the checked state and does not fire an OnClickListener, so
        // binding the liked state never triggers a like callback.
        cbHeart.setChecked(select);
    }

    public CheckBox getCbHeart() {
        return cbHeart;
    }

    public ImageView getIvPicture() {
        return ivPicture;
    }

    public TextView getTvWant() {
        return tvWant;
    }

    /**
     * true shows "want" and the unused tag, hides the heart and forces the video icon off. false
     * hides "want" and the tag and shows the heart, but leaves the video icon as it was.
     */
    public void isUnused(boolean select) {
        tvWant.setVisibility(select ? VISIBLE : GONE);
        cbHeart.setVisibility(select ? GONE : VISIBLE);
        if (select) {
            if (ivTypeVideo.getVisibility() == VISIBLE) {
                ivTypeVideo.setVisibility(GONE);
            }
            tvTypeUnused.setVisibility(VISIBLE);
        } else {
            tvTypeUnused.setVisibility(GONE);
        }
    }

    public void setType(int type) {
        // isUnused(false) runs first and hides tvTypeUnused, so in case 1 the check always sees
        // GONE and type 1 ends with the video icon shown. Type 0 hides it and type 3 switches to
        // the unused look. Any other value, such as 2, leaves the video icon in whatever state an
        // earlier bind set.
        isUnused(false);
        switch (type) {
            case 0:
                ivTypeVideo.setVisibility(GONE);//视频播放图标
                break;
            case 1:
                if (tvTypeUnused.getVisibility() == VISIBLE) {
                    ivTypeVideo.setVisibility(GONE);
                } else {
                    ivTypeVideo.setVisibility(VISIBLE);
                }
                break;
            case 3:
                isUnused(true);
                break;
        }
    }
}
