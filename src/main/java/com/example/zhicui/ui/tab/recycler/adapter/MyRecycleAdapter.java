/*
 * Shows each AppraisedAndSalesBean as an ItemMyRecycleView row and forwards three kinds of tap to
 * a single OnItemClickListener: a tap on the whole row, the detail button and the service button,
 * each with the row index. Rows are created without regard to view type. On bind, after the base
 * class binding runs, the whole bean is handed to the row to lay out, and the listeners are
 * attached again. Since each handler looks up the listener field at tap time,
 * setOnItemClickListener may be called at any point, and taps before that do nothing.
 */
package com.example.zhicui.ui.tab.recycler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean;

public class MyRecycleAdapter extends RecyclerLoadMoreBaseAdapter<AppraisedAndSalesBean> {
    private Context context;

    public MyRecycleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is not checked, so all rows share one layout class.
        return new ViewHolder(new ItemMyRecycleView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder viewHolder, int position) {
        // The base binding runs before the row content is replaced.
        super.onMyBindView(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        // The row gets the whole bean and does its own field mapping, unlike MyEvaluateAdapter,
        // which sets each field from the holder.
        holder.setData(entities.get(position), position);
        // Attaching again on each bind replaces the handlers a recycled view kept from its earlier
        // item.
        holder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemMyRecycleView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemMyRecycleView) itemView;
        }

        private void setData(AppraisedAndSalesBean bean, int position) {
            // position is not used here; the row only needs the bean.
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


            // The button taps report only the index and no View, unlike the row tap.
            mView.getBtnDetail().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.btnDetail(position);
                    }
                }
            });
            mView.getBtnService().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.btnService(position);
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
        void btnDetail(int position);

        /**
         * 服务
         *
         * @param position
         */
        void btnService(int position);
    }

    /**
     * Shared by all holders, so one setOnItemClickListener call covers every row, including rows
     * already bound.
     */
    private MyRecycleAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyRecycleAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
