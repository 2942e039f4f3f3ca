/*
 * Lists Style categories as ItemHomeUnusedTypeView cells, showing an icon, a name and a selected
 * look, and reports taps by position. The adapter keeps no selection of its own: the highlight is
 * read from each Style's isSelect() at bind time. The caller must therefore change those flags and
 * refresh the affected cells to move it.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.Style;

public class HomeUnusedTypeAdapter extends RecyclerLoadMoreBaseAdapter<Style> {
    private Context context;

    private OnItemClickListener onItemClickListener;

    public HomeUnusedTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets its own type cell built in code; viewType is unused, so all cells look
        // alike.
        return new ViewHolder(new ItemHomeUnusedTypeView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder mHolder = (ViewHolder) holder;
        // The Style at this position comes from the base adapter's entities list, and the same
        // position is captured for the click callback.
        mHolder.setData(entities.get(position), position);
        mHolder.setOnclickListener(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemHomeUnusedTypeView mView;

        public ViewHolder(View view) {
            super(view);
            mView = (ItemHomeUnusedTypeView) view;
        }

        private void setData(Style type, int position) {
            mView.setCvImage(type.getStyle_icon());//类型图标
            mView.setTvType(type.getName());//类型名字
            // Selection is set to true or false on every bind, so a recycled cell never keeps the
            // highlight of the Style it showed before.
            mView.isSelect(type.isSelect());
        }

        private void setOnclickListener(final int position) {
            // The listener is replaced on each bind so the reported position matches the Style now
            // shown.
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

}
