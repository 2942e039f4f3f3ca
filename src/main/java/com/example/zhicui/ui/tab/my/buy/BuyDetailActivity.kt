package com.example.zhicui.ui.tab.my.buy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean
import com.demo.libdataprovider.zhicui.bean.UserAddressBean
import com.example.base.BaseActivity
import com.example.view.optionView.SimpleLeftRightView
import com.example.zhicui.R
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsPhotoView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadStateView
import com.example.zhicui.ui.view.DetailHeadTextView
import com.example.zhicui.ui.view.DetailLogisticsView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.ui.view.DetailTipsView
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.ui.view.MPaySelectDialog
import com.example.zhicui.wx.ZFBPayBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jaeger.library.StatusBarUtil
import java.text.DecimalFormat

class BuyDetailActivity :BaseActivity(), View.OnClickListener{

    companion object {
        fun start(context: Context, billno:String){
            val intent = Intent(context, BuyDetailActivity::class.java)
            intent.putExtra("billno", billno);
            // A non-activity context has no task to start into, so NEW_TASK is required there;
            // CLEAR_TOP reuses an existing instance in that task instead of stacking another
            // detail page.
            if (context !is Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
        }
    }

    var mPaySelectDialog: MPaySelectDialog? = null
    var timer: CountDownTimer? = null
    var billnoStr = ""
    var detailBean: GoodsIdleOrdersDetailBean? = null
    var defaultAddressBean: ConfigGetConfigAddressBean? = null
    var backAddressBean: UserAddressBean? = null
    var expressBean: OrderExpressesListBean? = null
    /**
     * Tick length in milliseconds for the countdown timer.
     */
    var countDownInterval = 1_000L
    /**
     * Drops trailing zeros and keeps at most two decimals, so 12.50 shows as 12.5 and 3.456 as
     * 3.46.
     */
    var dec = DecimalFormat("##.##")
    /**
     * Request code for the return address picker; the same number is also expected back as its
     * result code.
     */
    var backAddressrequestCode = 4321
    var addressResultStr = "addressResult"//地址选择类型

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_detail)
        // Observers are registered with this activity as lifecycle owner, so they stop delivering
        // once it is destroyed and need no manual removal.
        setDataBus()
        getMData()
        initHead()
        initView()
        initListener()
        /*获取详情*/
        http_idle_goodsIdleOrdersDetail(billnoStr)
    }

    private fun initView() {
        goneAllView()
    }

    private fun setDataBus() {
        LiveEventBus.get("event_expresses", OrderExpressesListBean::class.java)
            .observe(this, Observer {
                //选择快递
                expressBean = it//快递信息
                // The express name comes from the safe-call, so a null name or bean sets empty
                // text rather than failing.
                findViewById<TextView>(R.id.tvExpress).setText(expressBean?.express_name)
            })
        LiveEventBus.get("event_wechat_pay_state", Int::class.java)
            .observe(this, WechatPayStateObserver(this))
        LiveEventBus.get("event_zfb_pay_state", ZFBPayBean::class.java)
            .observe(this, ZfbPayStateObserver(this))
        LiveEventBus.get("event_update_my_buy", String::class.java)
            .observe(this, UpdateMyBuyObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //扫描二维码返回
        if (requestCode == 200) {
            // A cancelled scan or a missing intent leaves the typed express code untouched.
            if (resultCode == RESULT_OK && data != null) {
                //拿到扫描返回的结果
                val result = data.getStringExtra("ScannerResult");
                //显示到指定的view控件
                findViewById<EditText>(R.id.editExpressCode).setText(result.toString())
            }
        } else if (requestCode == backAddressrequestCode) {
            // The address picker's reply is matched on the result code being equal to the request
            // code, not on RESULT_OK, so any other result code leaves the return address
            // unchanged.
            if (resultCode == backAddressrequestCode) {
                if (data != null) {
                    // A missing extra yields null here; the name, phone and address lines then
                    // read "null" through string templates.
                    backAddressBean =
                        data.getSerializableExtra(addressResultStr) as UserAddressBean?
                    findViewById<DetailAddressView>(R.id.detailAddressView)
                        .setTvUserName("${backAddressBean?.name} ${backAddressBean?.tel}")
                    findViewById<DetailAddressView>(R.id.detailAddressView)
                        .setTvAddress("${backAddressBean?.region}/ ${backAddressBean?.address}")
                }
            }
        }
    }

    /**
     * Runs before the detail request so no state-specific view or button shows until the response
     * decides what to display; it also registers the click listener on every button listed.
     */
    private fun goneAllView() {
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), false);
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), false);
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), false);
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), false);
        isShowView(findViewById<DetailGoodsPhotoView>(R.id.detailGoodsPhotoView), false);
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), false);
        isShowView(findViewById<SimpleLeftRightView>(R.id.srvChannel), false);
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), false);
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), false);
        isShowView(findViewById<SimpleLeftRightView>(R.id.srvPrice), false);
        isShowView(findViewById<TextView>(R.id.tvTimeDown), false);
        isShowView(findViewById<SimpleLeftRightView>(R.id.srvRecallReject), false);
        isShowView(findViewById<LinearLayout>(R.id.rllVoucher), false);
        isShowView(findViewById<LinearLayout>(R.id.llLJFH), false);
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView), false);

        isShowView(findViewById<Button>(R.id.btnRemindDelivery), false);
        isShowView(findViewById<Button>(R.id.btnEditAddress), false);
        isShowView(findViewById<Button>(R.id.btnRefund), false);
        isShowView(findViewById<Button>(R.id.btnCancelRefund), false);
        isShowView(findViewById<Button>(R.id.btnSalesReturn), false);
        isShowView(findViewById<Button>(R.id.btnSeller), false);
        isShowView(findViewById<Button>(R.id.btnCancelApply), false);
        isShowView(findViewById<Button>(R.id.btnDelete), false);
        isShowView(findViewById<Button>(R.id.btnApplyPlatform), false);
        isShowView(findViewById<Button>(R.id.btnSure), false);
        isShowView(findViewById<Button>(R.id.btnDetail), false);
        isShowView(findViewById<Button>(R.id.btnEvaluate), false);
        isShowView(findViewById<Button>(R.id.btnSure), false);
        isShowView(findViewById<Button>(R.id.btnDelete), false);
        isShowView(findViewById<Button>(R.id.btnCanelOrder), false);
        isShowView(findViewById<Button>(R.id.btnSurePay), false);
        isShowView(findViewById<Button>(R.id.btnLookLogistics), false);
        isShowView(findViewById<Button>(R.id.btnLookEvaluate), false);
        isShowView(findViewById<Button>(R.id.btnAddMoreVoucher), false);
    }

    /**
     * Every view passed here that is a Button gets this activity as its click listener, so hiding
     * a button through this method is also what wires its clicks; a button never passed through
     * here gets no click handling from this activity.
     */
    private fun isShowView(view: View, bl: Boolean) {
        if (bl) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
        if (view is Button) {
            view.setOnClickListener(this)
        }
    }

    /**
     * Marks a button as the final, emphasised action with a green background and white text.
     */
    private fun lastButton(button: Button) {
        button.setBackgroundResource(R.drawable.shape_green363_corners4)
        button.setTextColor(resources.getColor(R.color.white))
    }

    private fun getMData() {
        val t = intent
        // Without a "billno" extra the order number is the empty string and the detail request is
        // still sent with it.
        billnoStr = t?.getStringExtra("billno") ?: ""
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        findViewById<MHeadView>(R.id.mHeadView).showBackButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<MHeadView>(R.id.mHeadView).showDivideLine()
    }

    private fun setPageTitle(str: String) {
        findViewById<MHeadView>(R.id.mHeadView).showTitle(str)
    }

}
