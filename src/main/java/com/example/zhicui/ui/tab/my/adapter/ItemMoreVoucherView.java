/*
 * Builds a voucher-style comment row: avatar, user name, time, text and a horizontal strip of
 * photos. Construction inflates the layout, finds each child view and wires the photo adapter, so
 * every setter relies on init having run. Tapping a photo turns all current photo URLs into
 * PictureBean items. It then opens MBannerActivity starting at the tapped index.
 */
package com.example.zhicui.ui.tab.my.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.bean.MBannerDataBean;
import com.example.zhicui.bean.PictureBean;
import com.example.zhicui.ui.tab.home.MBannerActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ItemMoreVoucherView extends RelativeLayout {

    private TextView tvTime;
    private TextView tvContent;
    private RecyclerView photoRceyclerView;
    /**
     * Created once in initRecyclerView and reused, so setComments only swaps its data.
     */
    private AppraisePhotoAdapter adapter;
    private CircleImageView cvAvatar22;
    private TextView tvUserName;

    public ItemMoreVoucherView(Context context) {
        this(context, null);
    }

    public ItemMoreVoucherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMoreVoucherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_more_voucher, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        cvAvatar22 = view.findViewById(R.id.cvAvatar22);
        tvUserName = view.findViewById(com.example.zhicui_android.R.id.tvUserName);
        tvTime = view.findViewById(com.example.zhicui_android.R.id.tvTime);
        tvContent = view.findViewById(R.id.tvContent);
        photoRceyclerView = view.findViewById(com.example.zhicui_android.R.id.photoRceyclerView);
        // Must run after photoRceyclerView is assigned, since it configures that view.
        initRecyclerView();
    }

    private void initRecyclerView() {
        //图
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        photoRceyclerView.setLayoutManager(layoutManager);
        adapter = new AppraisePhotoAdapter(getContext());
        adapter.setOnItemClickListener(new AppraisePhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //图
                ArrayList<PictureBean> picList = new ArrayList<>();
                // Reads the adapter's entities at tap time, so the gallery gets the whole current
                // list, not only the tapped image.
                for (String url : adapter.getEntities()) {
                    picList.add(new PictureBean(url));
                }
                // The tapped position is passed along, so with three photos a tap on the second
                // opens the gallery at index 1.
                MBannerActivity.Companion.start(getContext(), new MBannerDataBean(picList, position));
            }
        });
        photoRceyclerView.setAdapter(adapter);

    }


    /**
     * 评论集合
     */
    public void setComments(ArrayList<String> list) {

        // Replaces the whole list, then calls notifyDataChanged so the strip redraws with the new
        // entries.
        adapter.setEntities(list);
        adapter.notifyDataChanged();

    }

    /**
     * Exposes the shared adapter to callers that need to read or change its data directly.
     */
    public AppraisePhotoAdapter getAdapter() {
        return adapter;
    }

    public void setCvAvatar(String url) {
        GlideUtil
                .with(getContext())
                .displayImage(url, cvAvatar22, R.drawable.ic_default_portrait);
    }

    public void setTvUserName(String text) {
        tvUserName.setText(text);
    }

    public void setTvContent(String text) {
        tvContent.setText(text);
    }

    public void setTvTime(String text) {
        tvTime.setText(text);
    }
}
