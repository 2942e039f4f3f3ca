/*
 * Shows wallet ledger entries from UserBalancesBean in a load-more list, one ItemAccountView per
 * row. The type field, set through setType, picks how a bean becomes name, time and amount text.
 * Type 0 is for balance changes and type 1 is for withdrawals. Row taps go to the optional
 * OnItemClickListener with the bound position.
 */
package com.example.zhicui.ui.tab.my.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.UserBalancesBean;
import com.example.zhicui.util.MStateUtil;
import com.example.zhicui.util.PriceUtil;

/**
 * desc   : 钱包明细适配器
 */
public class AccountAdapter extends RecyclerLoadMoreBaseAdapter<UserBalancesBean> {

    private Context context;

    public AccountAdapter(Context context) {
        this.context = context;
    }

    private OnItemClickListener onItemClickListener;
    /**
     * Only 0 and 1 are handled; any other value makes setData write nothing, so a recycled row
     * keeps its old text. Changing it does not rebind rows already shown.
     */
    private int type = 0;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemAccountView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(entities.get(position), position);
        viewHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemAccountView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemAccountView) itemView;
        }

        private void setData(UserBalancesBean item, int position) {
            switch (type) {
                case 0:
                    // Bill number and remark are joined with no separator, e.g. "B123" and "退款"
                    // give "B123退款".
                    mView.setTvName(item.getBillno() + item.getRemark());
                    mView.setTvTime(MStateUtil.dealWithTime(item.getCreated_at()));
                    // The amount gets the "+" sign and green color only when the bean's own type
                    // is 1; otherwise it is shown as is in the other color.
                    mView.setTvRight(PriceUtil.price(item.getChange_amount()), item.getType() == 1);
                    break;
                case 1:
                    // Withdrawal rows always show the amount as an addition, with "+" and green,
                    // whatever the bean's type.
                    mView.setTvName("提现至:" + item.getApply_type_text());
                    mView.setTvTime(MStateUtil.dealWithTime(item.getCreated_at()));
                    mView.setTvRight(PriceUtil.price(item.getAmount()), true);
                    break;
            }
        }

        private void setOnclickListener(int position) {
            // A new listener is made on each bind so it captures the position of the row now
            // shown.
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
