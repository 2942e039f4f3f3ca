/*
 * Builds an evaluation row from an avatar, name, message, time and a grid of pictures. The
 * constructor inflates the layout, finds the child views and creates the picture adapter, so every
 * setter can be used right away. An empty message is replaced by a fixed placeholder sentence.
 * setPictures swaps the grid's data and triggers a refresh.
 */
package com.example.zhicui.ui.tab.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.bean.PictureBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ItemMyPageEvaluateView extends RelativeLayout {

    private CircleImageView cvAvatar;
    private TextView tvName;
    private TextView tvMessage;
    private TextView tvTime;
    private RecyclerView recyclerViewPicture;
    /**
     * Created once during construction and reused, so setPictures only replaces its entities.
     */
    private MyPageEvaluatePictureAdapter pictureAdapter;

    public ItemMyPageEvaluateView(Context context) {
        this(context, null);
    }

    public ItemMyPageEvaluateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMyPageEvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_mypage_evaluate, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        cvAvatar = view.findViewById(com.example.zhicui_android.R.id.cvAvatar);
        tvName = view.findViewById(com.example.zhicui_android.R.id.tvName);
        tvMessage = view.findViewById(R.id.tvMessage);
        recyclerViewPicture = view.findViewById(R.id.recyclerViewPicture);
        tvTime = view.findViewById(com.example.zhicui_android.R.id.tvTime);
        // Called only after recyclerViewPicture is assigned, since that view gets the layout
        // manager and adapter.
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Three columns, so six pictures fill two rows and seven start a third.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerViewPicture.setLayoutManager(layoutManager);
        pictureAdapter = new MyPageEvaluatePictureAdapter(getContext());
        recyclerViewPicture.setAdapter(pictureAdapter);
    }

    public void setCvAvatar(String url) {
        GlideUtil
                .with(getContext())
                .displayImage(url, cvAvatar);
    }

    public void setTvName(String userName) {
        tvName.setText(userName);
    }

    public void setTvMessage(String message) {
        // Both null and empty strings count as missing, since TextUtils.isEmpty checks for both.
        if (TextUtils.isEmpty(message)) {
            // This fixed fallback text is shown instead of a blank message.
            message = "此用户在交易成功后未填写评价";
        }
        tvMessage.setText(message);
    }

    public void setTvTime(String time) {
        tvTime.setText(time);
    }

    /**
     * Lets callers reach the grid adapter directly, for example to attach listeners or read its
     * data.
     */
    public MyPageEvaluatePictureAdapter getPictureAdapter() {
        return pictureAdapter;
    }

    /**
     * 图片集合
     */
    public void setPictures(ArrayList<PictureBean> list) {
        // The whole list is replaced rather than appended, then notifyDataChanged redraws the
        // grid.
        pictureAdapter.setEntities(list);
        pictureAdapter.notifyDataChanged();
    }
}
