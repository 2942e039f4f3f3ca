/*
 * Compound tile for one photo slot, inflated from item_add_photo_view, with an image, a delete
 * icon, a placeholder icon and a title. It matches ItemAddEvalutePhotoView but has no upload or
 * failure labels. Each setter changes one child only, so a caller binding the tile must set every
 * part it relies on.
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

public class ItemAddPhotoView extends RelativeLayout {
    private Context mContext;
    private SquareImageView mAddPhoto;
    private ImageView mDeletePhoto;
    private ImageView ivIcon;
    private TextView tvTitle;

    public ItemAddPhotoView(Context context) {
        this(context, null);
    }

    public ItemAddPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemAddPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflating unattached and then calling addView keeps the inflated root's layout params
        // and makes it the only child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_photo_view, this, false);
        mAddPhoto = (SquareImageView) view.findViewById(R.id.add_photo);
        mDeletePhoto = (ImageView) view.findViewById(R.id.delete_photo);
        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        addView(view);
    }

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
     * true shows only the delete icon, while false hides it and shows the icon and title, so the
     * two states never overlap. A null argument throws on unboxing.
     */
    public void isShowDeleteIcon(Boolean delete) {
        mDeletePhoto.setVisibility(delete ? View.VISIBLE : View.GONE);
        ivIcon.setVisibility(delete ? View.GONE : View.VISIBLE);
        tvTitle.setVisibility(delete ? View.GONE : View.VISIBLE);
    }

    /**
     * Only taps on the image reach this listener, not taps elsewhere in the tile.
     */
    public void setAddPhotoItemClickListener(OnClickListener addPhotoItemClickListener) {
        mAddPhoto.setOnClickListener(addPhotoItemClickListener);
    }

    public void setDeletePhotoItemClickListener(OnClickListener deletePhotoItemClickListener) {
        mDeletePhoto.setOnClickListener(deletePhotoItemClickListener);
    }
}
