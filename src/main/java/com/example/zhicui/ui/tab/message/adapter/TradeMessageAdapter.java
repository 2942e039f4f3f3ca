/*
 * Shows a list of trade messages in a load-more list and reports taps on an item's detail area
 * back to the owning screen. Each time a row is bound, its title, name, cover image and date are
 * filled from the message at that position. A new click handler is also attached for that
 * position. The handler forwards to whatever listener has been registered by the time of the tap.
 */
package com.example.zhicui.ui.tab.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.AdveriseMessageBean;
import com.example.zhicui.R;

import com.bumptech.glide.Glide;

public class TradeMessageAdapter extends RecyclerLoadMoreBaseAdapter<AdveriseMessageBean> {
    private Context context;
    /**
     * Read only when a row is tapped, so it may be registered before or after rows are bound;
     * while it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public TradeMessageAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the row gets no layout parameters from the RecyclerView
        // and falls back to the defaults the layout manager assigns.
        return new ViewHolder(View.inflate(context, R.layout.item_trade_message, null));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position indexes directly into the inherited entities list; the row also keeps this
        // position for its click handler.
        viewHolder.setData(entities.get(position), position);
        viewHolder.setOnclickListener(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_name;
        RelativeLayout rl_detail_more;
        TextView tv_title;
        ImageView iv_advert_img;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);//时间
            tv_name = itemView.findViewById(R.id.tv_name);
            rl_detail_more = itemView.findViewById(R.id.rl_detail_more);//跳转详情
            tv_title = itemView.findViewById(R.id.tv_title);//标题
            iv_advert_img = itemView.findViewById(R.id.iv_advert_img);//图片
        }

        private void setData(AdveriseMessageBean item, int position) {
            // Title, name and cover all come from the nested content object of the message.
            tv_title.setText(item.getContent().getTitle());
            tv_name.setText(item.getContent().getIdle_name());
            // Glide is bound to the adapter's context, so image requests follow that context's
            // lifecycle.
            Glide.with(context).load(item.getContent().getCover()).into(iv_advert_img);
            try {
                // Keeps only the first ten characters of the update time. A 19-character timestamp
                // is cut to 10, while a shorter value throws and is caught below.
                String date = item.getUpdated_at().substring(0, 10);
                tv_date.setText(date);
            } catch (Exception e) {
                // The fallback shows the raw value unchanged, so a short or unusual format still
                // appears in full.
                tv_date.setText(item.getUpdated_at());
            }


        }


        private void setOnclickListener(int position) {
            // Replaces any handler left from an earlier binding of this recycled row, so a tap
            // reports the position last bound.
            rl_detail_more.setOnClickListener(new View.OnClickListener() {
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
