package com.example.zhicui.ui.tab.recycler.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.bean.PictureBean;

import java.util.List;

/**
 * Row of the appraisal list: cover, status, number, description, a three-column picture grid and
 * the buttons the item's state allows (setTypeState; none before it is called). The appraisal
 * progress screen shows it too, with the creation time (setTvTime).
 */
public class ItemMyEvaluateView extends RelativeLayout {

    private ImageView ivPicture;
    private TextView tvType;
    private TextView tvTitle;
    private TextView tvIntro;
    private TextView tvTime;
    private RecyclerView recyclerViewPicture;
    private MyEvaluatePictureAdapter pictureAdapter;
    private Button btnSale;
    private Button btnEvaluate;
    private Button btnService;
    private Button btnResetEvaluate;
    private Button btnDelete;

    public ItemMyEvaluateView(Context context) {
        this(context, null);
    }

    public ItemMyEvaluateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMyEvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this as parent but not attached, so the layout's root params are kept,
        // then added as the only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_evaluate, this, false);
        ivPicture = view.findViewById(R.id.ivPicture);
        tvType = view.findViewById(R.id.tvType);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvIntro = view.findViewById(R.id.tvIntro);
        tvTime = view.findViewById(R.id.tvTime);
        recyclerViewPicture = view.findViewById(R.id.recyclerViewPicture);
        btnSale = view.findViewById(R.id.btnSale);
        btnEvaluate = view.findViewById(R.id.btnEvaluate);
        btnService = view.findViewById(R.id.btnService);
        btnResetEvaluate = view.findViewById(R.id.btnResetEvaluate);
        btnDelete = view.findViewById(R.id.btnDelete);
        // Three pictures per row, so 7 pictures take three rows.
        recyclerViewPicture.setLayoutManager(new GridLayoutManager(getContext(), 3));
        pictureAdapter = new MyEvaluatePictureAdapter(getContext());
        recyclerViewPicture.setAdapter(pictureAdapter);
        addView(view);
    }

    public void setIvPicture(String url) {
        GlideUtil.with(getContext()).displayImage(url, ivPicture);
    }

    public void setPictures(List<PictureBean> list) {
        // The whole grid is redrawn on each call.
        pictureAdapter.setEntities(list);
        pictureAdapter.notifyDataSetChanged();
    }

    public void setTvType(String type) {
        tvType.setText(type);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvIntro(String intro) {
        tvIntro.setText(intro);
    }

    public void setTvTime(String time) {
        // tvTime is shown only by this call. Rows that never call it keep the visibility the
        // layout gives.
        tvTime.setVisibility(VISIBLE);
        tvTime.setText(time);
    }

    /**
     * Buttons by appraisal status (0 valuing, 1 valued, 2 cancelled, 3 rejected) and consignment
     * status (1 waiting to be sent, 2 and on sent): 0 shows the progress, 1 the price and, until
     * the item is sent, the sale; 3 lets the item be submitted again; 2 and 3 can be deleted.
     * Service always shows.
     */
    public void setTypeState(int ap_status, int managed_status) {
        btnEvaluate.setVisibility(ap_status == 0 || ap_status == 1 ? VISIBLE : GONE);
        // The text is set even when the button is hidden. Status 1 reads 查看估价.
        btnEvaluate.setText(ap_status == 0 ? "查看进度" : "查看估价");
        // Any managed_status below 2, 0 included, counts as not yet sent.
        btnSale.setVisibility(ap_status == 1 && managed_status < 2 ? VISIBLE : GONE);
        btnResetEvaluate.setVisibility(ap_status == 3 ? VISIBLE : GONE);
        btnDelete.setVisibility(ap_status == 2 || ap_status == 3 ? VISIBLE : GONE);
        btnService.setVisibility(VISIBLE);
    }

    /**
     * The buttons are exposed so the list can set their click listeners.
     */
    public View getBtnSale() {
        return btnSale;
    }

    public View getBtnEvaluate() {
        return btnEvaluate;
    }

    public View getBtnService() {
        return btnService;
    }

    public View getBtnResetEvaluate() {
        return btnResetEvaluate;
    }

    public View getBtnDelete() {
        return btnDelete;
    }

    /**
     * Exposed so the list can reach the picture grid's adapter.
     */
    public MyEvaluatePictureAdapter getPictureAdapter() {
        return pictureAdapter;
    }
}
