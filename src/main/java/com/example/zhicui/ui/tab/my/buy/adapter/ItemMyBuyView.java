/*
 * Custom row for one purchase order: construction inflates the item_my_buy layout into this
 * RelativeLayout and caches its child views. setBean is the main entry point. It fills the cover,
 * title, seller name and price from an order bean. It then turns the status string and the
 * after-sale fields into a status text and a set of visible action buttons. Each setBean call
 * first hides every button and resets it to the grey outline style, then shows the buttons for the
 * current state and gives at most one of them a green outline, so a reused view keeps nothing from
 * the previous order. Callers attach click handling through the button getters.
 */
package com.example.zhicui.ui.tab.my.buy.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean;
import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.ui.view.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Function:我的购买自定义控件
 */
public class ItemMyBuyView extends RelativeLayout {
    private CircleImageView cvAvatar;

    private TextView tvName;
    private TextView tvTips;
    private RoundImageView ivPicture;
    private TextView tvTitle;
    private TextView tvBZ;
    private TextView tvPrice;
    private LinearLayout llLogistics;
    private TextView tvLogistics;
    private TextView tvLogisticsTips;
    private LinearLayout llBtn;
    private Button btnRemindDelivery;
    private Button btnEditAddress;
    private Button btnRefund;
    private Button btnCancelRefund;
    private Button btnSalesReturn;
    private Button btnSeller;
    private Button btnCancelApply;
    private Button btnApplyPlatform;
    private Button btnSure;
    private Button btnDetail;
    private Button btnEvaluate;
    private Button btnDelete;
    private Button btnCanelOrder;
    private Button btnSurePay;
    private Button btnLookLogistics;
    private Button btnLookEvaluate;

    private Button btnAddMoreVoucher;

    public ItemMyBuyView(Context context) {
        this(context, null);
    }

    public ItemMyBuyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so init runs exactly once however the
     * view is created.
     */
    public ItemMyBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflated with attachToRoot false and added by hand below; the child views are looked up
        // on the inflated root before it is attached.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_buy, this, false);
        initView(view);
        this.addView(view);
    }

    private void initView(View view) {
        cvAvatar = (CircleImageView) view.findViewById(R.id.cvAvatar);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvTips = (TextView) view.findViewById(R.id.tvTips);
        ivPicture = (RoundImageView) view.findViewById(R.id.ivPicture);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvBZ = (TextView) view.findViewById(R.id.tvBZ);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        llLogistics = (LinearLayout) view.findViewById(R.id.llLogistics);
        tvLogistics = (TextView) view.findViewById(R.id.tvLogistics);
        tvLogisticsTips = (TextView) view.findViewById(R.id.tvLogisticsTips);
        llBtn = (LinearLayout) view.findViewById(R.id.llBtn);
        btnRemindDelivery = (Button) view.findViewById(R.id.btnRemindDelivery);
        btnEditAddress = (Button) view.findViewById(R.id.btnEditAddress);
        btnRefund = (Button) view.findViewById(R.id.btnRefund);
        btnCancelRefund = (Button) view.findViewById(R.id.btnCancelRefund);
        btnSalesReturn = (Button) view.findViewById(R.id.btnSalesReturn);
        btnSeller = (Button) view.findViewById(R.id.btnSeller);
        btnCancelApply = (Button) view.findViewById(R.id.btnCancelApply);
        btnApplyPlatform = (Button) view.findViewById(R.id.btnApplyPlatform);
        btnSure = (Button) view.findViewById(R.id.btnSure);
        btnDetail = (Button) view.findViewById(R.id.btnDetail);
        btnEvaluate = (Button) view.findViewById(R.id.btnEvaluate);
        btnDelete = (Button) view.findViewById(R.id.btnDelete);
        btnCanelOrder = (Button) view.findViewById(R.id.btnCanelOrder);
        btnSurePay = (Button) view.findViewById(R.id.btnSurePay);
        btnLookLogistics = (Button) view.findViewById(R.id.btnLookLogistics);
        btnLookEvaluate = (Button) view.findViewById(R.id.btnLookEvaluate);
        btnAddMoreVoucher = (Button) view.findViewById(R.id.btnAddMoreVoucher);
    }

    public void setIvPicture(String imgUrl) {
        GlideUtil.with(getContext()).displayImage(imgUrl,ivPicture);
    }

    /**
     * 头像
     */
    public void setCvAvatar(String imageUrl) {
        GlideUtil.with(getContext()).displayImage(imageUrl, cvAvatar, R.drawable.ic_default_portrait);
    }
    public CircleImageView getCvAvatar() {
        return cvAvatar;
    }
    public void setTvName(String name) {
        tvName.setText(name);
    }

    public void setTvTips(String value) {
        tvTips.setText(value);
    }


    public void setTvTitle(String value) {
        tvTitle.setText(value);
    }


    /**
     * Requires a non-null bean with a non-null owner and status; switching on a null String throws
     * NullPointerException. Logistics visibility is not touched here and stays under the caller's
     * control through isShowLogistics.
     */
    public void setBean(GoodsIdleOrdersDetailBean bean) {
        setIvPicture(bean.getCover());
        setTvTitle(bean.getTitle());
        tvName.setText(bean.getOwner().getNickname());
        // Plain string concatenation, so an amount of 12.5 shows as "¥12.5".
        tvPrice.setText("¥" + bean.getAmount());
        // Must run before any button is shown, because the shown set is built only by adding to an
        // all-hidden, all-grey starting point.
        goneAllBtn();
        String tips = "";
        // A status outside the five known strings leaves type at -1; no case below matches, so
        // every button stays hidden and the tips text is cleared to empty.
        int type = -1;
        /*WAIT_BUYER_PAY（交易创建，等待买家付款）、WAIT_SEND_GOODS（卖家发货中）、
                WAIT_BUYER_CONFIRM_GOODS（等待买家确认收货）、
                TRADE_FINISHED（交易成功）、
                TRADE_CLOSED（交易关闭）*/
        switch (bean.getStatus()){
            case "WAIT_BUYER_PAY":
                type = 0;
                break;
            case "WAIT_SEND_GOODS":
                type = 1;
                break;
            case "WAIT_BUYER_CONFIRM_GOODS":
                type = 2;
                break;
            case "TRADE_FINISHED":
                type = 3;
                break;
            case "TRADE_CLOSED":
                type = 4;
                break;
        }
        switch (type) {
            case 0:// 待付款
                btnShow(btnCanelOrder, true);
                btnShow(btnSurePay, true);
                // Pay is the highlighted primary action; cancel keeps the grey style left by
                // goneAllBtn.
                lastButton(btnSurePay);
                tips = "待付款";
                break;
            case 1:// 卖家发货中
                // As the code stands, send_platform holds the after-sale type and afterSale below
                // holds the send-platform value.
                int send_platform = bean.getAfter_sale_type();
                // A nonzero after_sale here, or a send-platform value outside 0 to 2, shows no
                // button and leaves the tips empty.
                if (send_platform == 0){
                    if (bean.getAfter_sale() == 0){
                        int afterSale = bean.getSend_platform();
                        switch (afterSale) {
                            case 0:
                            case 1:
                                btnShow(btnSeller, true);
                                tips = "待卖家发货到平台";
                                break;
                            case 2:
                                btnShow(btnSeller, true);
                                tips = "卖家已发货";
                                break;
                        }
                    }
                }else if (send_platform == 1){
                    btnShow(btnSeller, true);
                    tips = "平台已驳回";
                }else if (send_platform == 2){// 退款
                    // An after_sale value other than 0, 1 or 6 shows nothing and leaves the tips
                    // empty.
                    switch (bean.getAfter_sale()){
                        case 0:// 退款申请中
                            btnShow(btnCancelApply, true);
                            btnShow(btnSeller, true);
                            tips = "退款申请中:等待卖家同意";
                            break;
                        case 1:// 同意
                            btnShow(btnDelete, true);
                            tips = "退款成功";
                            break;
                        case 6:// 拒绝
                            tips = "卖家拒绝";
                            break;
                    }
                }
                break;
            case 2:// 等待买家确认收货
                // Only after-sale types 0, 1 and 3 are handled; any other type leaves every button
                // hidden and the tips empty.
                int s = bean.getAfter_sale_type();
                if (s == 0){
                    if (bean.getAfter_sale() == 0){// 无售后
                        int freight_payment = bean.getSend_platform();
                        // Send-platform values 0 to 2 give refund, contact seller and confirm.
                        // Value 3 swaps refund for view logistics. Confirm is highlighted in every
                        // one of these cases.
                        switch (freight_payment) {
                            case 0:
                            case 1:
                                btnShow(btnRefund, true);
                                btnShow(btnSeller, true);
                                btnShow(btnSure, true);
                                lastButton(btnSure);
                                tips = "待收货";
                                break;
                            case 2:
                                btnShow(btnRefund, true);
                                btnShow(btnSeller, true);
                                btnShow(btnSure, true);
                                lastButton(btnSure);
                                tips = "待收货";
                                break;
                            case 3:
                                btnShow(btnSeller, true);
                                btnShow(btnLookLogistics, true);//查看物流
                                btnShow(btnSure, true);
                                lastButton(btnSure);
                                tips = "平台已发货";
                                break;
                        }
                    }
                }else if (s == 1){// 平台退货给卖家
                    btnShow(btnCancelApply, true);
                    btnShow(btnSeller, true);
                    tips = "平台退货卖家";
                }else if (s == 3){// 退款
                    // Although default is written first, Java still matches cases 1 to 7 before
                    // falling back. After_sale 0, or any value outside 1 to 7, shows cancel-apply
                    // with "申请退款中:等待卖家同意".
                    switch (bean.getAfter_sale()){
                        default:
                            btnShow(btnCancelApply, true);
                            tips = "申请退款中:等待卖家同意";
                            break;
                        case 1:
                            btnShow(btnSeller, true);
                            tips = "卖家同意退款";
                            break;
                        case 2:
                            btnShow(btnSeller, true);
                            tips = "退款成功";
                            break;
                        case 3:
                            // Without platform involvement the buyer can send goods back. With
                            // involvement, the review result decides: 1 gives the same buttons, 2
                            // offers detail instead, and any other result shows nothing and empty
                            // tips.
                            if (bean.getPlatform_involved() == 0){
                                btnShow(btnSeller, true);
                                btnShow(btnSalesReturn, true);
                                lastButton(btnSalesReturn);
                                tips = "卖家同意待退回";
                            }else {
                                switch (bean.getPlatform_review_results()){
                                    case 1:
                                        btnShow(btnSeller, true);
                                        btnShow(btnSalesReturn, true);
                                        lastButton(btnSalesReturn);
                                        tips = "平台支持买家";
                                        break;
                                    case 2:
                                        btnShow(btnSeller, true);
                                        btnShow(btnDetail, true);
                                        tips = "平台支持卖家";
                                        break;
                                }
                            }
                            break;
                        case 4:
                            btnShow(btnSeller, true);
                            tips = "退货已发出到平台";
                            break;
                        case 5:// 平台退货发卖家
                            btnShow(btnSeller, true);
                            tips = "平台退货给卖家";
                            break;
                        case 6:
                            // A platform_involved value other than 0 or 1 shows no button and
                            // leaves the tips empty.
                            if (bean.getPlatform_involved() == 0){
                                btnShow(btnCancelRefund, true);
                                btnShow(btnApplyPlatform, true);
                                tips = "卖家拒绝退货退款";
                            }else if (bean.getPlatform_involved() == 1){
                                btnShow(btnAddMoreVoucher, true);
                                lastButton(btnAddMoreVoucher);
                                tips = "平台介入中";
                            }
                            break;
                        case 7:
                            btnShow(btnSeller, true);
                            btnShow(btnSure, true);
                            lastButton(btnSure);
                            tips = "平台驳回退货申请";
                            break;
                    }
                }
                break;
            case 3:// 交易完成
                int order_comments = bean.getBuyer_comments();
                // A buyer_comments value other than 0 or 1 shows nothing and leaves the tips
                // empty.
                switch (order_comments) {

                    case 0:// 待评价
                        btnShow(btnDelete, true);
                        btnShow(btnEvaluate, true);
                        lastButton(btnEvaluate);
                        tips = "交易成功,待评价";
                        break;
                    case 1:// 已评价
                        btnShow(btnDelete, true);
                        btnShow(btnLookEvaluate, true);
                        lastButton(btnLookEvaluate);
                        tips = "已成功评价";
                        break;
                }
                break;
            case 4:// 订单关闭
                btnShow(btnDelete, true);
                tips = "订单已关闭";
                break;
        }
        // Always called, even with an empty string, so the tips text from a previously bound order
        // is overwritten.
        setTvTips(tips);
    }

    public void setTvPrice(String value) {
        tvPrice.setText(value);
    }

    /**
     * GONE removes the logistics row from layout entirely instead of just hiding it.
     */
    public void isShowLogistics(boolean show) {
        llLogistics.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTvLogistics(String value) {
        tvLogistics.setText(value);
    }

    public void setTvLogisticsTips(String value) {
        tvLogisticsTips.setText(value);
    }


    public Button getBtnRemindDelivery() {
        return btnRemindDelivery;
    }

    public Button getBtnEditAddress() {
        return btnEditAddress;
    }


    public Button getBtnSeller() {
        return btnSeller;
    }

    public Button getBtnSure() {
        return btnSure;
    }

    public Button getBtnDetail() {
        return btnDetail;
    }

    public Button getBtnEvaluate() {
        return btnEvaluate;
    }

    public Button getBtnDelete() {
        return btnDelete;
    }


    public Button getBtnRefund() {
        return btnRefund;
    }

    public Button getBtnCancelRefund() {
        return btnCancelRefund;
    }

    public Button getBtnSalesReturn() {
        return btnSalesReturn;
    }

    public Button getBtnCancelApply() {
        return btnCancelApply;
    }

    public Button getBtnApplyPlatform() {
        return btnApplyPlatform;
    }


    public Button getBtnCanelOrder() {
        return btnCanelOrder;
    }

    public Button getBtnSurePay() {
        return btnSurePay;
    }

    public Button getBtnLookLogistics() {
        return btnLookLogistics;
    }

    public Button getBtnLookEvaluate() {
        return btnLookEvaluate;
    }

    /**
     * Covers every button field. It is public, so callers can also clear the action bar without
     * binding a bean.
     */
    public void goneAllBtn() {
        btnShow(btnRemindDelivery, false);
        btnShow(btnEditAddress, false);
        btnShow(btnRefund, false);
        btnShow(btnCancelRefund, false);
        btnShow(btnSalesReturn, false);
        btnShow(btnSeller, false);
        btnShow(btnCancelApply, false);
        btnShow(btnApplyPlatform, false);
        btnShow(btnSure, false);
        btnShow(btnDetail, false);
        btnShow(btnEvaluate, false);
        btnShow(btnDelete, false);
        btnShow(btnCanelOrder, false);
        btnShow(btnSurePay, false);
        btnShow(btnLookLogistics, false);
        btnShow(btnLookEvaluate, false);
        btnShow(btnAddMoreVoucher, false);
    }

    /**
     * Only hiding resets the style, to the grey outline and black3 text. Showing leaves the style
     * as it is, so a button is grey when shown unless lastButton is applied afterwards.
     */
    private void btnShow(Button btn, boolean isShow) {
        btn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow) {
            btn.setBackgroundResource(R.drawable.shape_black3_corners4_stroke);
            btn.setTextColor(getResources().getColor(R.color.black3));
        }
    }

    /**
     * Marks the primary action with a green outline and green text. The style lasts until the
     * button is hidden again through btnShow, so call it after btnShow(btn, true).
     */
    private void lastButton(Button btn){
        btn.setBackgroundResource(R.drawable.shape_green363_corners4_stroke);
        btn.setTextColor(getResources().getColor(R.color.green_363));
    }

}
