/*
 * Shows the fixed view_null_comment layout. Every constructor chains to the three-argument one,
 * which inflates the layout and adds it as a child. initView binds nothing, so nothing in it can
 * be changed from code after construction.
 */
package com.example.zhicui.ui.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.zhicui.R;

public class NullCommentView extends RelativeLayout {

    public NullCommentView(Context context) {
        this(context, null);
    }

    public NullCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NullCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_null_comment, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {

    }
}
