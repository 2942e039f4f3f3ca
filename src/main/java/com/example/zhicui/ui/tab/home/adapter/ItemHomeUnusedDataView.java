/*
 * A RelativeLayout that shows one second-hand trade listing: poster avatar, name and address,
 * follow state, a picture grid, title, description, price, share and want buttons, like, collect
 * and comment counters, and a comment list. Construction inflates the layout, binds every child
 * and creates the two RecyclerView adapters. The caller then fills the view through the setters.
 * It reaches the adapters and the clickable children through the getters, for example to attach
 * click listeners. The picture and comment setters replace each adapter's data and then refresh
 * it.
 */
package com.example.zhicui.ui.tab.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.bean.HomeUnusedCommentBean;
import com.example.zhicui.bean.PictureBean;
import com.example.zhicui.util.FontStyleUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 二手拍買主布局 生意買賣詳情
 */
public class ItemHomeUnusedDataView extends RelativeLayout {

    private CircleImageView cvAvatar;
    private TextView tvName;
    private TextView tvAddress;
    private RecyclerView recyclerViewPicture;
    private TextView tvTitle;
    private TextView tvIntroduce;
    private TextView tvPrice;
    private ImageView ivShare; //分享
    private TextView tvWant; //我想要
    private RecyclerView recyclerViewComment;
    private ImageView ivAvatarTag; //等級標簽

    /**
     * Both adapters are created once in initRecyclerView and kept for the life of the view, so
     * later data updates reuse the same instances.
     */
    private HomeUnusedPictureAdapter pictureAdapter;
    private HomeUnusedCommentAdapter commentAdapter;
    /**
     * Given to the comment adapter as its empty view, so it can be shown in place of the list when
     * there are no comments.
     */
    private TextView tvCommentNull; //沒有評論
    private TextView tvAttention; //關注
    private CheckBox cbCollect; //收藏
    private CheckBox cbMessage; //評論
    private CheckBox cbHeart; //點贊

    public ItemHomeUnusedDataView(Context context) {
        this(context, null);
    }

    public ItemHomeUnusedDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHomeUnusedDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_unused_data, this, false);
        initView(view);
        addView(view);
    }

    /**
     * Every lookup must come before initRecyclerView, because that method needs both RecyclerViews
     * and tvCommentNull to be bound.
     */
    private void initView(View view) {
        cvAvatar = view.findViewById(R.id.cvAvatar);
        tvName = view.findViewById(R.id.tvName);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvAttention = view.findViewById(R.id.tvAttention);
        recyclerViewPicture = view.findViewById(R.id.recyclerViewPicture);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvIntroduce = view.findViewById(R.id.tvIntroduce);
        tvPrice = view.findViewById(R.id.tvPrice);
        ivShare = view.findViewById(R.id.ivShare);
        tvWant = view.findViewById(R.id.tvWant);

        tvCommentNull = view.findViewById(R.id.tvCommentNull);
        recyclerViewComment = view.findViewById(R.id.recyclerViewComment);
        cbCollect = view.findViewById(R.id.cbCollect);
        cbMessage = view.findViewById(R.id.cbMessage);
        cbHeart = view.findViewById(R.id.cbHeart);
        ivAvatarTag = view.findViewById(R.id.ivAvatarTag);
        //recyclerView
        initRecyclerView();
    }

    /**
     * 初始化适配器
     */
    private void initRecyclerView() {
        // Pictures are laid out three per row; for example, five pictures fill one full row and
        // two cells of a second row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerViewPicture.setLayoutManager(layoutManager);
        pictureAdapter = new HomeUnusedPictureAdapter(getContext());
        recyclerViewPicture.setAdapter(pictureAdapter);

        // Comments stack top to bottom in normal order, because reverseLayout is false.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewComment.setLayoutManager(linearLayoutManager);
        commentAdapter = new HomeUnusedCommentAdapter(getContext());
        //空
        commentAdapter.setEmptyView(tvCommentNull);
        // The empty view is set on the adapter before the adapter is attached, so the no-comment
        // state is in place from the first layout pass.
        recyclerViewComment.setAdapter(commentAdapter);
    }

    /**
     * Exposes the live adapter so outside code can work with the comment list directly, beyond
     * what setComments covers.
     */
    public HomeUnusedCommentAdapter getCommentAdapter() {
        return this.commentAdapter;
    }

    public HomeUnusedPictureAdapter getPictureAdapter() {
        return this.pictureAdapter;
    }

    /**
     * An empty or null URL skips the load, so the avatar keeps whatever image it already shows.
     */
    public void setCvAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            GlideUtil.with(getContext()).displayImage(url, cvAvatar);
        }
    }

    public void setTvName(String name) {
        tvName.setText(name);
    }

    public void setTvAddress(String address) {
        tvAddress.setText(address);
    }

    public CircleImageView getCvAvatar() {
        return cvAvatar;
    }

    /**
     * 是否关注
     */
    public void isAttention(Boolean isAttention) {
        // The Boolean argument is unboxed here, so callers must pass a non-null value.
        if (isAttention) {
            tvAttention.setText(getResources().getString(R.string.str_hadAttention));
            tvAttention.setTextColor(getResources().getColor(R.color.black_498));
        } else {
            tvAttention.setText(getResources().getString(R.string.str_addAttention));
            tvAttention.setTextColor(getResources().getColor(R.color.green_363));
        }
    }

    /**
     * 图片适配
     */
    public void setPictures(ArrayList<PictureBean> entities) {
        // The new list is stored first and the refresh comes second, so the adapter redraws from
        // the new data.
        pictureAdapter.setEntities(entities);
        pictureAdapter.notifyDataChanged();
    }

    /**
     * 评论适配
     */
    public void setComments(ArrayList<HomeUnusedCommentBean> entities) {
        commentAdapter.setEntities(entities);
        commentAdapter.notifyDataChanged();
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvIntroduce(String introduce) {
        tvIntroduce.setText(introduce);
    }

    public void setTvPrice(String price_before_format) {
        // For example, "12.50" becomes "¥12.50". The range 0 to 1 covers only the prepended ¥
        // sign, which is given a size of 10sp converted to pixels.
        String price = "¥" + price_before_format;
        tvPrice.setText(FontStyleUtil.startEndTextSize(price, 0, 1, AutoSizeUtils.sp2px(getContext(), 10)));
    }

    public TextView getTvAttention(){
        return tvAttention;
    }

    public ImageView getIvShare(){
        return ivShare;
    }

    public TextView getTvWant(){
        return tvWant;
    }

    public void isHeart(boolean isHeart) {
        // Only the checked state changes here; the number shown beside the heart is set separately
        // through setTvHeartNum.
        cbHeart.setChecked(isHeart);
    }

    public void setTvHeartNum(int num) {
        // The count is the CheckBox's own label, so the number is drawn next to its icon.
        cbHeart.setText(String.valueOf(num));
    }

    public void isCollect(boolean isCollect) {
        cbCollect.setChecked(isCollect);
    }

    public void setTvCollectNum(int num) {
        cbCollect.setText(String.valueOf(num));
    }

    public void setTvMessageNum(int num) {
        cbMessage.setText(String.valueOf(num));
    }

    /**
     * These CheckBoxes are returned so callers can attach their own handlers for collect, comment
     * and like taps.
     */
    public CheckBox getCbCollect() {
        return cbCollect;
    }

    public CheckBox getCbMessage() {
        return cbMessage;
    }

    public CheckBox getCbHeart() {
        return cbHeart;
    }
    public ImageView getIvAvatarTag(){
        return ivAvatarTag;
    }
}
