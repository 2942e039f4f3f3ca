/*
 * Drives a row of home tabs from a list of TabBean, each carrying a name, two icon ids, a red-dot
 * count and a selected flag. Only one tab is selected at a time. A tap, or a call to
 * setSelectPosition, marks one bean selected, clears the others and rebinds every row so colours
 * and icons follow the flags.
 */
package com.example.zhicui.ui.tab.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * @Description: 首页tab
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
    private Context context;
    private ArrayList<TabBean> data;

    public TabAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<TabBean> getData() {
        return data;
    }

    /**
     * The caller's list is stored by reference and nothing is notified here. The caller must
     * refresh the adapter, and later edits to that list appear on the next rebind.
     */
    public void setData(ArrayList<TabBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemTabView(context));
    }

    /**
     * Not part of RecyclerView.Adapter; it builds the same holder as onCreateViewHolder.
     */
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemTabView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(data.get(position), position);
        holder.setOnclickListener(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return data != null ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemTabView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemTabView) itemView;
        }

        private void setData(TabBean bean, int position) {
            mView.setTvTitle(bean.getName());
            mView.setSelect(bean.isSelect(), bean.getDefaultIcon(), bean.getSelectIcon());
            mView.showRedNum(bean.getRedNum());
        }

        /**
         * The outside listener runs first, while the old selection flags are still set. After that
         * the flags move to the tapped position and every row is redrawn. The position is the one
         * captured at bind time.
         */
        private void setOnclickListener(int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                    getData().get(position).setSelect(true);
                    for (int i = 0; i < getData().size(); i++) {
                        if (i != position) {
                            getData().get(i).setSelect(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置当前选择position并刷新
     *
     * @param position 选中的位置
     */
    public void setSelectPosition(int position) {
        // Does nothing while no list is set. The position must lie inside the list, otherwise get
        // throws after the other flags have already been cleared.
        if (getData() != null) {
            for (int i = 0; i < getData().size(); i++) {
                if (i != position) {
                    getData().get(i).setSelect(false);
                }
            }
            getData().get(position).setSelect(true);
            notifyDataSetChanged();
        }
    }
}
