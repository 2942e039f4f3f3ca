/*
 * Lists the user's bank cards for picking one, reusing ItemBankListView rows with the arrow
 * hidden. Each row's label is the bank name followed by the card's last four digits in
 * parentheses. On a tap, the listener gets the bound position and that displayed label read back
 * from the row view.
 */
package com.example.zhicui.ui.tab.my.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.UserBankListBean;

/**
 * desc   : 选择银行卡适配器
 */
public class BankListSelectAdapter extends RecyclerLoadMoreBaseAdapter<UserBankListBean> {

    private Context context;

    public BankListSelectAdapter(Context context) {
        this.context = context;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * bankName is the full label as shown, bank name plus "(last four)", not the raw bank name
         * from the bean.
         */
        void onItemClick(View view, int position, String bankName);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemBankListView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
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
            //设置银行卡号后四位
            String bank_card_no = item.getBank_card_no();
            // Falls back to the whole card number when it has fewer than four characters or is
            // empty.
            String bank_card_no_str = bank_card_no;
            // TextUtils.isEmpty also returns true for null, so a null number is left as null and
            // shows up as "null" inside the parentheses.
            if (!TextUtils.isEmpty(bank_card_no) && bank_card_no.length() >= 4) {
                // Keeps the last four characters, e.g. "6222001234567890" has length 16 and
                // substring(12, 16) gives "7890".
                bank_card_no_str = bank_card_no.substring(bank_card_no.length() - 4, bank_card_no.length());
            }
            //设置银行名称
            mView.setTvName(item.getBank_name() + "(" + bank_card_no_str + ")");
            // Hidden on every bind, since this list only picks a card and recycled rows must not
            // show the arrow.
            mView.isShowArrows(false);
        }

        private void setOnclickListener(int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The label is read from the TextView at tap time, so it matches whatever
                        // the last bind wrote.
                        onItemClickListener.onItemClick(v, position, mView.getTvNameStr());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
