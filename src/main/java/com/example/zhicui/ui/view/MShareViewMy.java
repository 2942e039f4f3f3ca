/*
 * Profile share card showing an avatar, a name, an account code, like and follower counts, and two
 * QR images. Construction inflates the layout and caches each child. Callers then fill each part
 * through its setter: text fields are set directly or with a fixed prefix or suffix, and the three
 * images are loaded from strings through GlideUtil.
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

public class MShareViewMy extends RelativeLayout {

    private CircleImageView cvAvatar;
    private RoundImageView ivQrcode;

    private RoundImageView ivQrXCX;
    private TextView tvName;
    private TextView tvCode;
    private TextView tvPraise;
    private TextView tvFans;

    public MShareViewMy(Context context) {
        this(context, null);
    }

    public MShareViewMy(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MShareViewMy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_share_my, this, false);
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

    public void setTvName(String tvName) {
        this.tvName.setText(tvName);
    }

    public void setTvCode(String tvCode) {
        // The label is prepended, so a value of 123 displays as 置翠号:123. Because of string
        // concatenation, a null value displays the word null.
        this.tvCode.setText("置翠号:" + tvCode);
    }

    public void setTvPraise(String tvPraise) {
        // The count and the two-character label are split by a newline. For "128" the text is
        // "128\n获赞", length 6, so the range 4 to 6 covers only the label. That range is passed to
        // changeTextSize with 12dp converted to pixels by AutoSizeUtils.
        String text = tvPraise + "\n获赞";

        this.tvPraise.setText(FontStyleUtil.changeTextSize(text, text.length() - 2, text.length(), AutoSizeUtils.dp2px(getContext(),12)));

    }

    public void setTvFans(String tvFans) {
        String text = tvFans + "\n粉丝";
        // Same layout as setTvPraise, using the follower label. The length-minus-2 start holds
        // only while the label stays two characters long.
        this.tvFans.setText(FontStyleUtil.changeTextSize(text, text.length() - 2, text.length(), AutoSizeUtils.dp2px(getContext(),12)));
    }

    public void setIvQrcode(String ivQrcode) {
        GlideUtil.with(getContext()).displayImage(ivQrcode, this.ivQrcode);
    }

    public void setIvQrXCX(String ivQrXCX) {
        GlideUtil.with(getContext()).displayImage(ivQrXCX, this.ivQrXCX);
    }

    public void setCvAvatar(String cvAvatar) {
        // Unlike the QR setters, this passes ic_default_portrait to displayImage as an extra
        // drawable argument.
        GlideUtil.with(getContext()).displayImage(cvAvatar, this.cvAvatar, R.drawable.ic_default_portrait);
    }
}
