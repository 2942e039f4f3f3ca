/*
 * A RelativeLayout for one message-tab entry: an icon from a drawable resource, a title and a
 * small red dot used as a badge. The constructors chain to the three-argument one, which stores
 * the context and then calls init to inflate and bind the children. Callers then set the icon and
 * title and switch the dot with isShowCircle.
 */
package com.example.zhicui.ui.tab.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

public class MessageTabView extends RelativeLayout {

    private Context mContext;
    private ImageView ivImage;
    private TextView tvTitle;
    private View viewRedCircle;

    public MessageTabView(Context context) {
        this(context, null);
    }

    public MessageTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be stored before init, because init inflates through mContext.
        mContext = context;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_message_tab, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivImage = view.findViewById(R.id.ivImage);
        tvTitle = view.findViewById(R.id.tvTitle);
        viewRedCircle = view.findViewById(R.id.viewRedCircle);
    }

    public void setIvImage(int id) {
        ivImage.setImageResource(id);
    }

    public void setTvTitle(String name) {
        // A null or empty name does nothing, so the title keeps its current text and visibility. A
        // non-empty name is also made visible, because the layout may start with the title hidden.
        if (!TextUtils.isEmpty(name)) {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(name);
        }
    }

    public void isShowCircle(boolean show){
        // GONE hides the dot and also frees its space in the layout.
        viewRedCircle.setVisibility(show?VISIBLE:GONE);
    }
}
