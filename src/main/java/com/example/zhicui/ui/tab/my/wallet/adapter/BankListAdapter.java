/*
 * Lists banks by name in a load-more RecyclerView, one ItemBankListView per UserBankListBean.
 * Binding sets only the bank name, so the icon, arrow and divider keep their layout defaults.
 * Tapping a row passes the tapped view and its bound position to the optional OnItemClickListener.
 */
package com.example.zhicui.ui.tab.my.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.UserBankListBean;

/**
 * desc   : 选择银行适配器
 */
public class BankListAdapter extends RecyclerLoadMoreBaseAdapter<UserBankListBean> {

    private Context context;

    public BankListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setOnItemClickListener is called; taps before then are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code from the context; parent and viewType are not used, so every row has the
        // same view type.
        return new ViewHolder(new ItemBankListView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // position indexes the base class's entities list directly and must be within its bounds.
        viewHolder.setData(entities.get(position), position);
        viewHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemBankListView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemBankListView) itemView;
        }

        private void setData(UserBankListBean item, int position) {
            mView.setTvName(item.getBank_name());
        }

        private void setOnclickListener(int position) {
            // Reattached on every bind because the holder is recycled and the captured position
            // has to match the current row.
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
