/*
 * Backs a load-more list of MessageBean rows. Each row is shown by a new ItemMessageView created
 * in code rather than inflated from a layout. Binding copies the bean's fields into the view and
 * makes the whole row clickable. Clicks are forwarded, with the bound position, to the listener
 * registered through setOnItemClickListener.
 */
package com.example.zhicui.ui.tab.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.example.zhicui.bean.MessageBean;

public class MessageAdapter extends RecyclerLoadMoreBaseAdapter<MessageBean> {

    private Context context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built directly as an ItemMessageView, so the cast in the ViewHolder
        // constructor holds for every holder created here.
        return new ViewHolder(new ItemMessageView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder myHolder = (ViewHolder) holder;
        // Data and the click listener are applied again on each bind, so a recycled row shows its
        // new bean and reports its new position.
        myHolder.setData(entities.get(position),position);
        myHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemMessageView mView;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemMessageView) itemView;
        }

        private void setData(final MessageBean bean, int position) {
            mView.setCvImage(bean.getImage());
            mView.setTvName(bean.getName());
            mView.setTvMessage(bean.getMessage());
            mView.setTvTime(bean.getTime());
            // The bean's show flag decides whether the red circle is visible or removed from the
            // layout.
            mView.isShowCircle(bean.getShow());
        }

        private void setOnclickListener(final int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read on each click, so a listener set after binding still receives clicks,
                    // and a null one ignores them.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //声明接口
    private OnItemClickListener onItemClickListener;

    //实现接口方法set
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
