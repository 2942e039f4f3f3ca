/*
 * Shows supply and trade messages in a load-more list using the item_trade_message layout. Each
 * bind fills the title and puts the bill number on the name line. It then loads a picture chosen
 * between the bean's cover and its goods cover and shows a shortened update date. Clicks on the
 * detail area go to the registered OnItemClickListener with the bound position.
 */
package com.example.zhicui.ui.tab.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.AdveriseMessageBean;
import com.example.zhicui.R;
import com.example.zhicui.ui.view.RoundImageView;

import com.bumptech.glide.Glide;

/*供求信息适配器*/
public class SupplyTradeMessageAdapter extends RecyclerLoadMoreBaseAdapter<AdveriseMessageBean> {

    /**
     * Used to inflate rows and as the scope of each Glide request.
     */
    private Context context;

    public SupplyTradeMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent; RecyclerView attaches the view itself when the holder is
        // used.
        return new ViewHolder(View.inflate(context, R.layout.item_trade_message, null));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder myHolder = (ViewHolder) holder;
        // position indexes the inherited entities list directly, so it must be within that list.
        myHolder.setData(entities.get(position),position);
        myHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date;
        TextView tv_name;
        RelativeLayout rl_detail_more;// 查看跟多
        TextView tv_title;
        RoundImageView iv_advert_img;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            rl_detail_more = (RelativeLayout) itemView.findViewById(R.id.rl_detail_more);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            // The picture view is a RoundImageView rather than a plain ImageView; Glide loads into
            // it the same way.
            iv_advert_img = (RoundImageView) itemView.findViewById(R.id.iv_advert_img);
        }

        private void setData(final AdveriseMessageBean bean, int position) {
            tv_title.setText(bean.getContent().getTitle());
            tv_name.setText(bean.getContent().getBillno());
            // A null or empty cover falls back to goods_cover. For example, a cover of "" loads
            // goods_cover, while any non-empty cover is used even if goods_cover is also set.
            if(bean.getContent().getCover() == null || bean.getContent().getCover().isEmpty()){
                Glide.with(context).load(bean.getContent().getGoods_cover()).into(iv_advert_img);
            }else{
                Glide.with(context).load(bean.getContent().getCover()).into(iv_advert_img);
            }
            try {
                // Keeps the first ten characters, so a value shaped like yyyy-MM-ddTHH:mm:ss is
                // shown as just its yyyy-MM-dd part.
                String date = bean.getUpdated_at().substring(0,10);
                tv_date.setText(date);
            }catch (Exception e){
                // Reached when substring throws, for text shorter than ten characters or a null
                // value; the raw value is then shown unchanged.
                tv_date.setText(bean.getUpdated_at());
            }

        }

        private void setOnclickListener(final int position) {
            rl_detail_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read on each click, so a listener registered after binding still receives
                    // clicks from earlier rows.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //声明接口
    private OnItemClickListener onItemClickListener;

    //实现接口方法set
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
