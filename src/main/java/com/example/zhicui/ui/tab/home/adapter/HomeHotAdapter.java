/*
 * Binds a load-more list of HomeCircleBean posts to ItemHomeHotView cards. Each card's picture,
 * avatar, name, title, like count, and attention and heart flags come straight from its bean. Card
 * taps and taps on the heart area go to one optional listener with the row position. The adapter
 * itself changes no bean or counter on a heart tap.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.example.zhicui.bean.HomeCircleBean;

public class HomeHotAdapter extends RecyclerLoadMoreBaseAdapter<HomeCircleBean> {

    private Context context;

    public HomeHotAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(new ItemHomeHotView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder viewHolder, int position) {
        // The base class's bind runs first, and then data and listeners are set from the entity at
        // this position.
        super.onMyBindView(viewHolder, position);
        ViewHolder objViewHolder = (ViewHolder) viewHolder;
        HomeCircleBean entity = entities.get(position);
        objViewHolder.setData(entity, position);
        objViewHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemHomeHotView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemHomeHotView) itemView;
        }

        private void setData(HomeCircleBean entity, int position) {
            mView.setIvPicture(entity.getPicture());
            // Attention and heart states are set from the bean on every bind, so a recycled card
            // does not keep the previous post's state.
            mView.isAttention(entity.isAttention());
            mView.setCvAvatar(entity.getAvatar());
            mView.setTvName(entity.getName());
            mView.setTvTitle(entity.getTitle());
            mView.setTvHeartNum(entity.getNum());
            mView.isHeart(entity.isHeart());
        }

        private void setOnclickListener(int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, position);
                }
            });
            // This handler changes neither the bean nor the view. It only reports the position to
            // the listener.
            mView.getLlHeart().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onHeartClick(position);
                }
            });
        }

    }

    private OnItemClickListener onItemClickListener;

    /**
     * Implementations must provide both callbacks, and either one fires only when a listener has
     * been set.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onHeartClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
