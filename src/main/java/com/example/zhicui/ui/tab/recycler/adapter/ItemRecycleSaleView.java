/*
 * The constructor inflates item_recycle_sale once. setBean redraws every part from a single
 * AppraisedAndSalesBean2, and it sets each optional view visible or gone on every call, so a
 * recycled row carries nothing over from the bean it showed before. The check box, detail and
 * confirm buttons are exposed through getters, so the list owner attaches their listeners and
 * keeps the selection in the bean.
 */
package com.example.zhicui.ui.tab.recycler.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean2;
import com.demo.libdataprovider.zhicui.bean.LogisticsDetailsBean;
import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.util.MStateUtil;

/**
 * Row of the consign-sale list: number, consignment status, cover, description, appraised price,
 * the selection box (while the list is in selection mode), the waybill (when asked for), and the
 * detail button; "confirm receipt" shows while the item is being sent back (managed_status 5).
 */
public class ItemRecycleSaleView extends RelativeLayout {

    private CheckBox cbAgree;
    private TextView tvNumber;
    private TextView tvStatus;
    private ImageView ivPicture;
    private TextView tvIntro;
    private TextView tvPrice;
    private TextView tvLogistics;
    private View btnDetail;
    private View btnSure;

    public ItemRecycleSaleView(Context context) {
        this(context, null);
    }

    public ItemRecycleSaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRecycleSaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_recycle_sale, this, false);
        cbAgree = view.findViewById(R.id.cbAgree);
        tvNumber = view.findViewById(R.id.tvNumber);
        tvStatus = view.findViewById(R.id.tvStatus);
        ivPicture = view.findViewById(R.id.ivPicture);
        tvIntro = view.findViewById(R.id.tvIntro);
        tvPrice = view.findViewById(R.id.tvPrice);
        tvLogistics = view.findViewById(R.id.tvLogistics);
        btnDetail = view.findViewById(R.id.btnDetail);
        btnSure = view.findViewById(R.id.btnSure);
        addView(view);
    }

    public void setBean(AppraisedAndSalesBean2 bean) {
        tvNumber.setText(bean.getNumber());
        // The status text depends on the managed status together with the recall rejection value,
        // not on the managed status alone.
        tvStatus.setText(MStateUtil.getManagedStatusStr(bean.getManaged_status(), bean.getRecall_reject()));
        GlideUtil.with(getContext()).displayImage(MStateUtil.getImageUrl(bean.getValuable_imgs()), ivPicture);
        tvIntro.setText(bean.getValuable_desc());
        // This always shows the appraised price, never a sale price.
        tvPrice.setText("¥" + bean.getAppraised_price());
        // The box is shown only while the bean's showCheck flag is set.
        cbAgree.setVisibility(bean.isShowCheck() ? VISIBLE : GONE);
        // The checked state is applied even while the box is hidden, so switching into selection
        // mode shows the state stored in the bean.
        cbAgree.setChecked(bean.isCheck());
        LogisticsDetailsBean logistics = bean.getLogistics_details();
        // The waybill needs both the flag and the details. If showLogistics is true but the
        // details are null, the line stays hidden.
        if (bean.isShowLogistics() && logistics != null) {
            tvLogistics.setVisibility(VISIBLE);
            // The carrier text and the waybill number are separated by one space.
            tvLogistics.setText(logistics.getSource_text() + " " + logistics.getExpress_number());
        } else {
            tvLogistics.setVisibility(GONE);
        }
        btnSure.setVisibility(bean.getManaged_status() == 5 ? VISIBLE : GONE);
    }

    public View getBtnDetail() {
        return btnDetail;
    }

    public View getBtnSure() {
        return btnSure;
    }

    public CheckBox getCbAgree() {
        return cbAgree;
    }
}
