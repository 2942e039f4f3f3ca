/*
 * Shows a goods item: a cover image, a name, an optional top tip, and a horizontal strip of photos
 * that respond to taps. Construction inflates view_detail_goods_photo, binds the children, and
 * gives the strip an adapter with a click listener. setPicturePhotos fills the strip. A tap then
 * packs the adapter's current list and the tapped position into an MBannerDataBean and starts
 * MBannerActivity through its Companion with that bean. isShowGoodsPhoto shows or hides the strip
 * together with its divider and bottom text row.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.bean.MBannerDataBean;
import com.example.zhicui.bean.PictureBean;
import com.example.zhicui.ui.tab.home.MBannerActivity;
import com.example.zhicui.ui.tab.recycler.adapter.MyEvaluatePictureAdapter;

import java.util.ArrayList;

/**
 * 商品展示的Item.
 */
public class DetailGoodsPhotoView extends RelativeLayout {

    private TextView tvGoodsTips;
    private RoundImageView ivPicture;
    private TextView tvGoodsName;
    private RecyclerView recyclerView;
    private MyEvaluatePictureAdapter pictureAdapter;
    private RelativeLayout llBottomText;
    private ImageView imageView;
    private TextView tvZPBZ;
    private View view11;

    public DetailGoodsPhotoView(Context context) {
        this(context,null);
    }

    public DetailGoodsPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DetailGoodsPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_detail_goods_photo,this,false);
        initView(contentView);
        addView(contentView);
    }

    private void initView(View contentView) {
        tvGoodsTips = contentView.findViewById(R.id.tvGoodsTips);
        ivPicture = contentView.findViewById(com.example.zhicui_android.R.id.ivPicture);
        tvGoodsName = contentView.findViewById(R.id.tvGoodsName);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        // The field view11 is bound to the layout id named view.
        view11 = contentView.findViewById(R.id.view);
        llBottomText = contentView.findViewById(R.id.llBottomText);
        imageView = contentView.findViewById(R.id.imageView);
        tvZPBZ = contentView.findViewById(R.id.tvZPBZ);

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Horizontal and not reversed, so photos run sideways in list order, first item at the
        // start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        pictureAdapter = new MyEvaluatePictureAdapter(getContext());
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new MyEvaluatePictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MBannerDataBean bean = new MBannerDataBean();
                // This cast holds only when the adapter's getEntities returns an ArrayList of
                // PictureBean, the type setPicturePhotos takes.
                bean.setList((ArrayList<PictureBean>) pictureAdapter.getEntities());
                // The position is the tapped item's index in that same list, so it points into the
                // list stored just above.
                bean.setSelectPostion(position);
                MBannerActivity.Companion.start(getContext(),bean);
            }
        });
    }

    public void setIvPicture(String url){
        GlideUtil.with(getContext())
                .displayImage(url,ivPicture);
    }

    public void setTvTopTips(String text){
        // Setting a tip also makes it visible, and no method in this class hides it again.
        tvGoodsTips.setVisibility(VISIBLE);
        tvGoodsTips.setText(text);
    }

    public void setTvGoodsName(String name){
        tvGoodsName.setText(name);
    }

    /**
     * One flag drives all three views, so the strip, the divider and the bottom text row appear or
     * vanish together.
     */
    public void isShowGoodsPhoto(boolean isShow){
        recyclerView.setVisibility(isShow ? VISIBLE : GONE);
        view11.setVisibility(isShow ? VISIBLE : GONE);
        llBottomText.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * The list is handed over first, so the following notifyDataChanged call acts on the new
     * photos.
     */
    public void setPicturePhotos(ArrayList<PictureBean> list){
        pictureAdapter.setEntities(list);
        pictureAdapter.notifyDataChanged();
    }

    public MyEvaluatePictureAdapter getPictureAdapter() {
        return pictureAdapter;
    }

}
