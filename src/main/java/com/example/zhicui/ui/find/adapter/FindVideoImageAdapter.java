/*
 * Shows a vertical list of items, each built around a video player sized to a fixed height, plus
 * an avatar, a name, a text line and four tappable areas. onMyCreateViewHolder inflates the item
 * layout into a ViewHolder, and onMyBindView passes the entity at the position in the base
 * adapter's entities list to ViewHolder.setData. setData posts a task that runs after layout: it
 * sets the item height, sets up the player, hides its back and fullscreen buttons and starts
 * playback. startVideo lets the caller resume a holder's player when it is not already playing.
 */
package com.example.zhicui.ui.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter;
import com.example.zhicui.R;
import com.example.zhicui.bean.FindVideoImageBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class FindVideoImageAdapter extends RecyclerLoadMoreBaseAdapter<FindVideoImageBean> {

    private Context context;
    /**
     * Pixel height applied to each item's ll_parent, so passing 1200 makes every item 1200 pixels
     * tall whatever the layout file says.
     */
    private int recycleHeight;

    public FindVideoImageAdapter(Context context, int recycleHeight) {
        this.context = context;
        this.recycleHeight = recycleHeight;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout's own root layout_* attributes are not applied at inflate
        // time; the RecyclerView supplies layout params when it attaches the view.
        View view = View.inflate(context, R.layout.item_find_video_image, null);
        return new ViewHolder(view);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // The base class's binding runs first, then the holder fills its views from the entity at
        // this position.
        super.onMyBindView(holder, position);
        ((ViewHolder) holder).setData(entities.get(position), position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private JzvdStd jz_video;
        private LinearLayout ll_parent;
        private CircleImageView civ_headxiang;
        private TextView tv_name;
        private TextView tv_wenan;
        private RelativeLayout rl_heart;
        private RelativeLayout rl_xing;
        private RelativeLayout rl_chat;
        private RelativeLayout rl_fenxiang;

        public ViewHolder(View view) {
            super(view);
            jz_video = (JzvdStd) view.findViewById(R.id.jz_video);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            civ_headxiang = (CircleImageView) view.findViewById(R.id.civ_headxiang);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_wenan = (TextView) view.findViewById(R.id.tv_wenan);
            rl_heart = (RelativeLayout) view.findViewById(R.id.rl_heart);
            rl_xing = (RelativeLayout) view.findViewById(R.id.rl_xing);
            rl_chat = (RelativeLayout) view.findViewById(R.id.rl_chat);
            rl_fenxiang = (RelativeLayout) view.findViewById(R.id.rl_fenxiang);
        }

        private void setData(FindVideoImageBean findVideoImageBean, int position) {

            // 等布局完成后再设置条目高度并开始播放
            ll_parent.post(new Runnable() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = ll_parent.getLayoutParams();
                    layoutParams.height = recycleHeight;
                    // Changing the height field alone does not relayout the view; setLayoutParams
                    // requests the new layout.
                    ll_parent.setLayoutParams(layoutParams);

                    jz_video.setUp("http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4",
                            "");

                    jz_video.backButton.setVisibility(View.GONE);
                    jz_video.fullscreenButton.setVisibility(View.GONE);
                    // A programmatic click on the player's start button goes through the player's
                    // own click handling, the same path as a user tap.
                    jz_video.startButton.performClick();
                }
            });

            // Listeners are set again on every bind because holders are reused; all four areas
            // route to the one onClick, which branches on view id.
            rl_heart.setOnClickListener(this::onClick);
            rl_xing.setOnClickListener(this::onClick);
            rl_fenxiang.setOnClickListener(this::onClick);
            rl_chat.setOnClickListener(this::onClick);
        }

        public void startVideo() {
            // The click is sent only when the player is in a state other than STATE_PLAYING, so an
            // already running video is not clicked again.
            if (jz_video.state != JzvdStd.STATE_PLAYING) {
                jz_video.startButton.performClick();
            }
        }

        @Override
        public void onClick(View v) {
            // Only rl_heart has a case here; taps on the other three areas match no branch and do
            // nothing.
            switch (v.getId()) {
                case R.id.rl_heart:

                    break;
            }
        }
    }
}
