package com.example.zhicui.ui.tab.my.buy

import android.view.View
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadStateView

class BuyDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays null until the order details are assigned; every read uses safe calls, so a null bean
     * shows "null" text and leaves the status section hidden.
     */
    private var detailBean: GoodsIdleOrdersDetailBean? = null

    //展示订单信息
    private fun setHomeData() {
        //Home相关
        findViewById<DetailGoodsView>(R.id.detailGoodsView).setIvPicture(detailBean?.cover)
        findViewById<DetailGoodsView>(R.id.detailGoodsView).setTvTitle(detailBean?.title)
        // A null amount prints as "¥null", since string templates turn null into the text "null";
        // the receiver fields below behave the same way.
        findViewById<DetailGoodsView>(R.id.detailGoodsView).setSrvPrice("¥${detailBean?.amount}")
        //地址信息
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvUserName("${detailBean?.receiver_name} ${detailBean?.receiver_tel}")
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvAddress("${detailBean?.receiver_area} ${detailBean?.receiver_address}")
        // The address is read-only on this screen, so the edit entry is hidden.
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvEditAddressVisibility(false)
        //步骤操作
        if (detailBean?.platform_involved == 0) {
            //主流程
            setStepView(
                step = detailBean?.send_platform ?: 0,
                isDefValue = false,
            )
        }
        //先将所有的控件隐藏掉
        goneAllView()
        //通过状态从而确认这一部分应该怎么显示
        when (detailBean?.status) {
            //待支付
            "WAIT_BUYER_PAY" -> ljzf()
            //订单交易关闭
            "TRADE_CLOSED" -> {
                // after_sale_type 3 shows the refunded variant; 0, null and all other values fall
                // through to the plain closed view.
                when (detailBean?.after_sale_type) {
                    0 -> jyygb()
                    3 -> jyygb_ytk()
                    else -> jyygb()
                }
            }
            //待收货
            "WAIT_BUYER_CONFIRM_GOODS" -> {
                when (detailBean?.after_sale_type) {
                    0 -> {
                        when (detailBean?.after_sale) {
                            0 -> {
                                // When send_platform is neither 2 nor 3, no branch matches and
                                // every view stays hidden after goneAllView.
                                when (detailBean?.send_platform) {
                                    2 -> wsh_mjyfh()
                                    3 -> wsh_ptyfh()
                                }
                            }
                        }
                    }
                    3 -> {
                        when (detailBean?.after_sale) {
                            0 -> yfh_ddtk()
                            2 -> tkth_mjysh()
                            3 -> {
                                // Any platform_involved other than 0, including null, is treated
                                // as platform intervention.
                                if (detailBean?.platform_involved == 0) {
                                    thtk_mjtyth()
                                } else {
                                    thtk_ptzcmj()
                                }
                            }
                            4 -> thtk_mjyfh()
                            5 -> thtk_ptjwmj()
                            6 -> {
                                // Only 0 and 1 are handled; other values leave this section
                                // hidden.
                                when (detailBean?.platform_involved) {
                                    0 -> tkth_mjjjtk()
                                    1 -> tkth_sqptjr()
                                }
                            }
                            7 -> {
                                tkth_ptybh()
                            }
                        }
                    }
                }
            }
            //交易成功
            "TRADE_FINISHED" -> {
                // Only 3 selects the refund-completed variant; everything else shows plain
                // success.
                when (detailBean?.after_sale_type) {
                    0 -> {
                        jycg()
                    }
                    3 -> {
                        ddwc_tkcg()
                    }
                    else -> {
                        jycg()
                    }
                }
            }
            //待发货
            "WAIT_SEND_GOODS" -> {
                when (detailBean?.after_sale_type) {
                    0 -> {
                        when (detailBean?.after_sale) {
                            0 -> {
                                when (detailBean?.send_platform) {
                                    // Values 0 and 1 show the same awaiting-shipment view.
                                    0 -> yfk_dfh()
                                    1 -> yfk_dfh()
                                    2 -> yfk_mjyfh()
                                }
                            }
                        }
                    }
                    // This case ignores after_sale and always shows the same view.
                    1 -> {
                        wsh_ptbhmj()
                    }
                    2 -> {
                        when (detailBean?.after_sale) {
                            0 -> {
                                wfh_ddtk()
                            }
                            1 -> {
                                wfh_tkcg()
                            }
                            6 -> {
                                wfh_mjjjtk()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 步骤视图
     */
    fun setStepView(step: Int, isDefValue: Boolean = false, flowLine: Int? = 0) {
        val nodeTitles: Array<String>
        val step_nums: IntArray
        // A null flowLine is not 0, so it takes the three-node branch, the same as any other
        // non-zero value.
        if (flowLine == 0) {
            nodeTitles = arrayOf("已付款", "已发货", "鉴定中", "待收货", "待评价")
            step_nums = intArrayOf(100, 0, 0, 0, 0)
            //处理默认值
            if (isDefValue) {
                for (nIndex in 0..step_nums.size - 1) {
                    step_nums[nIndex] = 0
                }
            }
            //正式值
            step?.also {
                // Fills every node from index 0 through step inclusive, so step 2 gives
                // [100,100,100,0,0]; any step of 5 or more, or below -1, throws out of bounds, and
                // -1 leaves only the first node at 100.
                for (nIndex in 0..step) {
                    step_nums[nIndex] = 100
                }
            }

            //顶部状态视图
            findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setStepView(nodeTitles, step_nums)
            findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setTvTitle("")
        } else {
            nodeTitles = arrayOf("提交申请", "审核凭证中", "审核结果")
            step_nums = intArrayOf(0, 0, 0)
            //处理默认值
            if (isDefValue) {
                for (nIndex in 0..step_nums.size - 1) {
                    step_nums[nIndex] = 0
                }
            }
            //正式值
            step?.also {
                // Same inclusive fill over three nodes: step 1 gives [100,100,0], and step 3 or
                // more throws out of bounds.
                for (nIndex in 0..step) {
                    step_nums[nIndex] = 100
                }
            }
            //顶部状态视图
            findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setStepView(nodeTitles, step_nums)
        }
    }

    //退款步骤视图
    fun setStepBackView(step: Int, isDefValue: Boolean = false) {
        val nodeTitles: Array<String>
        val step_nums: IntArray
        nodeTitles = arrayOf("退款处理", "已发货", "鉴定中", "待收货", "完成退款")
        step_nums = intArrayOf(100, 0, 0, 0, 0)
        //处理默认值
        if (isDefValue) {
            for (nIndex in 0..step_nums.size - 1) {
                step_nums[nIndex] = 0
            }
        }
        //正式值
        step?.also {
            // Index 0 is already 100 before this loop, so step 0 changes nothing here; step 3
            // marks the first four nodes, and step 5 or more throws.
            for (nIndex in 0..step) {
                step_nums[nIndex] = 100
            }
        }

        //顶部状态视图
        findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView).setStepView(nodeTitles, step_nums)
        findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView).setTvTitle("")
    }
}
