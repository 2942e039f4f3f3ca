/*
 * Shows each PictureBean of a post as an ItemHomeUnusedPictureView thumbnail, with a play marker
 * on video entries. Taps are reported by position through OnItemClickListener.
 * HomeUnusedDataAdapter sets that listener so the index becomes the photo argument of its
 * photoAdapterClick.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.example.zhicui.bean.PictureBean;

public class HomeUnusedPictureAdapter extends RecyclerLoadMoreBaseAdapter<PictureBean> {
    private Context context;

    private OnItemClickListener onItemClickListener;

    public HomeUnusedPictureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // One thumbnail view is built in code per holder; parent and viewType are ignored, so
        // there is a single cell kind.
        return new ViewHolder(new ItemHomeUnusedPictureView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder mHolder = (ViewHolder) holder;
        // The entity comes from the base adapter's entities list at this position; the position is
        // then captured by the click listener.
        mHolder.setData(entities.get(position), position);
        mHolder.setOnclickListener(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemHomeUnusedPictureView mView;

        public ViewHolder(View view) {
            super(view);
            mView = (ItemHomeUnusedPictureView) view;
        }

        private void setData(PictureBean bean, int position) {
            // For video entries the image string is whatever the caller stored.
            // HomeUnusedDataAdapter stores the video string there too, and the play marker follows
            // isVideo().
            mView.setIvPicture(bean.getImage());
            mView.setShowBofang(bean.isVideo());
        }

        private void setOnclickListener(final int position) {
            // The listener is reset on each bind so a recycled cell reports its current position.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

}
