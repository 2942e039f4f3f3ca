/*
 * Binds a load-more feed of UserThreadLlistsBean posts to ItemHomeCircleView cards. Each card
 * shows an avatar, nickname, title, post type, cover picture, and a like count that sums the real
 * and virtual counts. The likes list of post ids decides whether each card's heart shows as liked,
 * and callers replace that list through setLikes. Taps on the card, the heart checkbox and the
 * want text, plus a long press, go to one optional listener. A heart tap also updates the counter
 * text and the entity's stored like count before the listener is told.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean;
import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;

import java.util.ArrayList;

public class HomeCircleAdapter extends RecyclerLoadMoreBaseAdapter<UserThreadLlistsBean> {

    private Context context;
    /**
     * Ids of posts the user has liked. setData checks each entity's id against this list, so a
     * replaced list takes effect on the next bind.
     */
    private ArrayList<Integer> likes = new ArrayList<>();
    private ArrayList<Integer> collects = new ArrayList<>();
    private ArrayList<Integer> follows = new ArrayList<>();

    public HomeCircleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(new ItemHomeCircleView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder viewHolder, int position) {
        super.onMyBindView(viewHolder, position);
        ViewHolder objViewHolder = (ViewHolder) viewHolder;
        UserThreadLlistsBean entity = entities.get(position);
        objViewHolder.setData(entity, position);
        objViewHolder.setOnclickListener(position);
        // The cover is loaded after setData, with ic_grey_zhicui passed as the default drawable
        // for the picture view.
        GlideUtil
                .with(context)
                .displayImage(entities.get(position).getCover(), objViewHolder.mView.getIvPicture(), R.drawable.ic_grey_zhicui);
    }

    //获得手机屏幕的宽度
    public static int getScreenWidth(Context mContext) {
        // Reads the default display's metrics through the window service and returns the width in
        // pixels. The Context must be able to supply WINDOW_SERVICE.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemHomeCircleView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemHomeCircleView) itemView;
        }

        private void setData(UserThreadLlistsBean entity, int position) {
            mView.setCvAvatar(entity.getAvatar_url());
            mView.setTvName(entity.getNickname());
            mView.setTvTitle(entity.getTitle());
            //点赞数
            mView.setTvHeartNum(entity.getLike_count() + entity.getLike_count_virtual());
            //设置类型
            mView.setType(entity.getType());
            // A card shows as liked only when likes is non-null and holds this post's id.
            // Otherwise isHeart(false) clears any liked state a recycled view may still carry.
            if (likes != null && likes.contains(entity.getId())) {
                //更新点赞
                mView.isHeart(true);
            } else {
                mView.isHeart(false);
            }
        }

        private void setOnclickListener(int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, position);
                }
            });
            // The checkbox has already toggled when this runs, so checked means a like was just
            // added. The count is parsed from the checkbox text, which must be a plain integer or
            // parseInt throws. For example, text "5" with virtual 2 and the box now checked gives
            // 6, stores a like_count of 4 and shows "6". Unchecking at "0" is clamped to 0.
            mView.getCbHeart().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = Integer.parseInt(mView.getCbHeart().getText().toString());
                    if (mView.getCbHeart().isChecked())
                        num++;
                    else
                        num--;
                    if (num < 0)
                        num = 0;
                    // The text also holds the virtual part, so it is taken off before the real
                    // like count is stored.
                    entities.get(position).setLike_count(num - entities.get(position).getLike_count_virtual());
                    mView.getCbHeart().setText(String.valueOf(num));
                    // The listener is told after the local count changes, and it receives the
                    // checkbox's new checked state.
                    if (onItemClickListener != null)
                        onItemClickListener.onHeartClick(position, mView.getCbHeart().isChecked());
                }
            });
            // A want tap reports only the row position.
            mView.getTvWant().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onWantClick(position);
                }
            });
            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onLongClick(position);
                    // Returning true consumes the long press so the item click does not also fire.
                    return true;
                }
            });
        }

    }

    private OnItemClickListener onItemClickListener;

    /**
     * An implementation must handle all four callbacks. Each one receives the adapter position
     * captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onHeartClick(int position, boolean isCheck);

        void onWantClick(int position);

        void onLongClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<Integer> getLikes() {
        return likes;
    }

    /**
     * Replaces the list reference rather than filling the existing list. A null list makes every
     * card show as not liked.
     */
    public void setLikes(ArrayList<Integer> likes) {
        this.likes = likes;
    }

    public ArrayList<Integer> getCollects() {
        return collects;
    }

    public void setCollects(ArrayList<Integer> collects) {
        this.collects = collects;
    }

    public ArrayList<Integer> getFollows() {
        return follows;
    }

    public void setFollows(ArrayList<Integer> follows) {
        this.follows = follows;
    }
}
