/*
 * Shows express entries in a load-more recycler list, with one ItemExpressView per entry showing
 * its express name. A bind takes the entity at the given position from the base class's entities
 * list and sets the name. It then installs a row click handler that passes the view and the
 * position to an optional OnItemClickListener. Taps do nothing until a listener is set, because
 * the field is checked for null at click time.
 */
package com.example.zhicui.ui.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean;

public class ExpressAdapter extends RecyclerLoadMoreBaseAdapter<OrderExpressesListBean> {
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ExpressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder wraps a new ItemExpressView, and the cast in the ViewHolder constructor
        // depends on that.
        return new ViewHolder(new ItemExpressView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder myHolder = (ViewHolder) holder;
        myHolder.setData(entities.get(position), position);
        myHolder.setOnclickListener(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemExpressView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemExpressView) itemView;
        }

        private void setData(OrderExpressesListBean data, int position) {
            mView.setTvName(data.getExpress_name());
        }

        /**
         * Set on every bind, so a recycled row reports its current position rather than that of
         * the item it showed before.
         */
        private void setOnclickListener(int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }
}
