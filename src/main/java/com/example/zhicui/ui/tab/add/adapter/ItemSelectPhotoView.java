/*
 * Square tile that shows either a selected photo or the add button, inflated from
 * item_select_photo_view. isAdd switches between the two looks, and setImg loads a picture through
 * GlideUtil. The two listener setters wire the image and the delete icon. SelectPhotoAdapter calls
 * isAdd before setImg on each photo bind.
 */
package com.example.zhicui.ui.tab.add.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.MyApplication;
import com.example.util.glide.GlideUtil;
import com.example.view.SquareImageView;
import com.example.zhicui.R;

public class ItemSelectPhotoView extends RelativeLayout {
    private Context mContext;
    private SquareImageView mAddPhoto;
    private ImageView mDeletePhoto;

    public ItemSelectPhotoView(Context context) {
        this(context, null);
    }

    public ItemSelectPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSelectPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_photo_view, this, false);
        mAddPhoto = (SquareImageView) view.findViewById(R.id.add_photo);
        mDeletePhoto = (ImageView) view.findViewById(R.id.delete_photo);
        addView(view);
    }

    public void setImg(String url) {
        GlideUtil.with(MyApplication.getInstance()).displayImage(url, mAddPhoto);
    }

    public void isAdd(Boolean add) {
        // Add state: hides the delete icon and shows the add drawable on the gray_cheek
        // background.
        if (add) {
            mDeletePhoto.setVisibility(GONE);
            mAddPhoto.setImageResource(R.drawable.ic_add_add_black);
            mAddPhoto.setBackgroundResource(R.drawable.gray_cheek);
        } else {
            mDeletePhoto.setVisibility(VISIBLE);
            // Photo state crops the image to fill the square and clears the background with
            // resource id 0. The picture itself comes from a later setImg call.
            mAddPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mAddPhoto.setBackgroundResource(0);
        }
    }

    public void setAddPhotoItemClickListener(OnClickListener addPhotoItemClickListener) {
        mAddPhoto.setOnClickListener(addPhotoItemClickListener);
    }

    public void setDeletePhotoItemClickListener(OnClickListener deletePhotoItemClickListener) {
        mDeletePhoto.setOnClickListener(deletePhotoItemClickListener);
    }
}
