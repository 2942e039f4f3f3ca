/*
 * Shows each AppraisedAndSalesBean from the base class's entities list as an ItemMyEvaluateView
 * row and reports the row's taps to a single OnItemClickListener. onMyCreateViewHolder builds a
 * new row view for each holder. onMyBindView runs the base binding, fills the row from the bean at
 * that index, then attaches listeners that carry the same index. Each listener reads the shared
 * onItemClickListener field when the tap happens, so the listener can be set before or after
 * binding, and taps are dropped while it is null. Taps on the row's inner picture list come back
 * through that list's MyEvaluatePictureAdapter with both indexes.
 */
package com.example.zhicui.ui.tab.recycler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean;
import com.example.zhicui.util.MStateUtil;

public class MyEvaluateAdapter extends RecyclerLoadMoreBaseAdapter<AppraisedAndSalesBean> {
    /**
     * Kept only to construct row views; onMyCreateViewHolder is its only reader here.
     */
    private Context context;

    public MyEvaluateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is ignored, so every row uses the same view class; the cast in the
        // ViewHolder constructor depends on that.
        return new ViewHolder(new ItemMyEvaluateView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder viewHolder, int position) {
        // The base class binding runs first, and this row's content and listeners are applied
        // after it.
        super.onMyBindView(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        // position indexes the base class's entities list directly, so it must be within that
        // list's size.
        holder.setData(entities.get(position), position);
        // A recycled row keeps the listeners from its previous item, so they are replaced on every
        // bind; each new listener holds the position of this bind.
        holder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder's itemView itself, cast so the row-specific setters and button getters can be
         * reached.
         */
        ItemMyEvaluateView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemMyEvaluateView) itemView;
        }

        private void setData(AppraisedAndSalesBean bean, int position) {
            // The same valuable_imgs value feeds two views: getImageUrl gives the main picture,
            // and getListByValuable_imgs gives the list shown in the inner picture adapter.
            mView.setIvPicture(MStateUtil.getImageUrl(bean.getValuable_imgs()));
            mView.setPictures( MStateUtil.getListByValuable_imgs(bean.getValuable_imgs()));
            // An ap_status of 3 is the only case that appends the reject text, giving the status
            // label, then ":", then getAp_reject(); every other status shows the label alone.
            if(bean.getAp_status()==3){
                mView.setTvType(MStateUtil.getapStatusStr(bean.getAp_status())+":"+bean.getAp_reject());
            }else{
                mView.setTvType(MStateUtil.getapStatusStr(bean.getAp_status()));
            }
            mView.setTvTitle(bean.getNumber());
            // The description is shown after a fixed label prefix.
            mView.setTvIntro("介绍:" + bean.getValuable_desc());
            // Both status values go to the row in one call, so the row can set its state from the
            // pair rather than from ap_status alone.
            mView.setTypeState(bean.getAp_status(), bean.getManaged_status());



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

            mView.getBtnSale().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.btnSale(position);
                    }
                }
            });
            mView.getBtnEvaluate().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.btnEvaluate(position);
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
            // Reports the outer row index together with the index of the tapped picture, so the
            // receiver can locate both the item and the image.
            mView.getPictureAdapter().setOnItemClickListener(new MyEvaluatePictureAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    if (onItemClickListener != null) {
                        onItemClickListener.photoAdapterClick(position,pos);
                    }
                }
            });
            mView.getBtnResetEvaluate().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.btnResetEvaluate(position);
                    }
                }
            });
            mView.getBtnDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.btnDelete(position);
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
         * 立即出售
         *
         * @param position
         */
        void btnSale(int position);

        /**
         * 估价
         *
         * @param position
         */
        void btnEvaluate(int position);

        /**
         * 服务
         *
         * @param position
         */
        void btnService(int position);
        /**
         * 图片点击
         *
         * @param position
         */
        void photoAdapterClick(int position,int photoPton);

        /**
         * 重新估价
         *
         * @param position
         */
        void btnResetEvaluate(int position);

        /**
         * 删除
         *
         * @param position
         */
        void btnDelete(int position);
    }

    /**
     * Null until setOnItemClickListener is called; every click handler checks it at tap time, not
     * at bind time.
     */
    private MyEvaluateAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyEvaluateAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
