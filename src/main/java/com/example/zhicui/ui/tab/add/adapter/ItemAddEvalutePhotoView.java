/*
 * Compound tile for one evaluation photo slot, inflated from item_add_evalute_photo_view into
 * itself. Its setters load the image through GlideUtil, set a placeholder icon and title, and show
 * or hide the delete icon, upload label and failure label. EvalutePhotoAdapter calls these setters
 * on each bind, and each call changes only the part it names.
 */
package com.example.zhicui.ui.tab.add.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.MyApplication;
import com.example.util.glide.GlideUtil;
import com.example.view.SquareImageView;
import com.example.zhicui.R;

public class ItemAddEvalutePhotoView extends RelativeLayout {
    private Context mContext;
    private SquareImageView mAddPhoto;
    private ImageView mDeletePhoto;
    private ImageView ivIcon;
    private TextView tvTitle, tvUpLoad, tvFail;

    public ItemAddEvalutePhotoView(Context context) {
        this(context, null);
    }

    public ItemAddEvalutePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemAddEvalutePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as parent but unattached keeps the layout root's own layout params,
        // and addView then makes it the single child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_evalute_photo_view, this, false);
        mAddPhoto = (SquareImageView) view.findViewById(R.id.add_photo);
        mDeletePhoto = (ImageView) view.findViewById(R.id.delete_photo);
        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvUpLoad = (TextView) view.findViewById(com.example.zhicui_android.R.id.tvUpLoad);
        tvFail = (TextView) view.findViewById(R.id.tvFail);
        tvUpLoad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        addView(view);
    }

    /**
     * The url goes straight to GlideUtil; the adapter passes an empty string for placeholder
     * slots.
     */
    public void setImg(String url) {
        GlideUtil.with(MyApplication.getInstance()).displayImage(url, mAddPhoto);
    }

    public void setIvIcon(int res) {
        ivIcon.setBackgroundResource(res);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * The delete icon and the icon/title pair never show together: true shows only delete, false
     * shows only icon and title. The Boolean parameter is unboxed, so null throws.
     */
    public void isShowDeleteIcon(Boolean delete) {
        mDeletePhoto.setVisibility(delete ? View.VISIBLE : View.GONE);
        ivIcon.setVisibility(delete ? View.GONE : View.VISIBLE);
        tvTitle.setVisibility(delete ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the listener on the image alone; EvalutePhotoAdapter sets its add listener on the whole
     * tile instead.
     */
    public void setAddPhotoItemClickListener(OnClickListener addPhotoItemClickListener) {
        mAddPhoto.setOnClickListener(addPhotoItemClickListener);
    }

    public void setDeletePhotoItemClickListener(OnClickListener deletePhotoItemClickListener) {
        mDeletePhoto.setOnClickListener(deletePhotoItemClickListener);
    }

    public void isUpLoad(boolean upLoad) {
        tvUpLoad.setVisibility(upLoad ? View.VISIBLE : View.GONE);
    }

    public void isShowFail(boolean show) {
        tvFail.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Exposed so callers can set text or listeners on the failure label directly.
     */
    public TextView getTvFail(){
        return tvFail;
    }

}
