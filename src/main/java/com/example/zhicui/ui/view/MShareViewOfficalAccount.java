/*
 * Builds a share card with an avatar, a name, an account code, like and fan counts, and two QR
 * code images. Each constructor chains to the three-argument one, which inflates the layout and
 * caches the child views, so the setters can be called right after construction. Each setter
 * writes text into, or starts an image load for, one cached view; the setters share no other
 * state.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.util.FontStyleUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 自定义 公众号分享view
 */
public class MShareViewOfficalAccount extends RelativeLayout {

    private CircleImageView cvAvatar;
    private TextView tvName;
    private TextView tvCode;

    private TextView tvPraise;
    private TextView tvFans;

    /**
     * 店铺 二维码
     */
    private RoundImageView ivQrcode;
    /**
     * 小程序 二维码
     */
    private RoundImageView ivQrXCX;

    public MShareViewOfficalAccount(Context context) {
        this(context, null);
    }

    public MShareViewOfficalAccount(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MShareViewOfficalAccount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated with this view as parent but not attached, so it gets layout params
     * suited to a RelativeLayout. initView binds the children before addView puts the tree on
     * screen.
     */
    public void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_share_offical_account,
                        this,
                        false);

        initView(view);
        addView(view);
    }

    private void initView(View view) {
        cvAvatar = view.findViewById(com.example.zhicui_android.R.id.cvAvatar);
        tvName = view.findViewById(com.example.zhicui_android.R.id.tvName);
        tvCode = view.findViewById(com.example.zhicui_android.R.id.tvCode);
        tvPraise = view.findViewById(com.example.zhicui_android.R.id.tvPraise);
        tvFans = view.findViewById(com.example.zhicui_android.R.id.tvFans);
        ivQrcode = view.findViewById(com.example.zhicui_android.R.id.ivQrcode);
        ivQrXCX = view.findViewById(com.example.zhicui_android.R.id.ivQrXCX);
    }

    public void setTvName(String name) {
        tvName.setText(name);
    }

    public void setTvCode(String code) {
        // The code gets a fixed label in front, so "123" shows as "置翠号:123". A null code shows as
        // "置翠号:null" through Java string concatenation.
        tvCode.setText("置翠号:" + code);
    }

    public void setTvPraise(String praise) {
        // The label goes on a second line, and the range passed below covers only its two
        // characters. For example, praise "35" gives "35\n获赞", which has length 5, so the range is
        // 3 to 5. That range is sized to 12dp, converted to pixels for this context.
        String praise2 = praise + "\n获赞";
        CharSequence charSequence = FontStyleUtil.changeTextSize(praise2,
                praise2.length() - 2,
                praise2.length(),
                AutoSizeUtils.dp2px(getContext(), 12));
        tvPraise.setText(charSequence);
    }

    public void setTvFans(String fans) {
        // This works like setTvPraise. Fans "8" gives "8\n粉丝", which has length 4, so the range 2
        // to 4 covers just the label.
        String fans2 = fans + "\n粉丝";
        CharSequence charSequence = FontStyleUtil.changeTextSize(fans2,
                fans2.length() - 2,
                fans2.length(),
                AutoSizeUtils.dp2px(getContext(), 12));
        tvFans.setText(charSequence);
    }

    public void setIvQrcode(String url) {
        GlideUtil.with(getContext())
                .displayImage(url, ivQrcode);
    }

    public void setIvQrXCX(String url) {
        GlideUtil.with(getContext())
                .displayImage(url, ivQrXCX);
    }

    public void setCvAvatar(String url) {
        // Unlike the two QR setters, the avatar load also passes the default portrait drawable.
        GlideUtil.with(getContext())
                .displayImage(url, cvAvatar, R.drawable.ic_default_portrait);
    }
}
