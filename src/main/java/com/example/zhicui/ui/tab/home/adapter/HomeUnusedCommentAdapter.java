/*
 * Binds a load-more list of HomeUnusedCommentBean entries to ItemHomeUnusedCommentView rows
 * showing the commenter's name and comment text. Row taps go with their position to one optional
 * listener.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.example.zhicui.bean.HomeUnusedCommentBean;

public class HomeUnusedCommentAdapter extends RecyclerLoadMoreBaseAdapter<HomeUnusedCommentBean> {

    private Context context;

    public HomeUnusedCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(new ItemHomeUnusedCommentView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder viewHolder, int position) {
        // The base class's bind runs before the row's text and click handler are set from the
        // entity at this position.
        super.onMyBindView(viewHolder, position);
        ViewHolder objViewHolder = (ViewHolder) viewHolder;
        HomeUnusedCommentBean entity = entities.get(position);
        objViewHolder.setData(entity, position);
        // The click listener is replaced on each bind, so a recycled row reports its new position.
        objViewHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemHomeUnusedCommentView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemHomeUnusedCommentView) itemView;
        }

        /**
         * Only the name and comment are shown, and the position is not used.
         */
        private void setData(HomeUnusedCommentBean entity, int position) {
            mView.setTvName(entity.getName());
            mView.setTvComment(entity.getComment());
        }

        private void setOnclickListener(int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped while no listener is set.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, position);
                }
            });
        }

    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * A later call replaces the listener, and passing null turns tap reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
