/*
 * Shows MyGoodsBean rows for the pending-settlement and settled lists. Each row has a date, an
 * item number, a settlement price, a status label and a cover image. type starts at 0, which falls
 * into every else branch: it reads settlement_time with the 结算时间 title and leaves the status
 * blank. Call setType with 1 or 2 before binding to pick a list.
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
import java.util.Locale

/**
 * 我的货品 - 寄售/寄库 - 待结算/已结算的adapter
 */

class MyGoodsSettlementAdapter(private val context: Context): RecyclerLoadMoreBaseAdapter<MyGoodsBean>() {

    //// 1 待结算  2 已结算
    private var type = 0
    private var onItemClickListener: OnItemClickListener? = null

    fun setType(type: Int) {
        this.type = type
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(context, R.layout.item_mygoods_settlement, null)
        return ViewHolder(view)
    }

    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {

        super.onMyBindView(holder, position)
        val viewHolder = holder as ViewHolder

        //// 时间
        val curTime: String

        // Only 1 reads consignment_time; 2, 0 and any other value read settlement_time.
        if (type == 1) {
            //// 待结算 - 开单时间
            curTime = "${entities?.get(position)?.consignment_time ?: ""}"
        } else {
            //// 已结算 - 结算时间
            curTime = "${entities?.get(position)?.settlement_time ?: ""}"
        }
        val curTitle = if (type == 1) {
            "开单时间"
        } else {
            "结算时间"
        }

        // The raw value is shown first and stays on screen if the parse below throws.
        viewHolder.tv_create_time?.text = "${curTitle}：" + curTime
        try {
            // Expects milliseconds and a literal Z. The Z is not treated as UTC, so the time is
            // read in the default zone, and any mismatch or an empty string falls through to the
            // empty catch.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale("US"))
            val date = sdf.parse(curTime)
            // Keeps only the year, month and day, using the default locale and zone.
            val sdf2 = SimpleDateFormat("yyyy-MM-dd")
            viewHolder.tv_create_time?.text = "${curTitle}：" + sdf2.format(date)
        } catch (e: Exception) {
        }

        //// 货品编号
        viewHolder.tv_goods_num?.text = "货品编号：${entities?.get(position)?.item_number ?: ""}"

        //// 结算价格
        viewHolder.tv_goods_price?.text = "${entities?.get(position)?.settlement_price ?: ""}"

        // Maps 1 to 待结算 and 2 to 已结算; any other type leaves the status text empty.
        viewHolder.tv_state?.text = when (type) {

            1 ->
                "待结算"

            2 ->
                "已结算"

            else ->
                ""
        }


        //// 图片
        GlideUtil.with(context).displayImage(entities?.get(position)?.cover ?: ""
                , viewHolder.riv_img)
        // The viewer gets a one-element list built from item?.cover, with an empty string when it
        // is missing, and starts at index 0.
        viewHolder.riv_img?.setOnClickListener(View.OnClickListener {
            val mList = ArrayList<PictureBean>()
            mList.add(PictureBean(entities?.get(position)?.item?.cover ?: ""))
            MBannerActivity.start(context,
                    MBannerDataBean(mList, 0))
        })


    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        var tv_create_time: TextView? = itemView.findViewById(R.id.tv_create_time)
        var tv_goods_num: TextView? = itemView.findViewById(R.id.tv_goods_num)
        /**
         * The price and image views are looked up through a second R class,
         * com.example.zhicui_android.R.
         */
        var tv_goods_price: TextView? = itemView.findViewById(com.example.zhicui_android.R.id.tv_goods_price)
        var tv_state: TextView? = itemView.findViewById(R.id.tv_state)
        var riv_img: RoundImageView? = itemView.findViewById(com.example.zhicui_android.R.id.riv_img)

    }

    /**
     * Callers get the tapped view, its adapter position and the current type.
     */
    public interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, type: Int)
    }

}
