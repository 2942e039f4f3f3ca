/*
 * Shows a load-more list of announcement messages, each row built from the item_announce_message
 * layout. onMyCreateViewHolder inflates a row and wraps it in a ViewHolder that caches its child
 * views. onMyBindView takes the bean at the same index from the inherited entities list, then
 * fills the title, picture, date and expandable subtitle. It also wires the detail area to the
 * listener registered through setOnItemClickListener, which is read at click time, so it can be
 * set before or after rows are bound.
 */
package com.example.zhicui.ui.tab.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.expandlibrary.ExpandText;
import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.AdveriseMessageBean;
import com.example.zhicui.R;

import com.bumptech.glide.Glide;

/*公告信息适配器*/
public class AnnounceMessageAdapter extends RecyclerLoadMoreBaseAdapter<AdveriseMessageBean> {

    /**
     * Used both to inflate rows and as the scope of each Glide image request.
     */
    private Context context;

    public AnnounceMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here; RecyclerView attaches the
        // holder's view itself.
        return new ViewHolder(View.inflate(context, R.layout.item_announce_message, null));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first; the cast below relies on the holder having been made by
        // onMyCreateViewHolder.
        super.onMyBindView(holder, position);
        ViewHolder myHolder = (ViewHolder) holder;
        // position indexes entities directly, so it must lie within the list the base adapter
        // holds.
        myHolder.setData(entities.get(position),position);
        myHolder.setOnclickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date;
        ExpandText etv_content;
        RelativeLayout rl_detail_more;// 查看跟多
        TextView tv_title;
        ImageView iv_advert_img;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            etv_content = (ExpandText) itemView.findViewById(R.id.etv_content);
            rl_detail_more = (RelativeLayout) itemView.findViewById(R.id.rl_detail_more);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_advert_img = (ImageView) itemView.findViewById(R.id.iv_advert_img);
        }

        private void setData(final AdveriseMessageBean bean, int position) {
            tv_title.setText(bean.getContent().getTitle());
            Glide.with(context).load(bean.getContent().getImg()).into(iv_advert_img);
            // Deferred with post so the width is read after the view has been laid out; before
            // that getMeasuredWidth may still be 0, leaving the expandable text no width to fit
            // its lines into.
            etv_content.post(new Runnable() {
                @Override
                public void run() {
                    etv_content.setShowWidth(etv_content.getMeasuredWidth());
                    etv_content.setOpen(false);
                    etv_content.setOnExpandCallback(new ExpandText.OnExpandCallback() {
                        @Override
                        public void expandClick(boolean isOpen) {
                        }
                    });
                    // The subtitle is set last, after the show width and open state, so the text
                    // is handled with those settings already in place.
                    etv_content.setContent(bean.getContent().getSubtitle());
                }
            });
            tv_date.setText(bean.getUpdated_at());
        }

        private void setOnclickListener(final int position) {
            rl_detail_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked on each click, so rows bound before a listener is registered still
                    // report once one is set, and clicks are ignored while it is null.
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
