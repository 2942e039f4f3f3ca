/*
 * Binds each MyGoodsBean in a load-more list to one row, choosing the status text, time label,
 * date, price and visible views from sale_type, hire_state, send_back_state and live_state. Rows
 * are recycled, so onMyBindView first puts every optional view and click listener back to a
 * default state, and then each branch changes only what it needs. After a branch has picked a raw
 * date string, a shared tail reformats it, fills the texts, loads the cover and wires the image
 * preview. The shine button calls supplyChain_updateShine, whose success path marks the item as
 * shined and rebinds that row.
 */
package com.example.zhicui.ui.tab.mygoods.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.BaseNullBean
import com.demo.libdataprovider.zhicui.bean.MyGoodsBean
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.tab.home.MBannerActivity
import com.example.zhicui.ui.tab.mygoods.MyGoodsSellBackDetailActivity
import com.example.zhicui.ui.view.RoundImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Rows come from the base adapter's entities list, and the context passed in is used to inflate
 * rows, load images and start activities.
 */
class MyGoodsAllAdapter(private val context: Context) : RecyclerLoadMoreBaseAdapter<MyGoodsBean>() {

    private var onItemClickListener: OnItemClickListener? = null

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so layout_ attributes on the row's root are not applied from
        // the XML.
        val view = View.inflate(context, R.layout.item_mygoods_all, null)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        super.onMyBindView(holder, position)
        val viewHolder = holder as ViewHolder

        // A recycled holder may still show views from an earlier item, so these defaults hide the
        // platform tag, express number and shine button and show the price title and price; the
        // branches below turn views back on as needed.
        viewHolder.tv_platment_type?.visibility = View.GONE
        viewHolder.tv_express_num?.visibility = View.GONE
        viewHolder.tv_price_title?.visibility = View.VISIBLE
        viewHolder.tv_goods_price?.visibility = View.VISIBLE
        viewHolder.tv_chaliang?.visibility = View.GONE
        val createTime = entities?.get(position)?.created_at
        // Stays the plain price unless the sale_type "2" branch or the live_state fallback branch
        // picks another value.
        var orderPrice = entities?.get(position)?.price ?: ""
        viewHolder.itemView.isClickable = true
        // Clears any row click left from a returned item that this holder showed before; only the
        // send_back_state "2" branch sets a new one.
        viewHolder.itemView?.setOnClickListener(null)

        // These defaults are kept only where a branch does not overwrite them, e.g. timeTitle
        // stays "开单时间" for live_state "2" or "3".
        var timeTitle = "开单时间"
        var showPriceStr = "连麦价 ¥ "
        var saleType = "连麦已开单"
        var dateStr = ""
        // A missing sale_type becomes "", so any value other than "2" or "3" falls through to the
        // live_state rules.
        when (entities?.get(position)?.sale_type ?: "") {
            "2" -> {
                // 根据hire_state判断显示状态
                showPriceStr = if (entities?.get(position)?.hire_state == "1") {
                    "寄售价 ¥ "
                } else {
                    "成交价 ¥ "
                }
                // Any hire_state other than "1", including null, gets the opened label, the
                // consignment_time date and the plain price.
                saleType = if (entities?.get(position)?.hire_state == "1") "寄售中" else "已开单"
                
                // 时间和价格逻辑：已开单用consignment_time，寄售中用created_at
                dateStr = if (entities?.get(position)?.hire_state == "1") {
                    entities?.get(position)?.created_at ?: ""  // 寄售中状态使用created_at
                } else {
                    entities?.get(position)?.consignment_time ?: ""  // 已开单状态使用consignment_time
                }
                
                timeTitle = if (entities?.get(position)?.hire_state == "1") "收货时间" else timeTitle
                
                // 设置价格显示逻辑
                orderPrice = if (entities?.get(position)?.hire_state == "1") {
                    // 寄售中状态：reference_price > old_price > consignment_price
                    try {
                        // Price priority: for example, reference_price "120" gives "120";
                        // reference_price "0" or empty with old_price "95" gives "95"; if both are
                        // zero, consignment_price is used. A null old_price counts as "0". Text
                        // that cannot be parsed throws, and the catch also falls back to
                        // consignment_price.
                        val referencePrice = if (!entities?.get(position)?.item?.reference_price.isNullOrEmpty() && (entities?.get(position)?.item?.reference_price?:"0").toDouble() > 0) 
                            entities?.get(position)?.item?.reference_price ?: "0"
                        else if ((entities?.get(position)?.old_price ?: "0").toDouble() > 0) 
                            entities?.get(position)?.old_price ?: ""
                        else 
                            entities?.get(position)?.consignment_price ?: ""
                        referencePrice
                    } catch (e: Exception) {
                        entities?.get(position)?.consignment_price ?: ""
                    }
                } else {
                    // 已开单状态使用price
                    entities?.get(position)?.price ?: ""
                }
                
                // 寄售中状态才显示擦亮按钮
                if (entities?.get(position)?.hire_state == "1") {
                    // The tail block reads this visibility to decide whether to style the shine
                    // button, so it must be set before that block runs.
                    viewHolder.tv_chaliang?.visibility = View.VISIBLE
                }
            }
            "3" -> {
                // Items in the send-back flow never show a price, whatever their state.
                viewHolder.tv_price_title?.visibility = View.GONE
                viewHolder.tv_goods_price?.visibility = View.GONE
                // Any send_back_state other than "2", including a missing one, is shown as
                // awaiting return and dated by created_at.
                if ((entities?.get(position)?.send_back_state ?: "") != "2") {
                    dateStr = entities?.get(position)?.created_at ?: ""
                    saleType = "待寄回"
                    timeTitle = "收货时间"
                } else {
                    dateStr = entities?.get(position)?.deliver_time ?: ""
                    // Only returned items get a row click. It opens the send-back detail page,
                    // passing item_id as the order number and express_code as the express number,
                    // with each field sent as "" when null.
                    viewHolder.itemView?.setOnClickListener { view ->  // 添加点击事件
                        val orderNumber = entities?.get(position)?.item_id ?: ""
                        val waybillNumber = entities?.get(position)?.express_number ?: ""
                        val expressNumber = entities?.get(position)?.express_code ?: ""
                        val mobile = entities?.get(position)?.mobile ?: ""
                        MyGoodsSellBackDetailActivity.start(context, orderNumber, waybillNumber, expressNumber, mobile)
                    }
                    viewHolder.tv_express_num?.visibility = View.VISIBLE
                    viewHolder.tv_express_num?.text = "快递单号 ${entities?.get(position)?.express_number ?: ""}"
                    saleType = "已寄回"
                    timeTitle = "寄回时间"
                }
            }
            else -> {
                // The live_state branches decide the date source and, for "2", "3" and "4", show
                // the platform tag. A platform value other than "1" or "2" leaves the tag visible
                // without setting its text or background here.
                when (entities?.get(position)?.live_state ?: "") {
                    "2", "3" -> {
                        dateStr = entities?.get(position)?.consignment_time ?: ""
                        viewHolder.tv_platment_type?.visibility = View.VISIBLE
                        if (entities?.get(position)?.platform == "1") {
                            viewHolder.tv_platment_type?.text = "淘宝"
                            viewHolder.tv_platment_type?.setBackgroundResource(R.drawable.shape_bg_taobao_tag)
                        } else if (entities?.get(position)?.platform == "2") {
                            viewHolder.tv_platment_type?.text = "抖音"
                            viewHolder.tv_platment_type?.setBackgroundResource(R.drawable.shape_bg_douyin_tag)
                        }
                    }
                    "4" -> {
                        dateStr = entities?.get(position)?.deliver_time ?: ""
                        viewHolder.tv_platment_type?.visibility = View.VISIBLE
                        if (entities?.get(position)?.platform == "1") {
                            viewHolder.tv_platment_type?.text = "淘宝"
                            viewHolder.tv_platment_type?.setBackgroundResource(R.drawable.shape_bg_taobao_tag)
                        } else if (entities?.get(position)?.platform == "2") {
                            viewHolder.tv_platment_type?.text = "抖音"
                            viewHolder.tv_platment_type?.setBackgroundResource(R.drawable.shape_bg_douyin_tag)
                        }
                        timeTitle = "发货时间"
                    }
                    else -> {
                        // Reached for any other live_state, including a missing one, and it is the
                        // only live branch that shows the shine button.
                        dateStr = entities?.get(position)?.created_at ?: ""
                        // reference_price > old_price > price
                        orderPrice = try {
                            // Uses the same priority as the consignment case, but the last
                            // fallback, and the fallback after a parse failure, is price rather
                            // than consignment_price.
                            if (!entities?.get(position)?.item?.reference_price.isNullOrEmpty() && (entities?.get(position)?.item?.reference_price?:"0").toDouble() > 0)
                                entities?.get(position)?.item?.reference_price ?: "0"
                            else if ((entities?.get(position)?.old_price ?: "0").toDouble() > 0)
                                entities?.get(position)?.old_price ?: "0"
                            else
                                entities?.get(position)?.price ?: "0"
                        } catch (e: Exception) {
                            entities?.get(position)?.price ?: "0"
                        }
                        viewHolder.tv_chaliang?.visibility = View.VISIBLE
                        saleType = "连麦待开单"
                        timeTitle = "收货时间"
                    }
                }
            }
        }

        // The server time is parsed as UTC ISO-8601 with milliseconds and reduced to a date, e.g.
        // "2024-05-01T08:30:00.000Z" becomes "2024-05-01". Any string that does not match,
        // including an empty one, throws and is shown unchanged; the output format uses the device
        // default time zone while the parse reads the time as UTC, so the date is shifted to local
        // time.
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale("US"))
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val date: Date? = sdf.parse(dateStr.toString())  //dateStr 为gmt时间字符串
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            dateStr = simpleDateFormat.format(date)
        } catch (e: java.lang.Exception) {
        }
        // The label and date are joined by a full-width colon, e.g. "收货时间：2024-05-01".
        viewHolder.tv_create_time?.text = "$timeTitle：$dateStr"
        viewHolder.tv_goods_num?.text = "货品编号：${entities?.get(position)?.item?.item_number?:""}"
        viewHolder.tv_goods_price?.text = orderPrice
        GlideUtil.with(context).displayImage(entities?.get(position)?.item?.cover?:"", viewHolder.riv_img)
        viewHolder.tv_sale_type?.text = saleType
        viewHolder.tv_price_title?.text = showPriceStr
        // Opens the picture viewer with a one-image list that starts at index 0, showing the
        // cover.
        viewHolder.riv_img?.setOnClickListener {
            val mPictureBean = ArrayList<PictureBean>()
            mPictureBean.add(PictureBean(entities?.get(position)?.item?.cover?:""))
            MBannerActivity.start(context, MBannerDataBean(mPictureBean, 0))
        }
        // Runs only for rows whose branch showed the button. Shine "1" gives a grey, non-clickable
        // done state. Any other value gives a clickable green button that sends this row's item_id
        // and position to supplyChain_updateShine.
        if (viewHolder.tv_chaliang?.visibility == View.VISIBLE) {
            if (entities?.get(position)?.item?.shine == "1") {
                viewHolder.tv_chaliang?.isClickable = false
                viewHolder.tv_chaliang?.setTextColor(Color.parseColor("#939498"))
                viewHolder.tv_chaliang?.text = "已擦亮"
                viewHolder.tv_chaliang?.setBackgroundResource(R.drawable.shape_black0f0_corners4)
            } else {
                viewHolder.tv_chaliang?.isClickable = true
                viewHolder.tv_chaliang?.setTextColor(Color.parseColor("#FFFFFF"))
                viewHolder.tv_chaliang?.text = "擦亮"
                viewHolder.tv_chaliang?.setBackgroundResource(R.drawable.shape_green363_corners4)
                viewHolder.tv_chaliang?.setOnClickListener {
                    supplyChain_updateShine(entities?.get(position)?.item_id ?: "", position)
                }
            }
        }


    }

    /**
     * Each field is nullable and is used with safe calls everywhere, so a view missing from the
     * layout is skipped rather than crashing. tv_goods_price and riv_img are looked up through
     * another module's R class.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_create_time: TextView? = itemView.findViewById(R.id.tv_create_time)
        var tv_goods_num: TextView? = itemView.findViewById(R.id.tv_goods_num)
        var tv_goods_price: TextView? = itemView.findViewById(com.example.zhicui_android.R.id.tv_goods_price)
        var riv_img: RoundImageView? = itemView.findViewById(com.example.zhicui_android.R.id.riv_img)
        var tv_sale_type: TextView? = itemView.findViewById(R.id.tv_sale_type)
        var tv_express_num: TextView? = itemView.findViewById(R.id.tv_express_num)
        var tv_platment_type: TextView? = itemView.findViewById(R.id.tv_platment_type)
        var tv_price_title: TextView? = itemView.findViewById(R.id.tv_price_title)
        var tv_chaliang: TextView? = itemView.findViewById(R.id.tv_chaliang)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, infoData: Int)
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Sends the shine request through the shared Repository. The position is the one captured when
     * the row was bound, and the result updates that index in entities. complete does nothing.
     */
    fun supplyChain_updateShine(id: String, position: Int) {
        Repository.getInstance().supplyChain_updateShine(id, object : ObserverResult<BaseNullBean?>() {
            override fun onSuccess(result: BaseNullBean?) {
                // The item is changed in place before notifyItemChanged, so the rebind reads shine
                // "1" and draws the done state.
                entities?.get(position)?.item?.shine = "1"
                notifyItemChanged(position)
                ToastUtils.showCenterToast("擦亮成功！")

            }

            override fun onFailure(code: Int, msg: String?) {
                // Shows the server message, or an empty toast when the message is null.
                ToastUtils.showCenterToast(msg?:"")
            }

            override fun complete() {}
        })
    }
}
