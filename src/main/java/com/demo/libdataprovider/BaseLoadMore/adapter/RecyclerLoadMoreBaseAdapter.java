/*
 * Keeps a paged RecyclerView list in entities and hands view creation and binding to a subclass. A
 * first page replaces the rows and redraws everything, while each later page is appended and
 * announced as an inserted range. When an empty view is set, an observer re-checks the item count
 * after each notification and shows that view only while there are no rows.
 */
package com.demo.libdataprovider.BaseLoadMore.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.listener.ILoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的 adapter：第一页替换数据，之后的页追加数据；加载更多的界面由 SmartRefreshLayout 负责。
 */
public abstract class RecyclerLoadMoreBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ILoadMoreListener<T> {

    protected List<T> entities = new ArrayList<>();

    private int pagerLength = 20;

    private boolean loadEnd;

    private View emptyView;

    /**
     * Registered only while an empty view is set.
     */
    private final RecyclerView.AdapterDataObserver emptyViewObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public abstract RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType);

    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onMyCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onMyBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public List<T> getEntities() {
        return entities;
    }

    public void setEntities(List<T> entities) {
        // Sends no notification; call notifyDataChanged afterwards for the new rows to show.
        this.entities = entities == null ? new ArrayList<T>() : entities;
    }

    @Override
    public void addFirstPagerData(List<T> list) {
        // A fresh list, so a list handed to setEntities is never modified; a null page leaves the
        // list empty.
        entities = new ArrayList<>();
        if (list != null) {
            entities.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addLoadMoreData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Example: with 20 rows shown, a page of 20 is announced as rows 20 to 39 inserted.
        int start = entities.size();
        entities.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public void onLoadEnd(boolean isLoadEnd) {
        loadEnd = isLoadEnd;
    }

    @Override
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void setPagerLength(int length) {
        pagerLength = length;
    }

    @Override
    public boolean isLoadEnd() {
        return loadEnd;
    }

    /**
     * 空数据时显示的 view：列表没有条目时 VISIBLE，有条目时 GONE
     */
    public void setEmptyView(View view) {
        // Registers the observer on the first view and removes it when the view is cleared;
        // swapping one view for another keeps the single registration, as registering the same
        // observer twice would throw.
        if (emptyView == null && view != null) {
            registerAdapterDataObserver(emptyViewObserver);
        } else if (emptyView != null && view == null) {
            unregisterAdapterDataObserver(emptyViewObserver);
        }
        emptyView = view;
        // Applies the current count now, since the observer only reacts to later notifications.
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
