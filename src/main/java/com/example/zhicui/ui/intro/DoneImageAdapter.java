/*
 * Supplies pages to a youth banner, one full-size ImageView per string in the data list.
 * onCreateHolder builds the ImageView in code, and onBindView loads the string into it through
 * GlideUtil. When a click listener is given, every page shares that one listener.
 */
package com.example.zhicui.ui.intro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.MyApplication;
import com.example.util.glide.GlideUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class DoneImageAdapter extends BannerAdapter<String, DoneImageAdapter.BannerViewHolder> {

    /**
     * May be null; then pages get no click listener at all.
     */
    private View.OnClickListener onClickListener;

    public DoneImageAdapter(List<String> datas,View.OnClickListener onClickListener) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(datas);
        this.onClickListener = onClickListener;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built in code rather than inflated, so the layout params below are the only sizing the
        // page gets.
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        BannerViewHolder bannerViewHolder = new BannerViewHolder(imageView);
        return bannerViewHolder;
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        //图片加载自己实现
        GlideUtil.with(MyApplication.getInstance()).displayImage(data, holder.imageView);
        // The same listener instance is set on every bound page, so it cannot tell pages apart
        // except through the clicked view.
        if (onClickListener!=null) {
            holder.itemView.setOnClickListener( onClickListener);
        }
    }

    /**
     * The ImageView is both itemView and the load target, so the holder keeps a typed reference to
     * it.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
