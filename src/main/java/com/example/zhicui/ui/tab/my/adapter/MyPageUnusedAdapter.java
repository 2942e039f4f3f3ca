/*
 * Lists the user's own posted items as cards of ItemMyPageUnusedView, one per
 * UserThreadLlistsBean. Binding copies the cover, title, favourite count, price and sale state
 * from entities at the row's position onto the card. It then installs a click handler that passes
 * the position to the adapter's single OnItemClickListener.
 */
package com.example.zhicui.ui.tab.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean;

public class MyPageUnusedAdapter extends RecyclerLoadMoreBaseAdapter<UserThreadLlistsBean> {
    private Context context;
    public MyPageUnusedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemMyPageUnusedView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        MyPageUnusedAdapter.ViewHolder vh = (MyPageUnusedAdapter.ViewHolder) holder;
        vh.setData(entities.get(position),position);
        vh.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemMyPageUnusedView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemMyPageUnusedView) itemView;
        }

        private void setData(UserThreadLlistsBean dataBean, int position) {
            mView.setIvPicture(dataBean.getCover());
            mView.setTvTitle(dataBean.getTitle());
            // The count is turned into text by string concatenation; for example, a count of 5
            // becomes "5".
            mView.setTvWant(dataBean.getFavorite_count()+"");
            mView.setTvPrice(dataBean.getPrice());
            // Only a sale_status of 2 passes true to isSale, and any other value passes false.
            mView.isSale(dataBean.getSale_status()==2? true:false);
        }
        private void setOnclickListener(int position){
            // Each bind overwrites the listener of the recycled card, so the captured position is
            // the one from the current bind.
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
     * Null until it is set, and clicks have no effect while it stays null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
