/*
 * A RelativeLayout that shows a tip line above a horizontally scrolling list of pictures.
 * Construction inflates the layout, finds both child views, and builds the RecyclerView with a
 * single MyEvaluatePictureAdapter instance. setPicturePhotos gives a new picture list to that same
 * adapter and then calls its notifyDataChanged. getPictureAdapter exposes the adapter so callers
 * can reach it directly.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhicui.R;
import com.example.zhicui.bean.PictureBean;
import com.example.zhicui.ui.tab.recycler.adapter.MyEvaluatePictureAdapter;

import java.util.ArrayList;

/**
 * <br> ClassName:   ZXFHGoodsPhotoView
 * <br> Description: 商品照片view
 */
public class ZXFHGoodsPhotoView extends RelativeLayout {

    private TextView tvGoodsTips;
    private RecyclerView recyclerView;
    /**
     * Created once in initRecyclerView and kept for the view's lifetime.
     */
    private MyEvaluatePictureAdapter pictureAdapter;

    public ZXFHGoodsPhotoView(Context context) {
        this(context, null);
    }

    public ZXFHGoodsPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZXFHGoodsPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // attachToRoot is false and the view is added right after, so the inflated root becomes
        // the only added child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_zxfh_goods_photo, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        tvGoodsTips = view.findViewById(R.id.tvGoodsTips);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Must run after the lookup above, since it uses the recyclerView field.
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Items scroll left to right, with no reversed order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        pictureAdapter = new MyEvaluatePictureAdapter(getContext());
        recyclerView.setAdapter(pictureAdapter);
    }

    public void setTvTopTips(String tips) {
        // Shows the tip on each call; nothing here hides it again.
        tvGoodsTips.setVisibility(VISIBLE);
        tvGoodsTips.setText(tips);
    }

    public void setPicturePhotos(ArrayList<PictureBean> entities) {
        // The list goes to the adapter first, and notifyDataChanged is called only after it.
        pictureAdapter.setEntities(entities);
        pictureAdapter.notifyDataChanged();
    }

    public MyEvaluatePictureAdapter getPictureAdapter() {
        return pictureAdapter;
    }
}
