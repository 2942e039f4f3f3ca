/*
 * Binds a list of sale orders, held as GoodsIdleOrdersDetailBean in the base class's entities
 * list, to rows that are each a freshly built ItemMySaleView. On every bind the holder passes the
 * bean to setBean and then re-attaches click handlers tied to the current position. Row and button
 * clicks are forwarded to a single OnItemClickListener, registered with setOnItemClickListener,
 * and are dropped while none is set. An avatar click is handled here directly and opens
 * MyPageActivity for the order's user.
 */
package com.example.zhicui.ui.tab.my.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean;
import com.example.zhicui.ui.tab.my.MyPageActivity;
import com.example.zhicui_android.R;

public class MySaleAdapter extends RecyclerLoadMoreBaseAdapter<GoodsIdleOrdersDetailBean> {
    private OnItemClickListener onItemClickListener;
    private Context context;

    /**
     * The stored context is used both to build the item views and to start MyPageActivity from an
     * avatar click.
     */
    public MySaleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // position indexes entities directly. The bean is bound first, and then listeners are
        // re-attached for the same index.
        viewHolder.setData(entities.get(position), position);
        viewHolder.setOnclickListener(position);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. Every holder gets a new ItemMySaleView built from the adapter's
        // context rather than the parent's, and no layout params are set here.
        ViewHolder viewHolder = new ViewHolder(new ItemMySaleView(context));
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemMySaleView mView;
        /**
         * Read only by the avatar handler in onClick, and refreshed on every bind.
         */
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemMySaleView) itemView;
        }

        /**
         * setBean resets all buttons before applying this order's state, so a recycled row shows
         * nothing left over from its previous order.
         */
        private void setData(GoodsIdleOrdersDetailBean bean, int position) {
            mView.setBean(bean);
        }

        /**
         * New listeners are created on every bind. The anonymous listeners capture the position
         * parameter, while the avatar handler reads the position field. onItemClickListener is
         * checked at click time, so a listener registered after binding still receives clicks, and
         * a click while it is null does nothing.
         */
        private void setOnclickListener(int position) {
            this.position = position;
            mView.getCvAvatar().setOnClickListener(this);
            // A whole-row click passes the clicked view along with the position, unlike the button
            // callbacks, which receive only the position.
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v,position);
                    }
                }
            });
            mView.getBtnBuyer().setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.getBtnBuyer(position);
                    }
                }
            });
            mView.getBtnDelivery().setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.getBtnDelivery(position);
                    }
                }
            });
            mView.getBtnDetailRefund().setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.getBtnDetailRefund(position);
                    }
                }
            });
            mView.getBtnEditPrice().setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.getBtnEditPrice(position);
                    }
                }
            });
            mView.getBtnDelete().setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.getBtnDelete(position);
                    }
                }
            });
            mView.getBtnLookLogistics().setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.getBtnLookLogistics(position);
                    }
                }
            });
            mView.getBtnLookOrder().setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.getBtnLookOrder(position);
                    }
                }
            });
            mView.getBtnService().setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.getBtnService(position);
                    }
                }
            });
            mView.getBtnLookEvaluate().setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.getBtnLookEvaluate(position);
                    }
                }
            });
            mView.getBtnAddMoreVoucher().setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.getBtnAddMoreVoucher(position);
                    }
                }
            });
            mView.getBtnSure().setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.getBtnSure(position);
                    }
                }
            });
            mView.getBtnCancelOrder().setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.getBtnCancelOrder(position);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cvAvatar:
                    MyPageActivity.Companion.start(context, entities.get(position).getUser().getId(), 1, false, "");
                    break;
            }
        }
    }

    /**
     * Every callback receives the adapter position bound to the row at the time of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View v,int position);
        // 查看评价
        void getBtnLookEvaluate(int position);
        // 售后详情
        void getBtnDetailRefund(int position);
        // 联系客服
        void getBtnService(int position);
        // 修改价格
        void getBtnEditPrice(int position);
        // 物流发货
        void getBtnDelivery(int position);
        // 联系买家
        void getBtnBuyer(int position);
        // 下架
        void getBtnDelete(int position);
        // 追加凭证
        void getBtnAddMoreVoucher(int position);
        // 确认收货
        void getBtnSure(int position);
        // 查看物流
        void getBtnLookLogistics(int position);
        // 查看订单
        void getBtnLookOrder(int position);
        // 取消订单
        void getBtnCancelOrder(int position);
    }

    /**
     * Replacing the listener also affects rows already bound, because their handlers read this
     * field only when a click happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
