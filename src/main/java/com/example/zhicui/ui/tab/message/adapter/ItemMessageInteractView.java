/*
 * A compound row view for interaction messages. On construction it inflates item_message_interact,
 * caches its child views and attaches the inflated tree as its child. Callers then fill it through
 * setViewData, which copies nickname, content, creation time, avatar and cover from a
 * UserInteractMessageBean. Depending on an integer type, it also makes the picture, the reply area
 * or the attention button visible. Images are loaded through GlideUtil with the view's own
 * context.
 */
package com.example.zhicui.ui.tab.message.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.demo.libdataprovider.zhicui.bean.UserInteractMessageBean;
import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.ui.view.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemMessageInteractView extends RelativeLayout {

    private CircleImageView ivImage;
    private ImageView ivPictureFrame;
    private LinearLayout rllContent;
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvInfo;
    private LinearLayout llReply;
    private TextView tvReply;
    private CheckBox cbHeart;
    private RelativeLayout rllRight;
    private RoundImageView ivPicture;
    private Button btnAttention;

    public ItemMessageInteractView(Context context) {
        // Every constructor chains down to the three-argument one, so init runs once per instance
        // whichever constructor is used, including inflation from XML.
        this(context, null);
    }

    public ItemMessageInteractView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMessageInteractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // attachToRoot is false, so the layout params come from this view as parent but nothing is
        // attached yet; addView below attaches the tree after its children have been looked up.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_message_interact, this, false);
        initView(view);
        addView(view);
    }
    
    private void initView(View view) {
        ivImage = (CircleImageView) view.findViewById(R.id.ivImage);
        ivPictureFrame = (ImageView) view.findViewById(R.id.ivPictureFrame);
        rllContent = (LinearLayout) view.findViewById(R.id.rllContent);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        // Some IDs come from the com.example.zhicui_android R class rather than the local one; all
        // of them are searched in the same inflated tree.
        tvInfo = (TextView) view.findViewById(com.example.zhicui_android.R.id.tvInfo);
        llReply = (LinearLayout) view.findViewById(R.id.llReply);
        tvReply = (TextView) view.findViewById(R.id.tvReply);
        cbHeart = (CheckBox) view.findViewById(com.example.zhicui_android.R.id.cbHeart);
        rllRight = (RelativeLayout) view.findViewById(R.id.rllRight);
        ivPicture = (RoundImageView) view.findViewById(com.example.zhicui_android.R.id.ivPicture);
        btnAttention = (Button) view.findViewById(com.example.zhicui_android.R.id.btnAttention);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvMessage(String message) {
        tvMessage.setText(message);
    }

    public void setTvInfo(String info) {
        tvInfo.setText(info);
    }

    /**
     * Text and both images are set on every call before the type switch. For example, type 0 shows
     * the picture, type 1 shows the picture and the reply area, and type 2 shows the attention
     * button. Any other value leaves every visibility as it was.
     */
    public void setViewData(int type, UserInteractMessageBean bean) {
        setTvTitle(bean.getNickname());
        setTvMessage(bean.getContent());
        setTvInfo(bean.getCreated_at());
        setCvAvatar(bean.getAvatar_url());
        setIvImage(bean.getCover());
        switch (type) {
            case 0:
                ivPicture.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivPicture.setVisibility(View.VISIBLE);
                llReply.setVisibility(View.VISIBLE);
                break;
            case 2:
                btnAttention.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setCvAvatar(String url) {
        GlideUtil.with(getContext()).displayImage(url, ivImage);
    }

    public void setIvImage(String url) {
        GlideUtil.with(getContext()).displayImage(url, ivPicture);
    }
}
