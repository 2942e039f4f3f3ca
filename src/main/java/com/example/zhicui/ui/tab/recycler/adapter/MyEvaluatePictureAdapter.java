/*
 * Shows a list of PictureBean entries, one ItemMyEvaluatePictureView per entry, and reports a tap
 * on any picture with its index to a single OnItemClickListener. MyEvaluateAdapter reaches this
 * adapter through its row view and installs a listener here, so it can turn a picture tap into a
 * call that names both the row and the picture.
 */
package com.example.zhicui.ui.tab.recycler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.example.zhicui.bean.PictureBean;
import com.example.zhicui.ui.tab.my.adapter.ItemMyEvaluatePictureView;

public class MyEvaluatePictureAdapter extends RecyclerLoadMoreBaseAdapter<PictureBean> {
    private Context context;

    public MyEvaluatePictureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is ignored; every entry gets the same picture view type.
        return new ViewHolder(new ItemMyEvaluatePictureView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder viewHolder, int position) {
        super.onMyBindView(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        // Only the image of each bean is shown; the index passed along is not used by setData.
        holder.setData(entities.get(position), position);
        // The click listener is replaced on each bind, so a recycled view reports its current
        // index and not an earlier one.
        holder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemMyEvaluatePictureView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemMyEvaluatePictureView) itemView;
        }

        private void setData(PictureBean bean, int position) {
            mView.setIvPicture(bean.getImage());
        }

        private void setOnclickListener(int position) {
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
     * item点击
     */
    public interface OnItemClickListener {
        /**
         * item点击
         *
         * @param v        view
         * @param position 位置
         */
        void onItemClick(View v, int position);

    }

    /**
     * Read when a tap happens; while it is null, picture taps are ignored.
     */
    private MyEvaluatePictureAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyEvaluatePictureAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
