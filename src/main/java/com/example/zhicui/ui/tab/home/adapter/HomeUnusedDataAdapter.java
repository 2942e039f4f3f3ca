/*
 * Binds second-hand listing posts (UserThreadLlistsBean) into ItemHomeUnusedDataView rows for a
 * load-more RecyclerView. onMyCreateViewHolder builds one row view per holder, and onMyBindView
 * passes the entity at the position to ViewHolder.setData. setData fills in the avatar, name, time
 * and place, media, text, comments and counters. It then wires each child control to the single
 * OnItemClickListener, using the bound position. The caller supplies three id lists: likes,
 * collects and follows. They only decide the checked or visible state at bind time, while the like
 * and collect click handlers also change the bean's counts in place.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.Comments;
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean;
import com.example.zhicui.bean.HomeUnusedCommentBean;
import com.example.zhicui.bean.PictureBean;
import com.example.zhicui.util.MStateUtil;

import java.util.ArrayList;

public class HomeUnusedDataAdapter extends RecyclerLoadMoreBaseAdapter<UserThreadLlistsBean> {
    private Context context;

    private OnItemClickListener onItemClickListener;
    /**
     * likes and collects hold post ids, matched against bean.getId(); follows holds user ids,
     * matched against bean.getUser_id(). The setters can swap in null lists, which setData
     * tolerates through its null checks.
     */
    private ArrayList<Integer> likes=new ArrayList<>();//点赞的数据id集合
    private ArrayList<Integer> collects=new ArrayList<>();//收藏的数据id集合
    private ArrayList<Integer> follows=new ArrayList<>();//关注的用户id集合

    public HomeUnusedDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // parent and viewType are not used, so every row is the same kind of view, built in code
        // rather than inflated.
        return new ViewHolder(new ItemHomeUnusedDataView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder mHolder = (ViewHolder) holder;
        // The listeners set below capture this position, so callbacks report the index at bind
        // time. After items are inserted or removed, the affected rows must be rebound or taps
        // will report stale indexes.
        mHolder.setData(entities.get(position), position);
        mHolder.setOnclickListener(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every callback carries the adapter position of the row. onHeartClick and onCollectClick also
     * pass the checked state the box has just toggled to, and photoAdapterClick adds the index
     * inside the row's picture list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void getCvAvatar(int position);

        void getIvShare(int position);

        void attentionClick(int position);

        void onHeartClick(int position,boolean isCheck);

        void onCollectClick(int position,boolean isCheck);

        void onMessageClick(int position);//点击评论数

        void onWantClick(int position);//点击想要

        void photoAdapterClick(int position,int photo);//对于内部的照片的点击
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemHomeUnusedDataView mView;

        public ViewHolder(View view) {
            super(view);
            mView = (ItemHomeUnusedDataView) view;
        }

        private void setData(UserThreadLlistsBean bean, int position) {
            mView.setCvAvatar(bean.getAvatar_url());//设置头像
            mView.setTvName(bean.getNickname());//姓名
            // getOfficial() is a boxed value, so it is null-checked before comparing; only the
            // value 1 shows the official tag, and anything else hides it so a recycled row loses
            // an old tag.
            if (bean.getOfficial()!=null&&bean.getOfficial()==1){
                mView.getIvAvatarTag().setVisibility(View.VISIBLE);
            }else {
                mView.getIvAvatarTag().setVisibility(View.GONE);
            }
            String time = MStateUtil.dealWithTime(bean.getUpdated_at(), "yyyy-MM-dd");//时间
            String address;
            // Place text falls back from city to location and then to "未知". With an empty city and
            // a location of "Hangzhou", the label reads the formatted date, a space, then
            // "Hangzhou".
            if (!TextUtils.isEmpty(bean.getCity())) {
                address=bean.getCity();
            }else if (!TextUtils.isEmpty(bean.getLocation())){
                address=bean.getLocation();
            }else {
                address="未知";
            }
            mView.setTvAddress(time + " " + address);//地点

            // When a video is present, it is inserted at index 0 as an extra PictureBean whose
            // image and video are both the video string. Three images plus a video give four
            // entries with the video first, and photo indexes reported to photoAdapterClick count
            // that entry.
            ArrayList<PictureBean> pictures = MStateUtil.dealWithImages(bean.getImages());
            if (!TextUtils.isEmpty(bean.getVideo())){
                PictureBean pictureBean=new PictureBean();
                pictureBean.setVideo(true);
                pictureBean.setImage(bean.getVideo());
                pictureBean.setVideo(bean.getVideo());
                pictures.add(0,pictureBean);
            }
            mView.setPictures(pictures);
            mView.setTvTitle(bean.getTitle());//标题
            mView.setTvIntroduce(bean.getContent());//简介
            mView.setTvPrice(bean.getPrice());//价格
            ArrayList<HomeUnusedCommentBean> list = new ArrayList<>();
            // A null or empty comment list still passes an empty list to the view, so a recycled
            // row clears old comments. Each comment's getUserinfo() is dereferenced for the
            // nickname.
            if (bean.getComments() != null&&!bean.getComments().isEmpty()) {
                for (Comments comments : bean.getComments()) {
                    HomeUnusedCommentBean commentBean = new HomeUnusedCommentBean();
                    commentBean.setName(comments.getUserinfo().getNickname());
                    commentBean.setComment(comments.getContent());
                    list.add(commentBean);
                }
            }
            mView.setComments(list);//设置评论数据

            if (follows!=null&&follows.contains(bean.getUser_id())){//设置是否关注
                mView.isAttention(true);
            }else {
                mView.isAttention(false);
            }
            // Listeners are replaced on every bind, so a recycled row reports its new position
            // instead of the one it was first bound with.
            mView.getTvAttention().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.attentionClick(position);
                    }
                }
            });
            mView.getCvAvatar().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getCvAvatar(position);
                    }
                }
            });
            mView.getIvShare().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getIvShare(position);
                    }
                }
            });
            // The shown like count is real plus virtual; like_count 5 with like_count_virtual 10
            // displays 15.
            mView.setTvHeartNum(bean.getLike_count()+bean.getLike_count_virtual());
            mView.setTvCollectNum(bean.getFavorite_count());
            mView.setTvMessageNum(bean.getPost_count());//设置点赞数，收藏数，评论数
            // The heart's checked state comes only from the likes list, so a rebind restores it
            // from that list rather than from the last tap.
            if (likes!=null&&likes.contains(bean.getId())){//设置是否点击喜欢
                mView.isHeart(true);
            }else {
                mView.isHeart(false);
            }
            //点赞点击
            mView.getCbHeart().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox toggles before onClick runs, so checked here means a new like.
                    // From "15" now checked, the count becomes 16 and, with 10 virtual, like_count
                    // is stored as 6. Unchecking at "0" gives -1, which is clamped to 0. The likes
                    // list is not touched here, so the listener must update it.
                    int heartNum = Integer.parseInt(mView.getCbHeart().getText().toString());
                    if (mView.getCbHeart().isChecked()) {
                        heartNum++;
                    } else {
                        heartNum--;
                    }
                    if (heartNum < 0) {
                        heartNum = 0;
                    }
                    // The virtual part is taken off before storing into like_count, so only real
                    // likes are kept there.
                    bean.setLike_count(heartNum - bean.getLike_count_virtual());
                    mView.getCbHeart().setText(String.valueOf(heartNum));
                    if (onItemClickListener != null) {
                        onItemClickListener.onHeartClick(position, mView.getCbHeart().isChecked());
                    }
                }
            });

            if (collects!=null&&collects.contains(bean.getId())){//设置是否收藏
                mView.isCollect(true);
            }else {
                mView.isCollect(false);
            }

            //收藏点击
            mView.getCbCollect().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same flow applies to favourites, with no virtual part, so the shown
                    // number is stored directly as favorite_count. The collects list must likewise
                    // be updated by the listener to survive a rebind.
                    int heartNum = Integer.parseInt(mView.getCbCollect().getText().toString());
                    if (mView.getCbCollect().isChecked()) {
                        heartNum++;
                    } else {
                        heartNum--;
                    }
                    if (heartNum < 0) {
                        heartNum = 0;
                    }
                    bean.setFavorite_count(heartNum);
                    mView.getCbCollect().setText(String.valueOf(heartNum));
                    if (onItemClickListener != null) {
                        onItemClickListener.onCollectClick(position, mView.getCbCollect().isChecked());
                    }
                }
            });
            mView.getCbMessage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(position);
                    }
                }
            });
            mView.getTvWant().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onWantClick(position);
                    }
                }
            });
            mView.getCommentAdapter().setOnItemClickListener(new HomeUnusedCommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int photo) {

                }
            });
            // Photo taps forward both the row position and the index within the picture list,
            // where index 0 is the video when one exists.
            mView.getPictureAdapter().setOnItemClickListener(new HomeUnusedPictureAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int photo) {
                    if (onItemClickListener != null) {
                        onItemClickListener.photoAdapterClick(position,photo);
                    }
                }
            });
        }

        /**
         * Tapping anywhere on the row reports onItemClick with the view and the bound position.
         */
        private void setOnclickListener(final int position) {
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

    /**
     * The getters return the live lists, so callers can add or remove ids in place; rows already
     * on screen change only when rebound.
     */
    public ArrayList<Integer> getLikes() {
        return likes;
    }

    /**
     * This replaces the list reference; rows already on screen keep their state until they are
     * rebound.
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
