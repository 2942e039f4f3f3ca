/*
 * Shows common questions as a load-more list of titles from ArticlesBean, with a divider under
 * every row except the last. Each bind sets the title and divider state for that position. It then
 * attaches a title click handler that forwards the position to the registered listener when one
 * exists.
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

public class CommonQuestionAdapter extends RecyclerLoadMoreBaseAdapter<ArticlesBean> {
    private Context context;
    /**
     * While null, title taps do nothing, since the handler checks it at each tap.
     */
    private OnItemClickListener onItemClickListener;

    public CommonQuestionAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses its own row layout, but expects the same view ids as the articles list rows.
        return new ViewHolder(View.inflate(context, R.layout.item_common_question, null));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Data must be bound before the listener, since both rely on the same position value.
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
            // The divider is hidden only when the position equals the size minus one. For example,
            // with three questions, only position 2 hides it; both branches run so recycled rows
            // reset correctly.
            if (position == (entities.size() - 1)) v_divider.setVisibility(View.GONE);
            else v_divider.setVisibility(View.VISIBLE);
            tv_article_title.setText(item.getTitle());
        }

        private void setOnclickListener(int position) {
            // Each bind installs a new handler on the title, discarding the one from the row's
            // previous position.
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
