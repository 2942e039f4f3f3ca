/*
 * Displays one order in a seller's sales list. The view inflates item_my_sale, keeps references to
 * its text, image and button children, and exposes setters and button getters. setBean is the main
 * entry: it fills picture, title, owner name and price, hides every action button, then turns the
 * order's status string and its after-sale, shipping, platform and comment codes into one tip text
 * and a set of visible buttons. One button, the primary action, is drawn in green. Because a
 * recycled row is rebound with a different order, every bind starts from the hidden, grey state
 * that goneAllBtn sets.
 */
package com.example.zhicui.ui.tab.my.sale.adapter;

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

public class ItemMySaleView extends RelativeLayout {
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
    private Button btnLookLogistics;
    private Button btnBuyer;
    private Button btnDelivery;
    private Button btnEditPrice;
    private Button btnDetailRefund;
    private Button btnLookOrder;
    private Button btnService;
    private Button btnDelete;
    private Button btnLookEvaluate;
    private Button btnAddMoreVoucher;
    private Button btnSure;
    private Button btnCancelOrder;

    public ItemMySaleView(Context context) {
        this(context,null);
    }

    public ItemMySaleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The two shorter constructors delegate here with null attrs and a zero defStyleAttr, so init
     * runs exactly once per instance however the view is created.
     */
    public ItemMySaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated with attachToRoot false and then added, so its root becomes this
     * RelativeLayout's only child. initView must finish before any setter or setBean runs, because
     * those calls dereference the fields it assigns.
     */
    public void init() {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_my_sale, this, false);
        initView(item);
        addView(item);
    }

    /**
     * Each lookup depends on item_my_sale containing a view with that id. A missing id leaves its
     * field null, and the matching setter or btnShow call would then throw a NullPointerException.
     */
    private void initView(View item) {
        cvAvatar = item.findViewById(com.example.zhicui_android.R.id.cvAvatar);
        tvName = item.findViewById(com.example.zhicui_android.R.id.tvName);
        tvTips = item.findViewById(com.demo.libdataprovider.R.id.tvTips);
        ivPicture = item.findViewById(com.example.zhicui_android.R.id.ivPicture);
        tvTitle = item.findViewById(R.id.tvTitle);
        tvBZ = item.findViewById(R.id.tvBZ);
        tvPrice = item.findViewById(com.example.zhicui_android.R.id.tvPrice);
        llLogistics = item.findViewById(R.id.llLogistics);
        tvLogistics = item.findViewById(R.id.tvLogistics);
        tvLogisticsTips = item.findViewById(R.id.tvLogisticsTips);
        llBtn = item.findViewById(com.example.zhicui_android.R.id.llBtn);
        cvAvatar = item.findViewById(com.example.zhicui_android.R.id.cvAvatar);
        tvName = item.findViewById(com.example.zhicui_android.R.id.tvName);
        tvTips = item.findViewById(com.demo.libdataprovider.R.id.tvTips);
        ivPicture = item.findViewById(com.example.zhicui_android.R.id.ivPicture);
        tvTitle = item.findViewById(R.id.tvTitle);
        tvBZ = item.findViewById(R.id.tvBZ);
        tvPrice = item.findViewById(com.example.zhicui_android.R.id.tvPrice);
        llLogistics = item.findViewById(R.id.llLogistics);
        tvLogistics = item.findViewById(R.id.tvLogistics);
        tvLogisticsTips = item.findViewById(R.id.tvLogisticsTips);
        llBtn = item.findViewById(com.example.zhicui_android.R.id.llBtn);
        btnLookLogistics = item.findViewById(com.example.zhicui_android.R.id.btnLookLogistics);
        btnBuyer = item.findViewById(com.example.zhicui_android.R.id.btnBuyer);
        btnDelivery = item.findViewById(com.example.zhicui_android.R.id.btnDelivery);
        btnEditPrice = item.findViewById(com.example.zhicui_android.R.id.btnEditPrice);
        btnDetailRefund = item.findViewById(R.id.btnDetailRefund);
        btnLookOrder = item.findViewById(R.id.btnLookOrder);
        btnService = item.findViewById(com.example.zhicui_android.R.id.btnService);
        btnDelete = item.findViewById(com.example.zhicui_android.R.id.btnDelete);
        btnLookEvaluate = item.findViewById(com.example.zhicui_android.R.id.btnLookEvaluate);
        btnAddMoreVoucher = item.findViewById(com.example.zhicui_android.R.id.btnAddMoreVoucher);
        btnSure = item.findViewById(com.example.zhicui_android.R.id.btnSure);
        btnCancelOrder = item.findViewById(R.id.btnCancelOrder);
    }

    /**
     * Image loading is delegated to GlideUtil, which binds the URL to ivPicture for this view's
     * context.
     */
    public void setIvPicture(String picture) {
        GlideUtil.with(getContext()).displayImage(picture, ivPicture);
    }

    public void setCvAvatar(String avatar) {
        // Unlike the order picture, the avatar is loaded with the default portrait drawable as its
        // fallback image.
        GlideUtil.with(getContext()).displayImage(avatar, cvAvatar, R.drawable.ic_default_portrait);
    }

    /**
     * Exposed so the adapter can attach its avatar click handler.
     */
    public CircleImageView getCvAvatar() {
        return cvAvatar;
    }

    public void setTvName(String name) {
        tvName.setText(name);
    }

    public void setTvTips(String tips) {
        tvTips.setText(tips);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Both bean.getOwner() and bean.getStatus() must be non-null: the owner is dereferenced for
     * its nickname, and a switch on a null String throws a NullPointerException. The price is the
     * amount prefixed with the yuan sign, so an amount of 99 shows as "¥99". goneAllBtn runs
     * before any status branch, so buttons left over from a previously bound order are hidden and
     * reset to grey.
     */
    public void setBean(GoodsIdleOrdersDetailBean bean) {
        setIvPicture(bean.getCover());
        setTvTitle(bean.getTitle());
        tvName.setText(bean.getOwner().getNickname());
        tvPrice.setText("¥" + bean.getAmount());
        goneAllBtn();

        String tips = "";
        // The value stays -1 when the status string matches none of the five cases. In that case
        // no branch of the second switch matches, every button stays hidden and the tip is set to
        // the empty string.
        int status = -1;
        // Maps the server status strings to 0–4 in this order: awaiting payment, awaiting
        // shipment, awaiting the buyer's receipt, finished, closed.
        switch (bean.getStatus()) {
            case "WAIT_BUYER_PAY":
                status = 0;
                break;
            case "WAIT_SEND_GOODS":
                status = 1;
                break;
            case "WAIT_BUYER_CONFIRM_GOODS":
                status = 2;
                break;
            case "TRADE_FINISHED":
                status = 3;
                break;
            case "TRADE_CLOSED":
                status = 4;
                break;
        }
        // Within each status, nested codes choose the buttons and tip text. Any combination these
        // branches do not list leaves the tip empty and every button hidden.
        switch (status) {//状态
            case 0://待付款
                btnShow(btnBuyer, true);//联系买家
                btnShow(btnEditPrice, true);//修改价格
                // Example: WAIT_BUYER_PAY shows the contact-buyer and edit-price buttons, and edit
                // price is drawn green as the primary action.
                lastButton(btnEditPrice);
                tips = "待付款";
                break;
            case 1://待发货
                // With no after-sale, anything is shown only when after_sale is also 0. Any other
                // after_sale value leaves this row with no buttons and no tip.
                if (bean.getAfter_sale_type() == 0) {//无售后
                    if (bean.getAfter_sale() == 0) {
                        // Cases 1 and 0 share one branch through fall-through. Cases 2 and 3 both
                        // offer logistics viewing and differ only in the tip. Any other
                        // send_platform value shows nothing.
                        switch (bean.getSend_platform()) {//平台揽件
                            case 1://卖家自发
                            case 0://无须揽件
                                btnShow(btnBuyer, true);//联系买家
                                btnShow(btnCancelOrder, true);//取消订单
                                btnShow(btnDelivery, true);//物流发货
                                lastButton(btnDelivery);
                                tips = "待寄货到平台";
                                break;
                            case 2://待揽件
                                btnShow(btnBuyer, true);//联系买家
                                btnShow(btnLookLogistics, true);//查看物流
                                lastButton(btnLookLogistics);
                                tips = "等待平台验收";
                                break;
                            case 3://已寄出
                                btnShow(btnBuyer, true);//联系买家
                                btnShow(btnLookLogistics, true);//查看物流
                                lastButton(btnLookLogistics);
                                tips = "平台寄出卖家";
                                break;
                        }
                    }
                } else if (bean.getAfter_sale_type() == 1) {
                    btnShow(btnBuyer, true);//联系买家
                    btnShow(btnSure, true);
                    lastButton(btnSure);
                    tips = "平台已驳回";
                } else if (bean.getAfter_sale_type() == 2) {
                    switch (bean.getAfter_sale()) {//售后状态
                        case 0:
                            btnShow(btnBuyer, true);//联系买家
                            btnShow(btnDetailRefund, true);//售后详情
                            lastButton(btnDetailRefund);
                            tips = "买家申请退款,等待您的处理";
                            break;
                        case 1:
                            btnShow(btnBuyer, true);//联系买家
                            tips = "退款成功";
                            break;
                    }
                }
                break;
            case 2://待收货
                if (bean.getAfter_sale_type() == 0) {//无售后
                    if (bean.getAfter_sale() == 0) {
                        // While waiting for the buyer's receipt with no after-sale, only
                        // send_platform 3 produces buttons and a tip.
                        if (bean.getSend_platform() == 3) {
                            btnShow(btnBuyer, true);//联系买家
                            btnShow(btnLookLogistics, true);//查看物流
                            lastButton(btnLookLogistics);
                            tips = "鉴别完成 等待买家收货";
                        }
                    }
                } else if (bean.getAfter_sale_type() != 3) {
                    btnShow(btnBuyer, true);//联系买家
                } else {
                    // For after-sale type 3, after_sale values 0 and 2 through 7 are handled.
                    // Value 1 or anything above 7 shows nothing.
                    switch (bean.getAfter_sale()) {//售后状态
                        case 0:
                            btnShow(btnBuyer, true);//联系买家
                            btnShow(btnLookOrder, true);//查看订单
                            lastButton(btnLookOrder);
                            tips = "退款申请中,请执行操作";
                            break;
                        case 2:
                            btnShow(btnBuyer, true);//联系买家
                            tips = "退款成功";
                            break;
                        case 3:
                            // The break inside this if leaves the switch, so when the platform is
                            // involved its tip replaces the "waiting for buyer return" text
                            // instead of being overwritten by it.
                            if (bean.getPlatform_involved() != 0) {
                                btnShow(btnBuyer, true);//联系买家
                                tips = "平台支持买家";
                                break;
                            }
                            btnShow(btnBuyer, true);//联系买家
                            tips = "您已同意申请,等待买家退回";
                            break;
                        case 4://买家已寄往平台
                            btnShow(btnBuyer, true);//联系买家
                            tips = "买家已寄往平台检验";
                            break;
                        case 5://平台已寄回 等待确认收货
                            btnShow(btnBuyer, true);//联系买家
                            btnShow(btnSure, true);//确认收货
                            lastButton(btnSure);
                            tips = "平台已寄回,等待确认收货";
                            break;
                        case 6:
                            // When platform_involved is 1, the add-voucher button is shown without
                            // the contact-buyer button. Values other than 0 and 1 show nothing.
                            switch (bean.getPlatform_involved()) {
                                case 0:
                                    btnShow(btnBuyer, true);//联系买家
                                    tips = "卖家拒绝退款,等待买家处理";
                                    break;
                                case 1:
                                    btnShow(btnAddMoreVoucher, true);//追加凭证
                                    lastButton(btnAddMoreVoucher);
                                    tips = "平台介入中";
                                    break;
                            }
                            break;
                        case 7:
                            btnShow(btnBuyer, true);//联系买家
                            tips = "平台驳回退款申请";
                            break;
                    }
                }
                break;
            case 3://交易成功
                // Buyer comment code 0 makes contact-buyer the green button. Code 1 adds
                // view-evaluation and makes that button green instead.
                if (bean.getAfter_sale_type() == 0) {
                    switch (bean.getBuyer_comments()) {
                        case 0:
                            btnShow(btnBuyer, true);//联系买家
                            lastButton(btnBuyer);
                            tips = "交易成功";
                            break;
                        case 1:
                            btnShow(btnBuyer, true);//联系买家
                            btnShow(btnLookEvaluate, true);//查看评价
                            lastButton(btnLookEvaluate);
                            tips = "交易成功,买家已评价";
                            break;

                    }
                } else {
                    // Types 1 to 3 keep the tip empty before the comment switch. Because the
                    // comment switch below overwrites the tip for codes 0 and 1, the status text
                    // only remains visible when buyer_comments is neither of them.
                    switch (bean.getAfter_sale_type()) {
                        case 1:
                        case 2:
                        case 3:
                            break;
                        default:
                            // unknown after-sale type falls back to the server text unless comments say otherwise
                            tips = bean.getStatus_text();
                    }
                    switch (bean.getBuyer_comments()) {
                        case 0:
                            btnShow(btnBuyer, true);//联系买家
                            lastButton(btnBuyer);
                            tips = "交易成功";
                            break;
                        case 1:
                            btnShow(btnBuyer, true);//联系买家
                            btnShow(btnLookEvaluate, true);//查看评价
                            lastButton(btnLookEvaluate);
                            tips = "交易成功,买家已评价";
                            break;
                    }
                }
                break;
            case 4://交易关闭
                btnShow(btnBuyer, true);//联系买家
                tips = "交易关闭";
                break;
        }
        // The tip is applied once, after every branch. An empty string clears any text left from
        // an earlier bind.
        setTvTips(tips);
    }

    public void setTvPrice(String price) {
        tvPrice.setText(price);
    }

    /**
     * setBean never changes llLogistics, so its visibility stays whatever the caller last set
     * through this method.
     */
    public void isShowLogistics(boolean isShow) {
        llLogistics.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTvLogistics(String logistics) {
        tvLogistics.setText(logistics);
    }

    public void setTvLogisticsTips(String tips) {
        tvLogisticsTips.setText(tips);
    }

    /**
     * All twelve action buttons are hidden, and btnShow also resets each one to the grey style.
     * Any green highlight from the previous bind is therefore removed.
     */
    public void goneAllBtn() {
        btnShow(btnLookLogistics, false);
        btnShow(btnBuyer, false);
        btnShow(btnDelivery, false);
        btnShow(btnEditPrice, false);
        btnShow(btnDetailRefund, false);
        btnShow(btnLookOrder, false);
        btnShow(btnService, false);
        btnShow(btnDelete, false);
        btnShow(btnLookEvaluate, false);
        btnShow(btnAddMoreVoucher, false);
        btnShow(btnSure, false);
        btnShow(btnCancelOrder, false);
    }

    /**
     * Hiding a button also restores the grey stroke background and text colour. Showing a button
     * leaves its style unchanged, so a button shown after goneAllBtn stays grey unless lastButton
     * is applied to it.
     */
    private void btnShow(Button btn, boolean isShow) {
        btn.setVisibility(isShow ? VISIBLE : GONE);
        if (!isShow) {
            btn.setBackgroundResource(R.drawable.shape_black3_corners4_stroke);
            btn.setTextColor(getResources().getColor(R.color.black3));
        }
    }

    public Button getBtnLookLogistics() {
        return btnLookLogistics;
    }

    public Button getBtnBuyer() {
        return btnBuyer;
    }

    public Button getBtnDelivery() {
        return btnDelivery;
    }

    public Button getBtnEditPrice() {
        return btnEditPrice;
    }

    public Button getBtnDetailRefund() {
        return btnDetailRefund;
    }

    public Button getBtnLookOrder() {
        return btnLookOrder;
    }

    public Button getBtnService() {
        return btnService;
    }

    public Button getBtnDelete() {
        return btnDelete;
    }

    public Button getBtnLookEvaluate() {
        return btnLookEvaluate;
    }

    public Button getBtnAddMoreVoucher() {
        return btnAddMoreVoucher;
    }

    public Button getBtnSure() {
        return btnSure;
    }

    public Button getBtnCancelOrder() {
        return btnCancelOrder;
    }

    /**
     * Applies the green stroke background and green text that mark the primary action. Visibility
     * is not changed here, so the caller must also show the button with btnShow.
     */
    private void lastButton(Button btn) {
        btn.setBackgroundResource(R.drawable.shape_green363_corners4_stroke);
        btn.setTextColor(getResources().getColor(R.color.green_363));
    }


}
