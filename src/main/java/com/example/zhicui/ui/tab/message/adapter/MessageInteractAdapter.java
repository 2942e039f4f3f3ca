/*
 * Binds UserInteractMessageBean rows into ItemMessageInteractView instances, each created in code.
 * One adapter-wide type is passed into every row and picks which extra parts of the row become
 * visible. setType changes that value only for rows bound afterwards. Clicks on a whole row go to
 * the registered listener with the bound position.
 */
package com.example.zhicui.ui.tab.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.UserInteractMessageBean;

public class MessageInteractAdapter extends RecyclerLoadMoreBaseAdapter<UserInteractMessageBean> {

    private Context context;
    /**
     * Defaults to 0, which shows the picture in each row; 1 adds the reply area and 2 shows the
     * attention button instead.
     */
    private int type = 0;

    public MessageInteractAdapter(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemMessageInteractView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder myHolder = (ViewHolder) holder;
        myHolder.setData(entities.get(position),position);
        myHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemMessageInteractView mView;
        public ViewHolder(View itemView) {
            super(itemView);
            // Holds because onMyCreateViewHolder always passes an ItemMessageInteractView.
            mView = (ItemMessageInteractView) itemView;
        }

        private void setData(final UserInteractMessageBean bean, int position) {
            // type is read from the outer adapter at bind time, so all rows bound after a setType
            // call share that value.
            mView.setViewData(type,bean);
        }

        private void setOnclickListener(final int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read on each click, so a listener registered after binding still receives
                    // clicks.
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
