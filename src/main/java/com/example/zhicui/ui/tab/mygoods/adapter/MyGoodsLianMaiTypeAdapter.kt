/*
 * Binds MyGoodsBean rows from the load-more base adapter's entities list into one of two item
 * layouts, chosen for the whole list by the type value rather than per row. Type 1 shows a
 * received date, a price picked by a fallback chain, and a cover image. Every other type shows a
 * delivery or order date, the raw price, a platform tag and a voucher image beside the cover.
 * Dates are cut to year-month-day when they parse, and tapping an image opens MBannerActivity on
 * the row's pictures. setType has to be called before holders are created, because binding casts
 * each holder by the same value.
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
 * 可联卖的adapter
 */
class MyGoodsLianMaiTypeAdapter(private val context: Context) : RecyclerLoadMoreBaseAdapter<MyGoodsBean>() {
    /**
     * Picks the layout and binding branch for every row: 1 gives ViewHolder, 4 labels the date as
     * a delivery time, and any other value labels it as an order time.
     */
    private var type = 0

    fun setType(type: Int) {
        this.type = type
    }


    /**
     * viewType is ignored, so all rows share one holder kind. If type changes after holders exist,
     * the cast in onMyBindView no longer matches them and throws.
     */
    override fun onMyCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {


        if(type == 1) {
            return ViewHolder(View.inflate(context, R.layout.item_mygoods_lianmai_type, null))
        }else{
            return ViewBillHolder(View.inflate(context, R.layout.item_mygoods_lianmai_typebill, null))
        }
    }

    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        // The base class binds first; this adapter then fills in the row's own views.
        super.onMyBindView(holder, position)
        if(type == 1) {
            val holder = holder as ViewHolder
            // The raw created_at text is set first so it stays visible when parsing fails, since
            // the catch below is empty.
            holder.tv_create_time?.text = "收货时间：" +(entities?.get(position)?.created_at ?: "")

            try {
                // 'Z' is quoted, so it is a literal and no zone shift happens. The time is read
                // and formatted in the device zone, so the shown day is the string's own date
                // part, for example "…T23:10:00.000Z" keeps the same day.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale("US"))
                val date = sdf.parse(entities?.get(position)?.created_at ?: "")
                holder.tv_create_time?.text = "收货时间：" +SimpleDateFormat("yyyy-MM-dd").format(date)
            } catch (e: Exception) {

            }

            holder.tv_goods_num?.text =  "货品编号：" +(entities?.get(position)?.item?.item_number ?: "")
            try {
                // Price order: reference_price if it is non-empty and above 0, else old_price if
                // it is above 0, else price. Example: reference "0", old "120", price "99" shows
                // "120". A null value counts as "0".
                if (entities?.get(position)?.item?.reference_price
                        .isNullOrEmpty() || (entities?.get(position)?.item?.reference_price ?: "0")
                        .toDouble() <= 0
                ) {
                    if ((entities?.get(position)?.old_price ?: "0")
                            .toDouble() > 0
                    ) { //有原价并且原价大于0，显示原价
                        holder.tv_goods_price?.text = entities?.get(position)?.old_price ?: ""
                    } else { //没有原价或者原价<=0，显示现价
                        holder.tv_goods_price?.text = entities?.get(position)?.price ?: "0"
                    }
                } else {
                    holder.tv_goods_price?.text = entities?.get(position)?.item?.reference_price ?: "0"
                }
            } catch (e: java.lang.Exception) {
                holder.tv_goods_price?.text = entities?.get(position)?.price ?: "0"
            }

            //显示图片
            GlideUtil.with(context)
                .displayImage(
                    entities?.get(position)?.item?.cover ?: "",
                    holder.riv_img
                )

            // The listener reads entities at click time, using the position captured at bind. It
            // opens a one-picture viewer on the cover at index 0.
            holder.riv_img?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    var bannerlist = arrayListOf<PictureBean>()
                    var bean = PictureBean(entities?.get(position)?.item?.cover ?: "")

                    bannerlist.add(bean)

                    MBannerActivity.start(
                        context,
                        MBannerDataBean(
                            bannerlist,
                            0
                        )
                    )
                }

            })
        }else{
            val holder = holder as ViewBillHolder
            // Type 4 shows deliver_time; all other non-1 types show consignment_time. The label on
            // the next lines follows the same split.
            var openTime = if(type == 4){
                ( entities?.get(position)?.deliver_time ?: "")
             }else{
                ( entities?.get(position)?.consignment_time ?: "")
            }


            var openTimeStr = if(type == 4){ "发货时间" }else{ "开单时间" }
            holder.tv_create_time?.text = openTimeStr+"："+openTime

            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale("US"))
                val date = sdf.parse(openTime)
                holder.tv_create_time?.text = openTimeStr+"："+SimpleDateFormat("yyyy-MM-dd").format(date)
            } catch (e: Exception) {

            }

            holder.tv_goods_num?.text = "货品编号：" + (entities?.get(position)?.item?.item_number ?: "")
            // No price fallback in this branch: a null price shows empty text.
            holder.tv_goods_price?.text = entities?.get(position)?.price ?: ""
            //显示图片
            GlideUtil.with(context)
                .displayImage(
                    entities?.get(position)?.item?.cover ?: "",
                    holder.riv_img
                )

            GlideUtil.with(context)
                .displayImage(
                    entities?.get(position)?.voucher ?: "",
                    holder.riv_billimg
                )

            // Only the codes "1" and "2" set a tag. For any other value, neither text nor
            // background is changed here, so the view keeps whatever it last showed or the layout
            // default.
            if(entities?.get(position)?.platform == "1"){
                holder.tv_platment_type?.text = "淘宝"
                holder.tv_platment_type?.setBackgroundResource(R.drawable.shape_bg_taobao_tag)
            }else if(entities?.get(position)?.platform == "2"){
                holder.tv_platment_type?.text = "抖音"
                holder.tv_platment_type?.setBackgroundResource(R.drawable.shape_bg_douyin_tag)
            }
            // Both image taps pass the same two-picture list [cover, voucher]. Tapping the voucher
            // starts at index 1, and tapping the cover (below) starts at 0.
            holder.riv_billimg?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    var bannerlist = arrayListOf<PictureBean>()
                    var bean = PictureBean(entities?.get(position)?.item?.cover ?: "")
                    var bill = PictureBean(entities?.get(position)?.voucher ?: "")

                    bannerlist.add(bean)
                    bannerlist.add(bill)

                    MBannerActivity.start(
                        context,
                        MBannerDataBean(
                            bannerlist,
                            1
                        )
                    )
                }

            })
            holder.riv_img?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    var bannerlist = arrayListOf<PictureBean>()
                    var bean = PictureBean(entities?.get(position)?.item?.cover ?: "")
                    var bill = PictureBean(entities?.get(position)?.voucher ?: "")

                    bannerlist.add(bean)
                    bannerlist.add(bill)

                    MBannerActivity.start(
                        context,
                        MBannerDataBean(
                            bannerlist,
                            0
                        )
                    )
                }

            })
        }



    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tv_create_time = itemView.findViewById<TextView?>(R.id.tv_create_time)
        var tv_goods_num = itemView.findViewById<TextView?>(R.id.tv_goods_num)
        /**
         * This id and riv_img are looked up through a different R class than the other views, so
         * both resources must exist in the inflated layouts.
         */
        var tv_goods_price = itemView.findViewById<TextView?>(com.example.zhicui_android.R.id.tv_goods_price)

        var riv_img = itemView.findViewById<RoundImageView?>(com.example.zhicui_android.R.id.riv_img)

    }

    inner class ViewBillHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tv_create_time = itemView.findViewById<TextView?>(R.id.tv_create_time)
        var tv_goods_num = itemView.findViewById<TextView?>(R.id.tv_goods_num)
        var tv_goods_price = itemView.findViewById<TextView?>(com.example.zhicui_android.R.id.tv_goods_price)
        var tv_platment_type = itemView.findViewById<TextView?>(R.id.tv_platment_type)

        var riv_img = itemView.findViewById<RoundImageView?>(com.example.zhicui_android.R.id.riv_img)
        var riv_billimg = itemView.findViewById<RoundImageView?>(R.id.riv_billimg)

    }

    /**
     * Held for the host to register, through the setter below.
     */
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * 设置按钮点击监听
     *
     * @param onItemClickListener
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * 按钮点击监听接口
     */
    interface OnItemClickListener {
        /**
         * Receives the tapped view, the row position, and a caller-defined type value.
         */
        fun onItemClick(view: View?, position: Int, type: Int)
    }

}
