/*
 * Shows the pictures attached to one of the user's own evaluations, one ItemMyEvaluatePictureView
 * per PictureBean. onMyCreateViewHolder builds each row from the stored context. onMyBindView
 * copies the image from entities at that position and then sets a click handler. That handler
 * reports the row position to the adapter's single listener.
 */
package com.example.zhicui.ui.tab.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.example.zhicui.bean.PictureBean;

/**
 * 我的评价里查看图片
 */
public class MyPageEvaluatePictureAdapter extends RecyclerLoadMoreBaseAdapter<PictureBean> {
    private Context context;
    public MyPageEvaluatePictureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is built from the stored context instead of being inflated into parent, and the
        // ViewHolder constructor relies on this type in its cast.
        return new ViewHolder(new ItemMyEvaluatePictureView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        MyPageEvaluatePictureAdapter.ViewHolder vh = (MyPageEvaluatePictureAdapter.ViewHolder) holder;
        vh.setData(entities.get(position),position);
        vh.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemMyEvaluatePictureView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemMyEvaluatePictureView) itemView;
        }

        private void setData(PictureBean dataBean, int position) {
            // Only the image field of the bean reaches the view.
            mView.setIvPicture(dataBean.getImage());
        }

        private void setOnclickListener(int position){
            // Setting the listener on each bind replaces the one left on a recycled view, so
            // clicks report the latest bound position.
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

    /**
     * Stays null until it is set, and while it is null, clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
