/*
 * Lists refund reason beans as rows that each show a name and a checked state, and keeps at most
 * one of them checked. Binding copies each bean's name and check flag into an ItemRefundReasonView
 * and routes the row tap to the adapter's listener with the row index. A tap alone does not change
 * any flag; only selectPostition rewrites the flags and redraws.
 */
package com.example.zhicui.ui.tab.my.buy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.RefundReasonBean;

public class RefundReasonAdapter extends RecyclerLoadMoreBaseAdapter<RefundReasonBean> {
    private Context context;

    public RefundReasonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets a fresh ItemRefundReasonView built from the adapter's context.
        return new RefundReasonAdapter.ViewHolder(new ItemRefundReasonView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        RefundReasonAdapter.ViewHolder viewHolder = (RefundReasonAdapter.ViewHolder) holder;
        viewHolder.setData(entities.get(position),position);
        viewHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemRefundReasonView mView;

        public ViewHolder(View view) {
            super(view);
            mView = (ItemRefundReasonView) view;
        }

        private void setData(RefundReasonBean bean, int position) {
            mView.setTvName(bean.getName());
            // The checked look comes only from the bean's flag, so rows show a new selection once
            // they are rebound after selectPostition.
            mView.isCheck(bean.isCheck());
        }

        private void setOnclickListener(int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is checked at click time, so taps before setOnItemClickListener
                    // is called are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }


    }


    private RefundReasonAdapter.OnItemClickListener onItemClickListener;

    /**
     * Sets the flag true only at the given index and false everywhere else. For example, three
     * rows with position 1 become false, true, false. An index outside 0 to size minus 1 matches
     * no row, so every row ends up unchecked.
     */
    public void selectPostition(int position) {
        for (int i = 0; i < entities.size(); i++) {
            if (i==position) {
                entities.get(i).setCheck(true);
            }else{
                entities.get(i).setCheck(false);
            }

        }
        // Redraws the list so bound rows pick up the rewritten flags.
        notifyDataChanged();
    }

    public void setOnItemClickListener(RefundReasonAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }
}
