/*
 * Shows logistics tracking entries (Kd100Bean.ItemBean) as a vertical timeline in a RecyclerView.
 * Each row shows status, description and time. The first entry is marked with a green dot and the
 * rest with grey dots. After layout, a 2dp connector line is sized to the row's measured height.
 * The data comes from mDataList, which may be null, and a null list counts as zero rows.
 */
package com.example.zhicui.ui.tab.my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.zhicui.bean.Kd100Bean
import com.example.zhicui.R
import java.util.ArrayList
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 物流详情adapter
 */
class DetailLogisticsAdapter(
    var mContext: Context,
    var mDataList: ArrayList<Kd100Bean.ItemBean>?
) : RecyclerView.Adapter<DetailLogisticsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Because the parent is null, the root's XML layout params are not resolved against the
        // RecyclerView at inflation.
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_logostocs, null, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount returns 0 for a null list, so binding only runs when mDataList is non-null,
        // which the !! relies on. Null fields are shown as empty text.
        holder.tv_trade_state?.text = mDataList!!.get(position)?.status ?: ""
        holder.tv_logostocs_info?.text = mDataList!!.get(position)?.context ?: ""
        holder.tv_date?.text = mDataList!!.get(position)?.time ?: ""
        // Position 0 is the top of the list, so only that entry gets the green dot.
        if (position == 0) {
            holder.v_circle?.setBackgroundResource(R.drawable.shape_green_circle)
        } else {
            holder.v_circle?.setBackgroundResource(R.drawable.shape_grey_circle)
        }
        holder.rl_root?.post {
            val layoutParams = RelativeLayout.LayoutParams(AutoSizeUtils.dp2px(mContext, 2f), holder.rl_root?.height ?: 0)
            layoutParams.leftMargin = AutoSizeUtils.dp2px(mContext, 7f)
            layoutParams.addRule(RelativeLayout.BELOW, holder.v_circle?.id ?: 0)
            holder.v_line?.setLayoutParams(layoutParams)
        }
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    /**
     * Finds the row's views once, when the holder is created, so later binds reuse them.
     */
    class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rl_root: RelativeLayout? = null
        var v_circle: View? = null
        var v_line: View? = null
        var tv_trade_state: TextView? = null
        var tv_logostocs_info: TextView? = null
        var tv_date: TextView? = null

        init {
            rl_root = itemView.findViewById(R.id.rl_root)
            v_circle = itemView.findViewById(R.id.v_circle)
            v_line = itemView.findViewById(R.id.v_line)
            tv_trade_state = itemView.findViewById(com.example.zhicui_android.R.id.tv_trade_state)
            tv_logostocs_info = itemView.findViewById(R.id.tv_logostocs_info)
            tv_date = itemView.findViewById(R.id.tv_date)
        }
    }
}
