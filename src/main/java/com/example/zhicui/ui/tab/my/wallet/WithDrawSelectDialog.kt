/*
 * Builds a bottom sheet for choosing where a withdrawal goes: an Alipay row, a list of the user's
 * bank cards, and an "add bank card" row. create() inflates the layout, wires the clicks and
 * starts two network requests. Their responses later fill the card list and set up the Alipay row.
 * show() must follow create(), because it hands contentview!! to the Dialog. Each choice is
 * written into one shared WithDrawSelectBean and passed to the MDialogLisenter, which also hears
 * close and add-bank taps.
 */
package com.example.zhicui.ui.tab.my.wallet

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.NetworkResultListBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultList
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.UserBankListBean
import com.demo.libdataprovider.zhicui.bean.UserBillboardBean
import com.example.util.ImageUtils
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.WithDrawSelectBean
import com.example.zhicui.ui.tab.my.wallet.adapter.BankListSelectAdapter
import com.example.zhicui.ui.tab.my.wallet.adapter.ItemBankListView

/**
 * context is used to inflate the layout, build the Dialog and start ZFBManageActivity.
 */
class WithDrawSelectDialog(var context: Context, var price: String = "") : View.OnClickListener {

    private var dialog: Dialog? = null
    private var contentview: View? = null
    private var mcontext: Context = context

    private var ivClose: ImageView? = null
    private var textViewPayWay: TextView? = null
    private var ibvZFB: ItemBankListView? = null
    private var recyclerView: RecyclerView? = null
    private var ibvAddBank: ItemBankListView? = null
    private var adapter: BankListSelectAdapter? = null
    private var dialogLisenter: MDialogLisenter? = null
    /**
     * One instance is reused for every pick, and the listener gets this same object each time. The
     * bank-card path sets only user_bank_id, apply_type and text, so icon keeps whatever an
     * earlier Alipay pick stored.
     */
    private var selectBean: WithDrawSelectBean = WithDrawSelectBean()

    var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    /**
     * Returns this so calls can be chained, as in WithDrawSelectDialog(ctx).create().show(). Each
     * call re-inflates the layout and sends both requests again.
     */
    fun create(): WithDrawSelectDialog {
        var inflater = LayoutInflater.from(mcontext)
        contentview = inflater!!.inflate(R.layout.view_withdraw_select, null)
        ivClose = contentview?.findViewById(R.id.ivClose)
        // These non-nullable `as` casts throw if an id is missing from the layout. The lookup of
        // ivClose just above is nullable, and it is repeated here with a cast.
        textViewPayWay = contentview?.findViewById<View>(R.id.textViewPayWay) as TextView


        ivClose = contentview?.findViewById<View>(R.id.ivClose) as ImageView
        ibvZFB = contentview?.findViewById<View>(R.id.ibvZFB) as ItemBankListView
        recyclerView = contentview?.findViewById<View>(R.id.recyclerView) as RecyclerView
        ibvAddBank = contentview?.findViewById<View>(R.id.ibvAddBank) as ItemBankListView

        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (dialogLisenter != null)
                    dialogLisenter!!.disMiss()
            }
        })

        // A tap on the root's own area also reports disMiss. Children with their own click
        // listeners take their taps themselves, so those taps do not reach this one.
        contentview?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (dialogLisenter != null)
                    dialogLisenter!!.disMiss()
            }
        })

        ibvAddBank?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (dialogLisenter != null)
                    dialogLisenter!!.addBank()
            }
        })

        // Only the divider and arrow are set here. The Alipay row's label, icon and click action
        // are set once the billboard response arrives.
        ibvZFB?.isShowLine(false)
        ibvZFB?.isShowArrows(false)

        ibvAddBank?.isShowLine(false)
        ibvAddBank?.setIvIconBg(R.drawable.ic_add_green)
        ibvAddBank?.setTvName("添加银行卡提现")


        // initRecycler must run before the bank-list request so the adapter already exists when
        // onSuccess assigns entities. Otherwise adapter?. would drop the data without any error.
        initRecycler()
        http_idle_userBankList()
        http_idle_userBillboard()

        return this
    }

    private fun initRecycler() {
        var manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = manager
        adapter = BankListSelectAdapter(context)
        recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(object : BankListSelectAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, pos: Int, str: String) {
                // If entities is null or the element is null, the id chain yields null, and
                // toString() stores the text "null". apply_type "2" marks a bank card, while the
                // Alipay path uses "1".
                selectBean.user_bank_id = adapter?.entities?.get(pos)?.id.toString()
                selectBean.apply_type = "2"
                selectBean.text = str

                if (dialogLisenter != null)
                    dialogLisenter!!.select(selectBean)

                // A card pick closes the dialog itself, whereas an Alipay pick leaves it open for
                // the listener to handle.
                dismiss()
            }
        })
    }

    fun show() {
        // The Dialog is built once, lazily, and reused by later show() calls. If create() was
        // never called, contentview!! throws.
        if (dialog == null) {
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(contentview!!)
            val window = dialog!!.window
            val lp = window?.attributes
            lp?.gravity = Gravity.BOTTOM
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog!!.window?.attributes = lp
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //去掉最外层布局的阴影

            // The back key can still cancel the dialog, while taps outside it cannot.
            dialog!!.setCancelable(true)
            //点击对话框外无法消失
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setOnDismissListener { di ->

            }
        }

        if (dialog != null)
            dialog!!.show()

    }

    /**
     * This is false before the first show(), since dialog is still null.
     */
    val isShow: Boolean
        get() = if (dialog != null) {
            dialog!!.isShowing
        } else false

    // 消失
    fun dismiss() {
        if (dialog != null) {
            if (dialog!!.isShowing)
                dialog?.dismiss()
        }
    }


    //获取用户银行卡
    public fun http_idle_userBankList() {
        // A success replaces the adapter's entities outright with the returned list, and a null
        // list sets entities to null. A failure only shows the message, so the current list stays
        // unchanged.
        Repository.getInstance()
            .idle_userBankList(
                1,
                20,
                object : ObserverResultList<UserBankListBean>() {
                    override fun onSuccess(bean: NetworkResultListBean.ResultBean<UserBankListBean>?) {
                        adapter?.entities = bean?.lists?.data
                        adapter?.notifyDataSetChanged()
                    }

                    override fun onFailure(statusCode: Int, msg: String?) {
                        ToastUtils.showNormalToast(msg)
                    }

                    override fun complete() {}
                }
            )
    }

    //获取开户信息
    public fun http_idle_userBillboard() {
        Repository.getInstance()
            .idle_userBillboard(
                object : ObserverResult<UserBillboardBean>() {
                    override fun onSuccess(bean: UserBillboardBean?) {
                        // A null or empty account turns the row into a link to ZFBManageActivity,
                        // and the icon is left unchanged. Every response installs a new click
                        // listener, replacing the earlier one.
                        if(TextUtils.isEmpty(bean?.alipay_accounts)){
                            ibvZFB?.setTvName("点击绑定支付宝账户")
                            ibvZFB?.setOnClickListener(object  : View.OnClickListener{
                                override fun onClick(v: View?) {
                                    ZFBManageActivity.start(context)
                                }
                            })
                        }else{
                            ibvZFB?.setIvIconBg(R.drawable.ic_pay_zfb)
                            ibvZFB?.setTvName("支付宝账户（${bean?.alipay_accounts}）")
                            ibvZFB?.setOnClickListener(object  : View.OnClickListener{
                                override fun onClick(v: View?) {
                                    selectBean.apply_type = "1"
                                    selectBean.user_bank_id = ""
                                    // For example, an account "abc" gives text 支付宝（abc）.
                                    // user_bank_id is cleared so that a value from an earlier card
                                    // pick is not carried into this one.
                                    selectBean.text = "支付宝（${bean?.alipay_accounts}）"
                                    selectBean.icon = ImageUtils.getLocalImageStr(context.packageName, R.drawable.ic_pay_zfb)
                                    if (dialogLisenter != null)
                                        dialogLisenter!!.select(selectBean)
                                }
                            })
                        }
                    }

                    override fun onFailure(statusCode: Int, msg: String?) {
                        ToastUtils.showNormalToast(msg)
                        // The retry tap calls the request again, and the next response replaces
                        // this listener.
                        ibvZFB?.setTvName("获取支付宝账户失败,点击重试")
                        ibvZFB?.setOnClickListener(object  : View.OnClickListener{
                            override fun onClick(v: View?) {
                                http_idle_userBillboard()
                            }
                        })
                    }

                    override fun complete() {}
                }
            )
    }

    /**
     * The listener is read at click time, so it may be set either before or after create().
     */
    fun setMDialogLisenter(onDialogLisenter: MDialogLisenter) {
        dialogLisenter = onDialogLisenter
    }

    override fun onClick(v: View?) {

    }

    /**
     * disMiss is sent by the close icon and root taps, but the dialog only closes if the
     * implementer calls dismiss(). addBank comes from the add row, and select is sent for both
     * card and Alipay picks.
     */
    interface MDialogLisenter {

        fun addBank()

        fun disMiss()

        fun select(bean: WithDrawSelectBean)


    }

}
