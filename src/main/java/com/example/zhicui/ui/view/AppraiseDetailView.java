/*
 * Shows one review entry: avatar, user name, text, time, a role badge and a three-column grid of
 * review photos. Construction inflates view_appraise_detail, binds the children and creates the
 * grid's adapter, which the class keeps and exposes through getAdapter. isNullComment reads both
 * the text and the adapter's photo list, so it only judges an entry correctly after setTvContent
 * and setComments have run for it. isStar and isSaler both drive the same badge, so whichever runs
 * last decides its look.
 */
package com.example.zhicui.ui.view;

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
import com.example.zhicui.ui.tab.my.adapter.AppraisePhotoAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AppraiseDetailView extends RelativeLayout {

    private CircleImageView cvAvatar22;
    private TextView tvUserName;
    private TextView tvContent;
    private RecyclerView photoRceyclerView;
    private TextView tvTime;
    private TextView tvEvaluateType;

    private AppraisePhotoAdapter adapter;

    public AppraiseDetailView(Context context) {
        this(context,null);
    }

    public AppraiseDetailView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AppraiseDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_appraise_detail,this,false);
        initView(contentView);
        addView(contentView);
    }

    private void initView(View contentView) {
        cvAvatar22 = contentView.findViewById(R.id.cvAvatar22);
        // Some ids come from the com.example.zhicui_android R class rather than this module's R.
        // Each must match an id in the inflated layout, or findViewById returns null for that
        // field.
        tvUserName = contentView.findViewById(com.example.zhicui_android.R.id.tvUserName);
        tvContent = contentView.findViewById(R.id.tvContent);
        photoRceyclerView = contentView.findViewById(com.example.zhicui_android.R.id.photoRceyclerView);
        tvTime = contentView.findViewById(com.example.zhicui_android.R.id.tvTime);
        tvEvaluateType = contentView.findViewById(R.id.tvEvaluateType);

        initRecyclerView();
    }

    private void initRecyclerView() {
        // A span count of 3 lays out three photos per row; seven photos, for example, fill rows of
        // 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        photoRceyclerView.setLayoutManager(layoutManager);
        adapter = new AppraisePhotoAdapter(getContext());
        photoRceyclerView.setAdapter(adapter);
    }

    /**
     * The list goes to the adapter first, so the following notifyDataChanged call acts on the new
     * entries.
     */
    public void setComments(ArrayList<String> entities){
        adapter.setEntities(entities);
        adapter.notifyDataChanged();
    }

    public AppraisePhotoAdapter getAdapter() {
        return adapter;
    }

    /**
     * Loads the avatar through GlideUtil, passing ic_default_portrait as the default image for the
     * circle view.
     */
    public void setCvAvatar(String avatarUrl){
        GlideUtil.with(getContext())
                .displayImage(avatarUrl,cvAvatar22, R.drawable.ic_default_portrait);
    }

    public void setTvUserName(String userName){
        tvUserName.setText(userName);
    }

    public void setTvContent(String content){
        tvContent.setText(content);
    }

    /**
     * Writes a fixed message, saying the user left no review after the successful trade, only when
     * the text is empty and the photo list is null or empty. A review with photos but no text
     * keeps its blank text.
     */
    public void isNullComment(){
        if (TextUtils.isEmpty(tvContent.getText().toString())
                && (adapter.getEntities() == null || adapter.getEntities().size() == 0)){
            tvContent.setText("此用户在交易成功后未填写评价");
        }
    }

    public void setTvTime(String time){
        tvTime.setText(time);
    }

    /**
     * True shows the badge on the green background but leaves its current text unchanged; false
     * hides it.
     */
    public void isStar(boolean isStar){
        if (isStar){
            tvEvaluateType.setVisibility(VISIBLE);
            tvEvaluateType.setBackgroundResource(R.drawable.shape_green363_corners4);
        }else {
            tvEvaluateType.setVisibility(GONE);
        }
    }

    /**
     * Unlike isStar, both branches keep the badge visible. A seller gets the 卖家 label on the green
     * background, a buyer the 买家 label on shape_black22f_corners4.
     */
    public void isSaler(boolean isSaler){
        if (isSaler){
            tvEvaluateType.setText("卖家");
            tvEvaluateType.setVisibility(VISIBLE);
            tvEvaluateType.setBackgroundResource(R.drawable.shape_green363_corners4);
        }else {
            tvEvaluateType.setText("买家");
            tvEvaluateType.setVisibility(VISIBLE);
            tvEvaluateType.setBackgroundResource(R.drawable.shape_black22f_corners4);
        }
    }

}
