/*
 * A RelativeLayout that inflates the comment-reply row layout into itself and offers two setters,
 * one for the commenter name and one for the comment text. Every constructor chains to the
 * three-argument one, which calls init, so both text views are bound before any setter can run.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

/**
 * 二手拍買  評論回復子布局
 */
public class ItemHomeUnusedCommentView extends RelativeLayout {

    private TextView tvName;
    private TextView tvComment;

    public ItemHomeUnusedCommentView(Context context) {
        this(context, null);
    }

    public ItemHomeUnusedCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHomeUnusedCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Passing attachToRoot as false returns the inflated row itself, so initView can find its
        // children before addView attaches the row to this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_unused_comment, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        tvName = view.findViewById(R.id.tvName);
        tvComment = view.findViewById(R.id.tvComment);
    }

    public void setTvName(String name) {
        tvName.setText(name);
    }

    public void setTvComment(String comment) {
        tvComment.setText(comment);
    }
}
