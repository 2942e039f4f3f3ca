/*
 * Binds MessagePayBean rows into ItemMessagePayView instances created in code. Each bind passes
 * the bean and the adapter-wide type to the view's setViewData. It then makes the whole row
 * clickable, reporting its bound position to the listener set through setOnItemClickListener.
 */
package com.example.zhicui.ui.tab.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.example.zhicui.bean.MessagePayBean;

public class MessagePayAdapter extends RecyclerLoadMoreBaseAdapter<MessagePayBean> {

    private Context context;
    /**
     * Shared by every row and read at bind time, so a setType call reaches only rows bound after
     * it.
     */
    private int type = 0;

    public MessagePayAdapter(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code rather than inflated, so the cast in the ViewHolder constructor holds for
        // each holder made here.
        return new ViewHolder(new ItemMessagePayView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder myHolder = (ViewHolder) holder;
        // Applied again on every bind, so a recycled row picks up its new bean and its new
        // position.
        myHolder.setData(entities.get(position),position);
        myHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemMessagePayView mView;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemMessagePayView) itemView;
        }

        private void setData(final MessagePayBean bean, int position) {
            mView.setViewData(type,bean);
        }

        private void setOnclickListener(final int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked at click time, so clicks before a listener is set are ignored rather
                    // than failing.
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
