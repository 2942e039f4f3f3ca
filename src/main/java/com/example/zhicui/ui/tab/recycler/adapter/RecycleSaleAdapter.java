/*
 * Shows each AppraisedAndSalesBean2 as an ItemRecycleSaleView row and passes user actions on it to
 * a single OnItemClickListener. Besides the row tap and the detail and confirm buttons, it reports
 * a long press and changes to the row's agree checkbox, each with the row index. Binding runs the
 * base class step, hands the bean to the row, then replaces every handler with one that holds the
 * new index. Each handler reads the listener field when it fires, so callbacks start as soon as
 * setOnItemClickListener is called, and nothing is reported while the field is null.
 */
package com.example.zhicui.ui.tab.recycler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean2;

public class RecycleSaleAdapter extends RecyclerLoadMoreBaseAdapter<AppraisedAndSalesBean2> {
    private Context context;

    public RecycleSaleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is unused, so every row is an ItemRecycleSaleView, as the holder's cast
        // expects.
        return new ViewHolder(new ItemRecycleSaleView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder viewHolder, int position) {
        super.onMyBindView(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        // The bean comes from the base class's entities at this index.
        holder.setData(entities.get(position), position);
        // Installed after setData, so the handlers from this row's previous binding are still
        // attached while setBean runs.
        holder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemRecycleSaleView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemRecycleSaleView) itemView;
        }

        private void setData(AppraisedAndSalesBean2 bean, int position) {
            // The row maps all the bean's fields itself; position is not needed.
            mView.setBean(bean);
        }

        private void setOnclickListener(int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });


            // The detail and confirm buttons report only the index, leaving the caller to fetch
            // the bean.
            mView.getBtnDetail().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.BtnDetail(position);
                    }
                }
            });
            mView.getBtnSure().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.BtnSure(position);
                    }
                }
            });
            // Returning true consumes the long press, so the item tap does not also fire after the
            // callback has run.
            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onLongClick(position);
                    }
                    // Returned even when no listener is set, so a long press is consumed either
                    // way.
                    return true;
                }
            });
            // onCheckedChanged fires for both user taps and programmatic setChecked calls, and
            // reports the new state together with the row index.
            mView.getCbAgree().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (onItemClickListener != null) {
                        onItemClickListener.cbAgree(position,isChecked);
                    }
                }
            });
        }
    }

    /**
     * item点击
     */
    public interface OnItemClickListener {
        /**
         * item点击
         *
         * @param v        view
         * @param position 位置
         */
        void onItemClick(View v, int position);

        /**
         * 详情
         */
        void BtnDetail(int position);

        /**
         * 确认
         *
         * @param position
         */
        void BtnSure(int position);

        /**
         * 长按事件
         */
        void onLongClick(int position);

        /**
         * 勾选状态变化
         */
        void cbAgree(int position,boolean isChecked);
    }

    /**
     * One listener for all rows; the handlers read it only when an event fires.
     */
    private RecycleSaleAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(RecycleSaleAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
