/*
 * Shows a list of supplementary descriptions and vouchers, one row per
 * PlatformInvolvedInfosListBean, each row an ItemMoreVoucherView. onMyCreateViewHolder builds a
 * bare row view from the stored context. onMyBindView fills that view from entities at the same
 * position and then attaches the click handler. Row clicks are forwarded, with the row position,
 * to the single OnItemClickListener set on the adapter.
 */
package com.example.zhicui.ui.tab.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.PlatformInvolvedInfosListBean;

public class MoreVoucherAdapter extends RecyclerLoadMoreBaseAdapter<PlatformInvolvedInfosListBean> {
    private Context context;
    public MoreVoucherAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built directly from the stored context rather than inflated into parent, so
        // the cast in the ViewHolder constructor sees an ItemMoreVoucherView.
        return new ViewHolder(new ItemMoreVoucherView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        MoreVoucherAdapter.ViewHolder vh = (MoreVoucherAdapter.ViewHolder) holder;
        vh.setData(entities.get(position),position);
        vh.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemMoreVoucherView mView;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemMoreVoucherView) itemView;
        }

        private void setData(PlatformInvolvedInfosListBean dataBean, int position) {
            // getUser() must be non-null here, because both the avatar and the nickname are read
            // from it.
            mView.setCvAvatar(dataBean.getUser().getAvatar_url());
            mView.setTvUserName(dataBean.getUser().getNickname());
            mView.setTvTime(dataBean.getCreated_at());
            //0 买家补充凭证，其余为卖家补充凭证
            if(dataBean.getType()==0){
                // The prefix text ends in a newline, so the reason appears on its own line below
                // it.
                mView.setTvContent("买家提供更多描述和凭证，补充说明：\n"+dataBean.getInvolved_reason());
            }else{
                mView.setTvContent("卖家提供更多描述和凭证，补充说明：\n"+dataBean.getInvolved_reason());
            }
            // The voucher list is handed to the view exactly as received.
            mView.setComments(dataBean.getInvolved_vouchers());
        }

        private void setOnclickListener(int position){
            // Bound rows are recycled, so each bind replaces the previous listener and the
            // captured position is the one from the latest bind.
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

    /**
     * Null until setOnItemClickListener is called, and clicks made before then are ignored.
     */
    private MoreVoucherAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MoreVoucherAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
