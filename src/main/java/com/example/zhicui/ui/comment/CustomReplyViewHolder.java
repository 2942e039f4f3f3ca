/*
 * Holds the views of one reply item for the comment view library. It passes the item view to
 * BaseViewHolder and looks up the avatar, name, content, time and like checkbox a single time. The
 * fields are package-private, so only code in this package can read them.
 */
package com.example.zhicui.ui.comment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.zhicui_android.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.jidcoo.android.widget.commentview.view.BaseViewHolder;

public class CustomReplyViewHolder extends BaseViewHolder {

    CircleImageView cvAvatar;
    TextView tvUserName;
    TextView tvContent;
    TextView tvTime;
    CheckBox cbHeart;

    public CustomReplyViewHolder(View view) {
        super(view);
        cvAvatar = view.findViewById(R.id.cvAvatar);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvContent = view.findViewById(com.example.zhicui.R.id.tvContent);
        tvTime = view.findViewById(R.id.tvTime);
        cbHeart = view.findViewById(R.id.cbHeart);
    }
}
