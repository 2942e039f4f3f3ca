/*
 * Shows an order's details as rows of two texts, taken from the left and right values of each
 * OrderDetialBean. Each row is an ItemOrderDetailView built from the stored context. Binding
 * copies getLeft and getRight onto that view and then installs a click handler that hands the row
 * position to the adapter's single listener.
 */
package com.example.zhicui.ui.tab.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.example.zhicui.bean.OrderDetialBean;

/**
 * 订单详情Adapter
 */
public class OrderDetailAdapter extends RecyclerLoadMoreBaseAdapter<OrderDetialBean> {
    private Context context;
    public OrderDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is created without parent, so its layout parameters come from the view itself
        // or from the RecyclerView's defaults.
        return new ViewHolder(new ItemOrderDetailView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder vh = (ViewHolder) holder;
        vh.setData(entities.get(position),position);
        vh.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemOrderDetailView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemOrderDetailView) itemView;
        }

        private void setData(OrderDetialBean mData,int pos) {
            mView.setTextLeft(mData.getLeft());
            mView.setTextRight(mData.getRight());

        }

        private void setOnclickListener(int position){
            // Replaces any listener left from a previous bind of this recycled row, which keeps
            // the reported position current.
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
     * Null until it is set, and taps are ignored while it stays null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
