/*
 * Looks up the avatar, user name, content, time and like checkbox of one comment item a single
 * time, so callers can reuse these public fields instead of calling findViewById again. Unlike the
 * reply holder, it does not extend BaseViewHolder.
 */
package com.example.zhicui.ui.comment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.zhicui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomCommentViewHolder {

    public CircleImageView cvAvatar;
    public TextView tvUserName;
    public TextView tvContent;
    public TextView tvTime;
    public CheckBox cbHeart;

    public CustomCommentViewHolder(View view) {
        cvAvatar = view.findViewById(R.id.cvAvatar22);
        tvUserName = view.findViewById(com.example.zhicui_android.R.id.tvUserName);
        tvContent = view.findViewById(R.id.tvContent);
        tvTime = view.findViewById(com.example.zhicui_android.R.id.tvTime);
        cbHeart = view.findViewById(R.id.cbHeart22);
    }
}
