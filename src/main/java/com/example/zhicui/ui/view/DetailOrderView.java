/*
 * All three constructors end in init, which inflates view_detail_order. initView then gives the
 * RecyclerView a vertical LinearLayoutManager and an OrderDetailAdapter. The adapter's list is
 * what getAdapterList returns and what setAdapterList replaces. The heading text and the appraisal
 * line are separate views, set directly.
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
import com.example.zhicui.bean.OrderDetialBean;
import com.example.zhicui.ui.tab.my.adapter.OrderDetailAdapter;

import java.util.List;

/**
 * 订单详情页面 订单信息块: a heading, the left/right rows of the order and the appraisal line.
 */
public class DetailOrderView extends RelativeLayout {

    private TextView tvOrderInfo;
    private RecyclerView recyclerView;
    private DetailAXGView detailAXGView;
    private OrderDetailAdapter adapter;

    public DetailOrderView(Context context) {
        this(context, null);
    }

    public DetailOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_detail_order, this, false);
        initView(contentView);
        addView(contentView);
    }

    private void initView(View contentView) {
        tvOrderInfo = contentView.findViewById(R.id.tvOrderInfo);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        detailAXGView = contentView.findViewById(R.id.detailAXGView);
        // The single-argument LinearLayoutManager lays rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderDetailAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    public String getTvOrderInfo() {
        // This returns the heading text currently shown, as a String.
        return tvOrderInfo.getText().toString();
    }

    public void setTvOrderInfo(String text) {
        tvOrderInfo.setText(text);
    }

    public List<OrderDetialBean> getAdapterList() {
        return adapter.getEntities();
    }

    /**
     * Replaces the rows shown; a null list shows none (the adapter swaps null for an empty list).
     */
    public void setAdapterList(List<OrderDetialBean> list) {
        adapter.setEntities(list);
        // The whole list is swapped, so every row is redrawn rather than diffed.
        adapter.notifyDataSetChanged();
    }

    public void isShowDetailAXGView(boolean isShow) {
        // GONE removes the appraisal line from the layout entirely instead of leaving blank space.
        detailAXGView.setVisibility(isShow ? VISIBLE : GONE);
    }
}
