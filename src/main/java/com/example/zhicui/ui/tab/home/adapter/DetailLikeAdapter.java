/*
 * Binds a load-more list of DetailLikeBean items to ItemDetailLikeView rows that show only an
 * image, and passes row taps with their position to one optional listener.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.example.zhicui.bean.DetailLikeBean;

public class DetailLikeAdapter extends RecyclerLoadMoreBaseAdapter<DetailLikeBean> {

    private Context context;

    public DetailLikeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(new ItemDetailLikeView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder viewHolder, int position) {
        // Runs the base class's bind before filling this row's image and click handler from the
        // entity at the same position.
        super.onMyBindView(viewHolder, position);
        ViewHolder objViewHolder = (ViewHolder) viewHolder;
        DetailLikeBean entity = entities.get(position);
        objViewHolder.setData(entity, position);
        // Setting the listener on every bind keeps a recycled view from reporting the position it
        // had before.
        objViewHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemDetailLikeView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemDetailLikeView) itemView;
        }

        private void setData(DetailLikeBean entity, int position) {
            // Only the image is bound, and the position argument is not used here.
            mView.setIvImage(entity.getImage());
        }

        private void setOnclickListener(int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, position);
                }
            });
        }

    }

    /**
     * Holds the single listener. A later setOnItemClickListener call replaces it, and null turns
     * taps off.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
