/*
 * Binds supply chain order beans into a load-more RecyclerView, one ItemSupplyChainOrderView per
 * row. On each bind the ViewHolder hands the bean to the row view and rewires click handling for
 * the row and its six buttons. The row and five of the buttons report the bound position to the
 * single OnItemClickListener. The btnKeFu button instead calls HelpActivity's companion helper
 * directly. The listener is read at click time, so it can be registered before or after rows are
 * bound.
 */
package com.example.zhicui.ui.tab.my.supplychain.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.SupplyChainOrderBean;
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity;
import com.example.zhicui_android.R;

/**
 * desc   : 供应链订单适配器
 */
public class SupplyChainOrderAdapter extends RecyclerLoadMoreBaseAdapter<SupplyChainOrderBean> {

    /**
     * Used to build row views and passed to the help-screen helper when the btnKeFu button is
     * tapped.
     */
    private Context context;

    public SupplyChainOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setOnItemClickListener is called; every click path checks it, so taps before
     * registration are dropped silently.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Every callback gets the adapter position captured at bind time, which the host uses to find
     * the bean in its own list.
     */
    public interface OnItemClickListener {
        void btnSaleAfter(int position);

        void btnSaleAfterDetail(int position);

        void btnCancelSaleAfter(int position);

        void btnConfirmReceipt(int position);

        void btnDelOrder(int position);

        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is built in code from the context; parent and viewType are ignored, so all
        // rows share one view type.
        return new ViewHolder(new ItemSupplyChainOrderView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // Lets the load-more base class run its bind step before the row is filled.
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // entities is the base class's list; position indexes it directly, so it must be within
        // that list's bounds.
        viewHolder.setData(entities.get(position), position);
        // Click wiring is redone on every bind because holders are recycled and must report the
        // position of the row now shown.
        viewHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemSupplyChainOrderView mView;
        /**
         * Read by onClick for the five callback buttons, so it must be refreshed on every bind
         * before any tap.
         */
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemSupplyChainOrderView) itemView;
        }

        private void setData(SupplyChainOrderBean item, int position) {
            mView.setBean(item);
        }

        private void setOnclickListener(int position) {
            this.position = position;
            // This row listener uses the captured parameter rather than the field, but both hold
            // the same bound position.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // All six buttons share this holder as their listener; onClick tells them apart by
            // view id.
            mView.getBtnKeFu().setOnClickListener(this);
            mView.getBtnCancelSaleAfter().setOnClickListener(this);
            mView.getBtnConfirmReceipt().setOnClickListener(this);
            mView.getBtnDelOrder().setOnClickListener(this);
            mView.getBtnSaleAfterDetail().setOnClickListener(this);
            mView.getBtnSaleAfter().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A view id not listed here falls through the switch and does nothing.
            switch (v.getId()) {
                case R.id.btnKeFu:
                    // Needs no position and bypasses OnItemClickListener, calling the Kotlin
                    // companion helper with the adapter's context.
                    HelpActivity.Companion.openQIyukefu(context);
                    break;
                case R.id.btnSaleAfter:
                    if (onItemClickListener != null) {
                        onItemClickListener.btnSaleAfter(position);
                    }
                    break;
                case R.id.btnSaleAfterDetail:
                    if (onItemClickListener != null) {
                        onItemClickListener.btnSaleAfterDetail(position);
                    }
                    break;
                case R.id.btnCancelSaleAfter:
                    if (onItemClickListener != null) {
                        onItemClickListener.btnCancelSaleAfter(position);
                    }
                    break;
                case R.id.btnConfirmReceipt:
                    if (onItemClickListener != null) {
                        onItemClickListener.btnConfirmReceipt(position);
                    }
                    break;
                case R.id.btnDelOrder:
                    if (onItemClickListener != null) {
                        onItemClickListener.btnDelOrder(position);
                    }
                    break;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
