/*
 * Feeds a list of image URLs into load-more rows, each shown by an ItemAppraisePhotoView, and
 * reports taps with the tapped index. Binding passes the URL at that position to the row view. A
 * fresh click handler is then attached, and it looks up the registered listener only at tap time.
 */
package com.example.zhicui.ui.tab.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;

public class AppraisePhotoAdapter extends RecyclerLoadMoreBaseAdapter<String> {

    private Context context;
    /**
     * Stays null until setOnItemClickListener is called; while it is null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public AppraisePhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a new ItemAppraisePhotoView, which inflates its own layout, so no layout
        // inflation happens here.
        return new ViewHolder(new ItemAppraisePhotoView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The URL at this position in entities is handed straight to the row's image loader.
        viewHolder.setData(entities.get(position), position);
        viewHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemAppraisePhotoView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onMyCreateViewHolder only ever builds holders around
            // ItemAppraisePhotoView.
            mView = (ItemAppraisePhotoView) itemView;
        }

        private void setData(String item, int position) {
            mView.setIvPicture(item);
        }

        private void setOnclickListener(int position) {
            // The whole row view is clickable, and each bind replaces the previous handler so the
            // index matches the latest binding.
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

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
