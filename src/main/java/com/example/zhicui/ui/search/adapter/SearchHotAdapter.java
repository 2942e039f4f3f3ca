/*
 * Binds CommonTopicsBean items to hot-topic rows in a load-more RecyclerView adapter and shows
 * only each topic's name. Row taps go to one listener that the caller sets. The base class
 * supplies the entities list and the onMy* hooks, and every row is an ItemSearchHotView built in
 * code with the adapter's context.
 */
package com.example.zhicui.ui.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.CommonTopicsBean;

/**
 * @Description: 热门话题adapter
 */
public class SearchHotAdapter extends RecyclerLoadMoreBaseAdapter<CommonTopicsBean> {
    private Context context;

    public SearchHotAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is not used, so the row is created from the context passed to the
        // constructor.
        return new ViewHolder(new ItemSearchHotView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first, then the row is filled from entities at the same position.
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(entities.get(position), position);
        viewHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemSearchHotView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemSearchHotView) itemView;
        }

        private void setData(CommonTopicsBean bean, int position) {
            mView.setTvTitle(bean.getName());
        }

        /**
         * Each bind replaces the click listener, so the captured position always matches the
         * latest bind. The listener field is read at click time, so a listener set after binding
         * still receives taps.
         */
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
     * Null until setOnItemClickListener is called; until then taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
