/*
 * A row view for a user entry, holding a round avatar, a name, an info line, an optional fans
 * count and a follow button. The button's label and colors show the follow relation. Every
 * constructor leads to init, which inflates the item_attention layout and adds it as a child.
 * Callers set the texts and avatar through the setters, choose the button look with setType, and
 * attach their own click handler through getBtnAttention.
 */
package com.example.zhicui.ui.tab.my.attention;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemAttentionView extends RelativeLayout {
    private CircleImageView cvAvatar;
    private TextView tvName,tvContent,tvFans;
    private Button btnAttention;

    public ItemAttentionView(Context context) {
        this(context, null);
    }

    public ItemAttentionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemAttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化自定义布局
     */
    public void init() {
        // Inflated with attachToRoot false so that the inflated view is returned and its ids can
        // be looked up before addView attaches it.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_attention, this, false);
        initView(v);
        addView(v);
    }

    /**
     * 注册控件
     */
    private void initView(View view) {
        // Ids are looked up on the inflated layout, so any of these fields is null if the layout
        // has no matching id.
        cvAvatar = view.findViewById(com.example.zhicui_android.R.id.cvAvatar);
        tvName = view.findViewById(com.example.zhicui_android.R.id.tvName);
        tvContent = view.findViewById(R.id.tvContent);
        btnAttention = view.findViewById(com.example.zhicui_android.R.id.btnAttention);
        tvFans = view.findViewById(com.example.zhicui_android.R.id.tvFans);
    }

    public void setCvAvatar(String avatorUrl) {
        // Loads the url into the avatar through GlideUtil, also passing the default portrait
        // drawable.
        GlideUtil.with(getContext()).displayImage(avatorUrl, cvAvatar, R.drawable.ic_default_portrait);

    }

    public void setTvName(String name) {
        tvName.setText(name);
    }
    public void setTvFans(String fans){
        tvFans.setText(fans);
    }

    public void isShowTvFans(boolean isShow){
        if (isShow){
            tvFans.setVisibility(View.VISIBLE);
        }else{
            tvFans.setVisibility(GONE);
        }
    }

    public Button getBtnAttention() {
        return btnAttention;
    }

    public void setTvContent(String content) {
        // Null or empty content hides the line, but the text is still set, so a null leaves the
        // TextView empty.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);

        } else {
            tvContent.setVisibility(View.VISIBLE);
        }
        tvContent.setText(content);
    }


    //0 关注 1取消关注(已关注) 2互关 3回关
    public void setType(int type) {
        // Values outside 0 to 3 match no case and leave the button as it was.
        switch (type) {
            case 0:
                //关注
                setBtnAttention("关注", R.color.green_363, R.drawable.shape_green363_corners4_stroke);
                break;
            case 1:
                //已关注
                setBtnAttention("已关注", R.color.black3, R.drawable.shape_black3_corners4_stroke);

                break;
            case 2:
                //互关
                setBtnAttention("互关", R.color.black3, R.drawable.shape_black3_corners4_stroke);

                break;
            case 3:
                //回关

                setBtnAttention("回关", R.color.white, R.drawable.shape_green363_corners4);
                break;
        }
    }

    private void setBtnAttention(String text, int textColor, int resbg) {
        // textColor is a color resource id, resolved to an actual color here, so passing a raw
        // color value instead would fail the lookup.
        btnAttention.setTextColor(getResources().getColor(textColor));
        btnAttention.setBackgroundResource(resbg);
        btnAttention.setText(text);
    }
}
