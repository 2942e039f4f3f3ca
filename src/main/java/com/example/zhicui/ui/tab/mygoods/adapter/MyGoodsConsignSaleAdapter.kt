/*
 * RecyclerView adapter that fills one row per MyGoodsBean with a date label, item number, price
 * and two images. A type flag switches each row between consignment mode (created_at, a price
 * fallback chain) and deal mode (consignment_time, price). Tapping either image opens
 * MBannerActivity with the same two-picture list of cover then voucher. setType only affects rows
 * bound after it is called, so it should be set before the list is shown or refreshed.
 */
package com.example.zhicui.ui.tab.mygoods.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.zhicui.bean.MyGoodsBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.tab.home.MBannerActivity
import com.example.zhicui.ui.view.RoundImageView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class MyGoodsConsignSaleAdapter(context: Context) :
    RecyclerLoadMoreBaseAdapter<MyGoodsBean>() {
    private val context: Context
    /**
     * Defaults to 1, so rows render in consignment mode until setType is called with another
     * value.
     */
    private var type = 1
    private var onItemClickListener: OnItemClickListener? = null
     init {
        this.context = context
    }

    /** 1：寄售（收货时间、寄售价），其他：成交（开单时间、成交价） */
    fun setType(type: Int) {
        this.type = type
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate =
            View.inflate(context, R.layout.item_mygoods_consignsale, null)
        return ViewHolder(inflate)
    }

    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        super.onMyBindView(holder, position)
        var viewHoder = holder as ViewHolder
        // type is a non-null Int, so the let block always runs. A missing entity or field yields
        // "".
        var tv_create_time = type?.let { if (it == 1) entities?.get(position)?.created_at else entities?.get(position)?.consignment_time } ?: ""
        var remarkFormat = if (type == 1) "收货时间" else "开单时间"
        var priceFormat = if (type == 1) "寄售价 ¥ " else "成交价 ¥ "
        // The raw string is written first so the label still shows it if the date parse below
        // fails, including for an empty string.
        viewHoder.tv_create_time?.visibility = View.VISIBLE
        viewHoder.tv_create_time?.text = "$remarkFormat：$tv_create_time"

        try {
            // 'Z' is matched as a literal character, so the time is read in the device zone and
            // formatted back in the same zone. The shown day therefore equals the string's own
            // date part and the time part is dropped.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale("US"))
            var tvCreateTime = sdf.parse(tv_create_time)
            // 新的日期格式
            var newFormat = SimpleDateFormat("yyyy-MM-dd")
            // 格式化新的日期格式
            var formattedDate = newFormat.format(tvCreateTime)
            viewHoder.tv_create_time?.text = "$remarkFormat：$formattedDate"
        } catch (e: Exception) {

        }
        viewHoder.tv_price_title?.text = priceFormat
        viewHoder.tv_goods_num?.text = "货品编号：${entities?.get(position)?.item?.item_number ?: ""}"



        // Price fallback in consignment mode: reference_price if it is above 0, else old_price if
        // above 0, else consignment_price. For example, reference "0" and old "120" show 120. A
        // missing old_price counts as "0" and falls through to consignment_price.
        if (type == 1) {
            // Reference price first, then old price, then consignment price
            try {
                var reference_price = entities?.get(position)?.item?.reference_price
                if (reference_price.isNullOrEmpty() || (reference_price.toDouble() <= 0)) {
                    var old_price = entities?.get(position)?.old_price ?: "0"
                    // Parse the string to Double and check if greater than 0
                    if (old_price.toDouble() > 0) {
                        viewHoder.tv_goods_price?.text = entities?.get(position)?.old_price ?: "0"
                    }else{
                        viewHoder.tv_goods_price?.text = entities?.get(position)?.consignment_price ?: "0"
                    }
                } else {
                    viewHoder.tv_goods_price?.text = entities?.get(position)?.item?.reference_price ?: "0"
                }
            } catch (e: Exception) {
                viewHoder.tv_goods_price?.text = entities?.get(position)?.consignment_price ?: "0"
            }



        } else {
            // In deal mode the final price is shown as is, or blank when absent.
            viewHoder.tv_goods_price?.text = entities?.get(position)?.price ?: ""
        }


        // Missing cover or voucher URLs are passed as an empty string.
        GlideUtil.with(context).displayImage(entities?.get(position)?.item?.cover ?: "", viewHoder.riv_img)
        GlideUtil.with(context).displayImage(entities?.get(position)?.voucher ?: "", viewHoder.riv_billimg)

        //凭证
        viewHoder.riv_billimg?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The list is always cover then voucher, and this listener passes 1, the voucher's
                // index in that list. The cover listener below passes 0.
                val pictureList = ArrayList<PictureBean>()
                var sImpPh = PictureBean(entities?.get(position)?.item?.cover ?: "")
                var sIdPh = PictureBean(entities?.get(position)?.voucher ?: "")
                pictureList.add(sImpPh)
                pictureList.add(sIdPh)

                MBannerActivity.start(
                    context,
                    MBannerDataBean(pictureList, 1)
                )

            }
        })

        //封面
        viewHoder.riv_img?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val pictureList = ArrayList<PictureBean>()
                var sImpPh = PictureBean(entities?.get(position)?.item?.cover ?: "")
                var sIdPh = PictureBean(entities?.get(position)?.voucher ?: "")
                pictureList.add(sImpPh)
                pictureList.add(sIdPh)

                MBannerActivity.start(
                    context,
                    MBannerDataBean(pictureList, 0)
                )

            }
        })

    }


    /**
     * Each view is looked up once per holder. tv_goods_price and riv_img take their ids from the
     * com.example.zhicui_android R class rather than this module's R.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_create_time: TextView? = itemView.findViewById(R.id.tv_create_time)  // 开单时间
        var riv_billimg: RoundImageView? = itemView.findViewById(R.id.riv_billimg)       // 单据图片
        var tv_goods_num: TextView? = itemView.findViewById(R.id.tv_goods_num)           //产品编号
        var tv_goods_price: TextView? = itemView.findViewById(com.example.zhicui_android.R.id.tv_goods_price)  // 寄售价格
        var tv_price_title: TextView? = itemView.findViewById(R.id.tv_price_title)       // 寄售标题
        var riv_img: RoundImageView? = itemView.findViewById(com.example.zhicui_android.R.id.riv_img)            //产品图片

    }


    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, id: Int)
    }

    /**
     * Stores the listener, replacing any earlier one; null clears it.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }
}
