/*
 * Shows a text block and a horizontal strip of photos, and opens a banner viewer when a photo is
 * tapped. Construction inflates the layout, binds the views and builds the adapter, so setComments
 * and setTvContent work right away. The photo URLs are held only in the adapter. The click handler
 * reads them back from it and passes them, with the tapped index, to MBannerActivity.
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
import com.example.zhicui.bean.MBannerDataBean;
import com.example.zhicui.bean.PictureBean;
import com.example.zhicui.ui.tab.home.MBannerActivity;
import com.example.zhicui.ui.tab.my.adapter.AppraisePhotoAdapter;

import java.util.ArrayList;

/**
 * 支持 码单/凭证 样式view
 */
public class MVoucherView extends RelativeLayout {

    private TextView tvContent;
    private RecyclerView photoRceyclerView;

    /**
     * 品相图片
     */
    private AppraisePhotoAdapter adapter;

    public MVoucherView(Context context) {
        this(context, null);
    }

    public MVoucherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MVoucherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated against this view without attaching it, then initView binds the views
     * and sets up the photo list, and only then is the tree added.
     */
    public void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_m_voucher,
                        this,
                        false);

        initView(view);
        addView(view);
    }

    private void initView(View view) {
        tvContent = view.findViewById(R.id.tvContent);
        photoRceyclerView = view.findViewById(com.example.zhicui_android.R.id.photoRceyclerView);

        initRecyclerView();
    }

    /**
     * 初始化品相图片
     */
    private void initRecyclerView() {
        // The list is horizontal and not reversed, so photos run left to right in list order.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL,
                false);
        photoRceyclerView.setLayoutManager(layoutManager1);

        adapter = new AppraisePhotoAdapter(getContext());
        adapter.setOnItemClickListener(new AppraisePhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list is rebuilt from adapter.getEntities() at click time, so the viewer opens on
                // the photos currently shown, starting at the tapped position.
                ArrayList<PictureBean> beans = new ArrayList<>();
                for (String url :
                        adapter.getEntities()) {
                    PictureBean pictureBean = new PictureBean(url);
                    beans.add(pictureBean);
                }

                // The tapped position is passed through unchanged as the start index. Tapping the
                // third of five photos gives index 2 on a five-item list.
                MBannerDataBean bannerDataBean = new MBannerDataBean(beans, position);
                MBannerActivity.Companion.start(getContext(), bannerDataBean);
            }
        });
        photoRceyclerView.setAdapter(adapter);
    }

    /**
     * The new URLs are handed to the adapter before the refresh call, so any redraw reads them.
     * These same URLs are what a later tap opens in the viewer.
     */
    public void setComments(ArrayList<String> entities) {
        adapter.setEntities(entities);
        adapter.notifyDataChanged();
    }

    /**
     * Callers can use this to read or replace the photo list directly, without going through
     * setComments and its refresh call.
     */
    public AppraisePhotoAdapter getAdapter() {
        return adapter;
    }

    public void setTvContent(String content) {
        tvContent.setText(content);
    }

    public void setTvContentTextColor(int color) {
        tvContent.setTextColor(color);
    }
}
