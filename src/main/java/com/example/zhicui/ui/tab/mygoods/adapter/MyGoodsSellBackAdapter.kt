/*
 * Shows MyGoodsBean rows from the load-more base adapter's entities list, each with a date, an
 * item number, a courier number and a cover image. Call setType before the rows are bound. Type 1
 * reads created_at under the 收货时间 label; any other value reads deliver_time under the 寄回时间 label.
 * Only type 2 makes the whole row report taps to the OnItemClickListener. Tapping the image opens
 * MBannerActivity with that single cover.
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
 * 我的货品 - 寄售/寄库 - 申请寄回/寄回管理的adapter
 */

class MyGoodsSellBackAdapter(private val context: Context): RecyclerLoadMoreBaseAdapter<MyGoodsBean>() {

    /**
     * Defaults to 1, so rows show created_at until setType changes it. Rows already bound keep
     * their old text until they are bound again.
     */
    private var type = 1
    /**
     * Stays null until set; a tapped type-2 row then does nothing, because the call uses a safe
     * call.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setType(type: Int) {
        this.type = type
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so the layout params on the item layout's root are not
        // applied.
        val view = View.inflate(context, R.layout.item_mygoods_sellback, null)
        return ViewHolder(view)
    }

    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {

        super.onMyBindView(holder, position)
        val viewHolder = holder as ViewHolder

        //// 时间
        val curTime: String

        // A missing entity or field yields an empty string through the elvis operator, never the
        // text "null".
        if (type == 1) {
            //// 收货时间
            curTime = "${entities?.get(position)?.created_at ?: ""}"
        } else {
            //// 寄回时间
            curTime = "${entities?.get(position)?.deliver_time ?: ""}"
        }
        val curTitle = if (type == 1) {
            "收货时间"
        } else {
            "寄回时间"
        }

        // The raw value is written first, so the row still shows it when parsing below fails.
        viewHolder.tv_create_time?.text = "${curTitle}：" + curTime
        try {
            // The pattern needs millisecond precision and a literal Z. The Z is matched as text,
            // not as a zone, so the time is read in the device's default zone. Any other shape,
            // including an empty string, throws, and the empty catch keeps the raw text.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale("US"))
            val date = sdf.parse(curTime)
            // Formats in the default locale and time zone, keeping only the year, month and day.
            val sdf2 = SimpleDateFormat("yyyy-MM-dd")
            viewHolder.tv_create_time?.text = "${curTitle}：" + sdf2.format(date)
        } catch (e: Exception) {
        }

        // The item number comes from the nested item object, not from the row bean itself.
        viewHolder.tv_goods_num?.text = "货品编号 ${entities?.get(position)?.item?.item_number ?: ""}"

        //// 快递单号
        viewHolder.tv_express_num?.text = "快递单号 ${entities?.get(position)?.express_number ?: ""}"

        //// 图片
        GlideUtil.with(context).displayImage(entities?.get(position)?.item?.cover ?: ""
                , viewHolder.riv_img)
        // The viewer gets a one-picture list starting at index 0, using the cover captured for
        // this bound position.
        viewHolder.riv_img?.setOnClickListener(View.OnClickListener {
            val mList = ArrayList<PictureBean>()
            mList.add(PictureBean(entities?.get(position)?.item?.cover ?: ""))
            MBannerActivity.start(context,
                    MBannerDataBean(mList, 0))
        })

        //// 只有 type 为 2 时才有点击事件
        if(type == 2) {
            // The listener receives type as well, so one handler can tell which list the tap came
            // from.
            viewHolder.itemView.isClickable = true
            viewHolder.itemView.setOnClickListener {
                onItemClickListener?.onItemClick(viewHolder.itemView, position, type)
            }
        }

    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        var tv_create_time: TextView? = itemView.findViewById(R.id.tv_create_time)
        var tv_goods_num: TextView? = itemView.findViewById(R.id.tv_goods_num)
        var tv_express_num: TextView? = itemView.findViewById(R.id.tv_express_num)
        var riv_img: RoundImageView? = itemView.findViewById(com.example.zhicui_android.R.id.riv_img)

    }

    public interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, type: Int)
    }

}
