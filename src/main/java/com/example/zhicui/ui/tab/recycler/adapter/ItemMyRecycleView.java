/*
 * The constructor inflates item_my_recycle once and keeps references to its views. setBean fills
 * those views from an AppraisedAndSalesBean, taking the status text and the cover URL from
 * MStateUtil. The detail and service buttons are only exposed through getters, so whoever owns the
 * row attaches their click handlers.
 */
package com.example.zhicui.ui.tab.recycler.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean;
import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.util.MStateUtil;

/**
 * Row of the consignment ("my recycle") list: number, recovery status (or the recall state while
 * a recall runs), cover, description, price and the detail / service buttons.
 */
public class ItemMyRecycleView extends RelativeLayout {

    private TextView tvNumber;
    private TextView tvStatus;
    private ImageView ivPicture;
    private TextView tvIntro;
    private TextView tvPrice;
    private View btnDetail;
    private View btnService;

    public ItemMyRecycleView(Context context) {
        this(context, null);
    }

    public ItemMyRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMyRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated against this parent without attaching, so its root gets
        // RelativeLayout params. It is then added exactly once.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_recycle, this, false);
        tvNumber = view.findViewById(R.id.tvNumber);
        tvStatus = view.findViewById(R.id.tvStatus);
        ivPicture = view.findViewById(R.id.ivPicture);
        tvIntro = view.findViewById(R.id.tvIntro);
        tvPrice = view.findViewById(R.id.tvPrice);
        btnDetail = view.findViewById(R.id.btnDetail);
        btnService = view.findViewById(R.id.btnService);
        addView(view);
    }

    public void setBean(AppraisedAndSalesBean bean) {
        tvNumber.setText(bean.getNumber());
        String recall = MStateUtil.get_recall_status_Str(bean.getRecall_status());
        // A non-empty recall text takes precedence. An empty result means no recall state applies,
        // and the recovery status is shown instead.
        tvStatus.setText(recall.isEmpty() ? MStateUtil.getRecoveryStatusStr(bean.getRecovery_status()) : recall);
        // The cover URL is derived by MStateUtil from the bean's image field.
        GlideUtil.with(getContext()).displayImage(MStateUtil.getImageUrl(bean.getValuable_imgs()), ivPicture);
        tvIntro.setText(bean.getValuable_desc());
        // The sale price wins when it is non-null. For example, with no sale price and an
        // appraised price of 1200, the text is "¥1200".
        tvPrice.setText("¥" + (bean.getSale_price() != null ? bean.getSale_price() : bean.getAppraised_price()));
    }

    public View getBtnDetail() {
        return btnDetail;
    }

    public View getBtnService() {
        return btnService;
    }
}
