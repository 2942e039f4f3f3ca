/*
 * Binds a load-more list of UserIdle goods to ItemDetailGoodsView rows. Each row shows a cover
 * image and a price prefixed with ¥, and row taps go to one optional listener with the row's
 * position.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.UserIdle;

public class DetailGoodsAdapter extends RecyclerLoadMoreBaseAdapter<UserIdle> {

    private Context context;

    public DetailGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(new ItemDetailGoodsView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder viewHolder, int position) {
        // The base class's bind runs first. The row's own data and click handler are then set from
        // the entity at the same position.
        super.onMyBindView(viewHolder, position);
        ViewHolder objViewHolder = (ViewHolder) viewHolder;
        UserIdle entity = entities.get(position);
        objViewHolder.setData(entity, position);
        // A new click listener replaces the old one on each bind, so a recycled view reports its
        // current position.
        objViewHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemDetailGoodsView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemDetailGoodsView) itemView;
        }

        private void setData(UserIdle entity, int position) {
            mView.setIvImage(entity.getCover());
            // The price is concatenated as-is, so a price of 30 shows as ¥30.
            mView.setTvPrice("¥" + entity.getPrice());
        }

        private void setOnclickListener(int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setOnItemClickListener has been called with a
                    // non-null listener.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, position);
                }
            });
        }

    }

    /**
     * Holds the single listener. A later setOnItemClickListener call replaces it, and null turns
     * tap reporting off.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
