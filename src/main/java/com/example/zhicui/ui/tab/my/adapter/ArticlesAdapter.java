/*
 * Lists article titles in load-more rows, hiding the divider under the last row and reporting
 * title taps with their position. Binding sets the title and divider state from the entity at that
 * position. It then attaches a click handler that calls the registered listener, if any, when
 * tapped.
 */
package com.example.zhicui.ui.tab.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.ArticlesBean;
import com.example.zhicui.R;

public class ArticlesAdapter extends RecyclerLoadMoreBaseAdapter<ArticlesBean> {
    private Context context;
    /**
     * Checked at tap time rather than bind time, so it can be set at any point before a tap.
     */
    private OnItemClickListener onItemClickListener;

    public ArticlesAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the row layout's own root parameters are not applied by the
        // RecyclerView.
        return new ArticlesAdapter.ViewHolder(View.inflate(context, R.layout.item_articles, null));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ArticlesAdapter.ViewHolder viewHolder = (ArticlesAdapter.ViewHolder) holder;
        // setData reads the current entities size for divider placement, so it must run after the
        // list has been updated.
        viewHolder.setData(entities.get(position), position);
        viewHolder.setOnclickListener(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_article_title;
        View v_divider;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_article_title = itemView.findViewById(R.id.tv_article_title);
            v_divider = itemView.findViewById(R.id.v_divider);
        }

        private void setData(ArticlesBean item, int position) {
            // Only the last row hides its divider. With five entities, position 4 hides it and
            // positions 0 to 3 show it. The explicit VISIBLE branch matters because a recycled row
            // that was last may be rebound elsewhere.
            if (position == (entities.size() - 1)) v_divider.setVisibility(View.GONE);
            else v_divider.setVisibility(View.VISIBLE);
            tv_article_title.setText(item.getTitle());
        }

        private void setOnclickListener(int position) {
            // Only the title text responds to taps, not the whole row.
            tv_article_title.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Can be replaced at any time; already bound rows pick up the new listener on their next tap.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
