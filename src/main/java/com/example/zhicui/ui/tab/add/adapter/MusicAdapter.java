/*
 * Load-more list of music entries built on RecyclerLoadMoreBaseAdapter, which supplies the
 * entities list and calls onMyCreateViewHolder and onMyBindView. Each row is an ItemMusicView.
 * Binding sets the title, collect state and selection colour, then attaches two listeners. They
 * report a row tap or a collect toggle, with the bound position, to the single
 * OnItemClickListener.
 */
package com.example.zhicui.ui.tab.add.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.SelectMusicBean;
import com.example.util.LogUtil;

public class MusicAdapter extends RecyclerLoadMoreBaseAdapter<SelectMusicBean> {

    private OnItemClickListener onItemClickListener;
    private Context context;

    public MusicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemMusicView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);

        ViewHolder mHolder = (ViewHolder) holder;
        // position indexes entities directly.
        mHolder.setData(entities.get(position), position);
        mHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemMusicView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemMusicView) itemView;
        }

        private void setData(SelectMusicBean bean, int position) {
            mView.setTvTitle(bean.getName());
            mView.isCheck(bean.isCollect());
            mView.setItemSelect(bean.isSelect());
        }

        private void setOnclickListener(int position) {
            // Listeners are recreated on every bind, so the captured position matches the row's
            // current entry.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so one set after binding is still
                    // used on the next tap.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });

            mView.getCbCollect().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // A CheckBox toggles before its OnClickListener runs, so isChecked here is
                        // the new state the listener receives.
                        onItemClickListener.collect(position, mView.getCbCollect().isChecked());
                    }
                    LogUtil.i("getCbCollect:"+mView.getCbCollect().isChecked());
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void collect(int position, boolean collect);
    }
}
