/*
 * A compound row for the message list. Construction inflates item_message into this RelativeLayout
 * and caches its children. MessageAdapter then fills the avatar, name, text and time and toggles
 * the red-circle indicator through the public setters.
 */
package com.example.zhicui.ui.tab.message.adapter;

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

public class ItemMessageView extends RelativeLayout {

    private CircleImageView ivImage;
    private ImageView ivPictureFrame;
    private LinearLayout llName;
    private TextView tvName;
    private View viewRedCircle;
    private TextView tvMessage, tvTime;

    public ItemMessageView(Context context) {
        // Every constructor chains down to the three-argument one, so init runs once per instance.
        this(context, null);
    }

    public ItemMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // attachToRoot is false so the XML layout params are kept; addView attaches the tree once
        // its children are cached.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_message, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivImage = (CircleImageView) view.findViewById(R.id.ivImage);
        ivPictureFrame = (ImageView) view.findViewById(R.id.ivPictureFrame);
        llName = (LinearLayout) view.findViewById(R.id.llName);
        // tvName and tvTime resolve through the com.example.zhicui_android R class, the rest
        // through the local one.
        tvName = (TextView) view.findViewById(com.example.zhicui_android.R.id.tvName);
        viewRedCircle = (View) view.findViewById(R.id.viewRedCircle);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        tvTime = (TextView) view.findViewById(com.example.zhicui_android.R.id.tvTime);
    }


    public void setTvName(String name) {
        tvName.setText(name);
    }

    public void setTvMessage(String message) {
        tvMessage.setText(message);
    }

    public void setTvTime(String time) {
        tvTime.setText(time);
    }

    public void setCvImage(String url) {
        GlideUtil.with(getContext()).displayImage(url, ivImage);
    }

    public void isShowCircle(boolean show) {
        // true makes the circle VISIBLE; false makes it GONE, so it then takes no space in the row
        // rather than leaving a gap.
        viewRedCircle.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
