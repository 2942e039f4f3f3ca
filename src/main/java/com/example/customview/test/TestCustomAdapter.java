/*
 * RecyclerView adapter that shows TestCustomBean items, each in a new TestCustomItemView wrapped
 * in a BaseViewHolder. The caller supplies the list through setData and may register an
 * OnItemClickListener. Binding first puts a click handler on the item's binding root that reports
 * the bound position, then passes the bean to the holder.
 */
package com.example.customview.test;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.customview.BaseViewHolder;
import com.example.customview.test.bean.TestCustomBean;

import java.util.List;

public class TestCustomAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<TestCustomBean> mItems;

    private OnItemClickListener onItemClickListener;

    TestCustomAdapter() {
    }

    @SuppressLint("NotifyDataSetChanged")
    void setData(List<TestCustomBean> items) {
        // Keeps the caller's list reference and redraws every row, so later changes to that list
        // appear only after another notify call.
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never asked to read from
        // mItems.
        return mItems != null && mItems.size() > 0 ? mItems.size() : 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(new TestCustomItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        ((TestCustomItemView) holder.itemView).getDataBinding().getRoot().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read when the click happens, so one registered after
                        // binding still gets clicks; the position is the one captured at bind
                        // time.
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
        );
        holder.bind(mItems.get(position));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

}
