/*
 * Lists users for the follow screens (my follows, my fans and recommended users), with each row an
 * ItemAttentionView. The constructor's fragmentType picks the mode: 0 for my follows or fans, and
 * 99 for recommendations. dataType is checked only when fragmentType is 0, and separates follows
 * ("follow") from fans. Binding sets the name, info and avatar, then chooses the follow-button
 * style from the mutual flag or, for recommendations, from the follows id list. Row taps and
 * button taps both go to one OnItemClickListener, together with the row position.
 */
package com.example.zhicui.ui.tab.my.attention;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.demo.libdataprovider.zhicui.bean.UserFollowListsBean;

import java.util.ArrayList;

public class AttentionAdapter extends RecyclerLoadMoreBaseAdapter<UserFollowListsBean> {
    private Context context;
    /**
     * Must be non-null when fragmentType is 0, since it is compared with equals.
     */
    private String dataType="";//"follow" 为我的关注
    private int fragmentType=0;//0 我的关注 or 我的粉丝 99 推荐关注
    /**
     * Ids of users the current user follows, read only in recommendation mode to pick the button
     * state.
     */
    private ArrayList<Integer> follows=new ArrayList<>();
    public AttentionAdapter(Context context,int fragmentType,String dataType) {
        this.context = context;
        this.dataType = dataType;
        this.fragmentType = fragmentType;

    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemAttentionView(context));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder vh = (ViewHolder) holder;
        vh.setData(entities.get(position),position);
        vh.setOnclickListener(position);
    }

    /**
     * Returns the live list rather than a copy, so callers can add or remove ids directly, and
     * rows show the change only when they are rebound.
     */
    public ArrayList<Integer> getFollows() {
        return follows;
    }

    public void setFollows(ArrayList<Integer> follows) {
        this.follows = follows;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemAttentionView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemAttentionView) itemView;
        }

        private void setData(UserFollowListsBean dataBean, int position) {
            mView.setTvName(dataBean.getNickname());
            mView.setTvContent(dataBean.getInfo());
            mView.setCvAvatar(dataBean.getAvatar_url());
            setOnclickListener(position);
            if(fragmentType==0){
                mView.isShowTvFans(false);
                if (dataType.equals("follow")) {
                    //我的关注页面
                    if (dataBean.is_mutual()==1) {
                        // A mutual follow shows 互关 (type 2), and a one-way follow shows 已关注 (type
                        // 1).
                        mView.setType(2);
                    } else {
                        mView.setType(1);
                    }
                } else {
                    //我的粉丝
                    if ((dataBean.is_mutual()==1)) {
                        mView.setType(2);
                    } else {
                        // A fan the user does not follow back gets 回关 (type 3).
                        mView.setType(3);
                    }
                }
            }else if (fragmentType==99){
                //推荐关注
                if(dataBean.getTotal_fans()!=null){
                    // A missing fan total shows as 粉丝:0, while 12 fans, for example, shows as
                    // 粉丝:12.
                    mView.setTvFans("粉丝:"+dataBean.getTotal_fans());
                }else{
                    mView.setTvFans("粉丝:0");
                }
                mView.isShowTvFans(true);
                mView.setTvName(dataBean.getNickname());
                // In this mode the info line set above is overwritten with the user's extra_no.
                mView.setTvContent("置翠号:"+dataBean.getExtra_no());
                mView.setCvAvatar(dataBean.getAvatar_url());
                if(follows.contains(dataBean.getId())){
                    // Writes the follow state back into the bean, so later readers of is_mutual
                    // see 1 for users in the follows list and 0 otherwise.
                    dataBean.set_mutual(1);
                    mView.setType(1);
                }else{
                    dataBean.set_mutual(0);
                    mView.setType(0);
                }
            }

        }
        private void setOnclickListener(int position){
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });

            // The button reports only the position, so the listener must look up the entity
            // itself.
            mView.getBtnAttention().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {

                        onItemClickListener.onBtnClick(position);
                    }
                }
            });

        }
    }

    /**
     * Null until it is set, and both kinds of tap are ignored while it stays null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onBtnClick(int position);
    }
}
