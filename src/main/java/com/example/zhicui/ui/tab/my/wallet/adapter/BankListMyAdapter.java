/*
 * Lists the user's saved bank cards in a load-more RecyclerView using ItemBankListMyView rows.
 * Each row shows the bank name and the card number after it passes through
 * DigitUtil.idBankCardHide. Tapping a row passes the view and its bound position to the optional
 * OnItemClickListener, which may be set at any time because it is read at tap time.
 */
package com.example.zhicui.ui.tab.my.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.UserBankListBean;
import com.example.util.DigitUtil;

/**
 * desc   : 我的银行卡列表
 */
public class BankListMyAdapter extends RecyclerLoadMoreBaseAdapter<UserBankListBean> {

    private Context context;

    public BankListMyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setOnItemClickListener is called; every tap checks it first.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one view type, built in code from the context.
        return new ViewHolder(new ItemBankListMyView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // position must be a valid index into the base class's entities list.
        viewHolder.setData(entities.get(position), position);
        viewHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemBankListMyView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemBankListMyView) itemView;
        }

        private void setData(UserBankListBean item, int position) {
            mView.setTvName(item.getBank_name());
            // Only the result of idBankCardHide reaches the view; the raw card number is never set
            // on it.
            mView.setTvCode(DigitUtil.idBankCardHide(item.getBank_card_no()));
        }

        private void setOnclickListener(int position) {
            // Set again on each bind so a recycled holder reports the position it now shows.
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
