/*
 * Shows a paged list of purchase order beans and turns taps on each row into callbacks that carry
 * the row index. onMyCreateViewHolder wraps a new ItemMyBuyView in each holder. onMyBindView hands
 * that view the bean at the bound index and then rewires every click target on it. Seven targets
 * share the holder's own onClick, which dispatches by view id, and the rest each get an anonymous
 * listener. All callbacks go to the single OnItemClickListener set on the adapter, except the
 * avatar tap, which opens MyPageActivity directly.
 */
package com.example.zhicui.ui.tab.my.buy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean;
import com.example.zhicui.ui.tab.my.MyPageActivity;
import com.example.zhicui_android.R;

public class MyBuyAdapter extends RecyclerLoadMoreBaseAdapter<GoodsIdleOrdersDetailBean> {
    /**
     * Used both to build each row view and to start MyPageActivity from an avatar tap.
     */
    private Context context;

    public MyBuyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets a fresh ItemMyBuyView built from the adapter's context, and viewType
        // is not consulted, so all rows share one view class.
        return new MyBuyAdapter.ViewHolder(new ItemMyBuyView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first, then the bean is read from the base class's entities list at
        // the same index.
        super.onMyBindView(holder, position);
        MyBuyAdapter.ViewHolder viewHolder = (MyBuyAdapter.ViewHolder) holder;
        viewHolder.setData(entities.get(position),position);
        // Listeners are reattached on every bind, replacing those left from whatever row this
        // holder showed before, so callbacks report the index it shows now.
        viewHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemMyBuyView mView;
        /**
         * Read by the shared onClick, which has no position parameter of its own; it is written in
         * setOnclickListener.
         */
        private int position;

        public ViewHolder(View view) {
            super(view);
            mView = (ItemMyBuyView) view;
        }

        private void setData(GoodsIdleOrdersDetailBean bean,int position) {
            mView.setBean(bean);
        }

        private void setOnclickListener(int position) {
            // The anonymous listeners below capture the parameter instead of this field, but after
            // each bind both hold the same index.
            this.position = position;
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is checked at click time rather than bind time, so a listener
                    // set after rows were bound still receives their taps.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
            // These seven views share this holder's onClick, which tells them apart by view id.
            mView.getBtnRemindDelivery().setOnClickListener(this);
            mView.getBtnEditAddress().setOnClickListener(this);
            mView.getBtnSeller().setOnClickListener(this);
            mView.getBtnDetail().setOnClickListener(this);
            mView.getBtnEvaluate().setOnClickListener(this);
            mView.getBtnDelete().setOnClickListener(this);
            mView.getCvAvatar().setOnClickListener(this);
            // Each remaining button gets its own listener that forwards to the matching getBtn
            // method with the captured index.
            mView.getBtnSure().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getBtnSure(position);
                    }
                }
            });
            mView.getBtnSurePay().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getBtnSurePay(position);
                    }
                }
            });
            mView.getBtnCanelOrder().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getBtnCanelOrder(position);
                    }
                }
            });
            mView.getBtnRefund().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getBtnRefund(position);
                    }
                }
            });
            mView.getBtnCancelRefund().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getBtnCancelRefund(position);
                    }
                }
            });
            mView.getBtnCancelApply().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getBtnCancelApply(position);
                    }
                }
            });
            mView.getBtnApplyPlatform().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getBtnApplyPlatform(position);
                    }
                }
            });
            mView.getBtnLookLogistics().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getBtnLookLogistics(position);
                    }
                }
            });
            mView.getBtnLookEvaluate().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getBtnLookEvaluate(position);
                    }
                }
            });
            mView.getBtnSalesReturn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getBtnSalesReturn(position);
                    }
                }
            });

        }

        @Override
        public void onClick(View view) {
            // Any id not listed falls to default and the tap is ignored.
            switch (view.getId()) {
                case R.id.btnRemindDelivery:
                    if (onItemClickListener != null) {
                        onItemClickListener.btnRemindDelivery(position);
                    }
                    break;
                case R.id.btnEditAddress:
                    if (onItemClickListener != null) {
                        onItemClickListener.btnEditAddress(position);
                    }
                    break;
                case R.id.btnSeller:
                    if (onItemClickListener != null) {
                        onItemClickListener.btnSeller(position);
                    }
                    break;
                case R.id.btnDetail:
                    if (onItemClickListener != null) {
                        onItemClickListener.btnDetail(position);
                    }
                    break;
                case R.id.btnEvaluate:
                    if (onItemClickListener != null) {
                        onItemClickListener.btnEvaluate(position);
                    }
                    break;
                case R.id.btnDelete:
                    if (onItemClickListener != null) {
                        onItemClickListener.btnDelete(position);
                    }
                    break;
                case R.id.cvAvatar:
                    // The avatar tap needs no listener: it reads the owner id from the bean at
                    // this row through getEntities and passes it to MyPageActivity together with
                    // fixed literal arguments.
                    MyPageActivity.Companion.start(context,getEntities().get(position).getOwner().getId(),1,false,"");
                    break;
                default:
                    break;

            }
        }
    }


    /**
     * One listener is shared by all holders; until setOnItemClickListener is called it is null,
     * and every tap except the avatar does nothing.
     */
    private MyBuyAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyBuyAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Methods named btn serve the id-dispatched buttons, and methods named getBtn serve the
     * buttons with their own listeners. Every method receives the index from the row's last bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void btnRemindDelivery(int position);

        void btnEditAddress(int position);

        void btnSeller(int position);

        void btnDetail(int position);

        void btnEvaluate(int position);

        void btnDelete(int position);

        void getBtnSure(int position);

        void getBtnSurePay(int position);

        void getBtnCanelOrder(int position);

        void getBtnRefund(int position);

        void getBtnCancelRefund(int position);

        void getBtnCancelApply(int position);

        void getBtnApplyPlatform(int position);

        void getBtnLookLogistics(int position);

        void getBtnLookEvaluate(int position);

        void getBtnSalesReturn(int position);
    }
}
