/*
 * Bottom-sheet multi-select picker. The caller hands in a list of CommonPopupDataBean through
 * setPickerData and a SelectListener through setSelectLinster. Tapping a row flips that bean's
 * isSelect flag in place. Confirm dismisses the sheet and passes every flagged bean to the
 * listener. The list may be set before or after onCreate: a stored list is picked up when the
 * adapter is created, and a later list is posted to the existing adapter. The light and dark theme
 * overrides recolor the two buttons and the sheet background.
 */
package com.example.zhicui.ui.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.zhicui.R
import com.example.zhicui.bean.CommonPopupDataBean
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

import java.util.ArrayList

import com.lxj.xpopup.util.XPopupUtils

class CommonPickerPopup(private val mContext: Context) : BottomPopupView(mContext) {
    var btnCancel: TextView? = null
    var btnConfirm: TextView? = null
    private var rv_data: RecyclerView? = null
    private var mCommonAdapter: CommonPopupAdapter? = null
    private var selectListener: SelectListener? = null
    private var pickerData: ArrayList<CommonPopupDataBean>? = null
    override fun onCreate() {
        super.onCreate()
        btnCancel = findViewById(R.id.btnCancel)
        btnConfirm = findViewById(com.example.zhicui_android.R.id.btnConfirm)
        rv_data = findViewById(R.id.rv_data)
        btnCancel?.setOnClickListener { dismiss() }
        btnConfirm?.setTextColor(XPopup.getPrimaryColor())
        btnConfirm?.setOnClickListener {
            dismiss()
            selectListener?.let {
                // The sheet is dismissed before the callback runs. The listener gets the same bean
                // objects the adapter holds, and it receives null when there is no adapter or no
                // data.
                it.selectItemlist(mCommonAdapter?.data?.filter { it.isSelect } as ArrayList<CommonPopupDataBean>?)
            }
        }
        rv_data?.layoutManager = LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
        // The adapter is attached up front, holding any list set before onCreate, so the list has
        // an adapter before setPickerData's posted update arrives.
        mCommonAdapter = CommonPopupAdapter(mContext, pickerData ?: mutableListOf<CommonPopupDataBean>() as ArrayList<CommonPopupDataBean>)
        rv_data?.adapter = mCommonAdapter
    }

    override fun applyDarkTheme() {
        super.applyDarkTheme()
        // These !! calls require onCreate to have already bound both buttons. Before that, the
        // fields are still null.
        btnCancel!!.setTextColor(Color.parseColor("#999999"))
        btnConfirm!!.setTextColor(Color.parseColor("#ffffff"))
        // Two corners take popupInfo.borderRadius and the two 0f arguments leave the other corners
        // square.
        popupImplView.background = XPopupUtils.createDrawable(
                resources.getColor(R.color._xpopup_dark_color),popupInfo.borderRadius,popupInfo.borderRadius,0f,0f)
    }

    override fun applyLightTheme() {
        super.applyLightTheme()
        btnCancel!!.setTextColor(Color.parseColor("#666666"))
        btnConfirm!!.setTextColor(Color.parseColor("#222222"))
        popupImplView.background = XPopupUtils.createDrawable(
                resources.getColor(R.color._xpopup_light_color),popupInfo.borderRadius,popupInfo.borderRadius,0f,0f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_common_picker
    }
    /**
     * 绑定选择数据
     */
    fun setPickerData(list: ArrayList<CommonPopupDataBean>?) :CommonPickerPopup{
        // Posting defers the swap until the list view is attached; if rv_data is still null,
        // nothing is posted and onCreate uses the stored list.
        pickerData = list
        rv_data?.post {
          if(mCommonAdapter==null){
              mCommonAdapter = CommonPopupAdapter(mContext, list)
              rv_data?.adapter = mCommonAdapter
          }else{
              // The adapter keeps a reference to the caller's list, so toggling rows also changes
              // the caller's beans.
              mCommonAdapter?.data=list
              mCommonAdapter?.notifyDataSetChanged()
          }
        }
        return this
    }

    fun setSelectLinster(listener: SelectListener){
        this.selectListener=listener
    }

    interface SelectListener {
        fun selectItemlist(select: ArrayList<CommonPopupDataBean>?);
    }

    /**
     * data can be null or replaced at any time. getItemCount treats null as zero rows.
     */
    inner class CommonPopupAdapter(private val context: Context, var data: ArrayList<CommonPopupDataBean>?) : RecyclerView.Adapter<CommonPopupViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonPopupViewHolder {
            val view = BottomPopupView.inflate(context, R.layout.item_common_popup, null)
            return CommonPopupViewHolder(view)
        }

        override fun onBindViewHolder(holder: CommonPopupViewHolder, position: Int) {
            holder.tv_content.text = data!![position]!!.content
            if(data!![position]!!.isSelect){
                holder.iv_select.setBackgroundResource(R.drawable.ic_login_checkbox_select)
            }else{
                holder.iv_select.setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
            }
            holder.itemView.isClickable = true
            // The listener uses the position captured at bind time. It flips that bean's flag and
            // rebinds only that row, so a false row becomes true and switches to the selected
            // checkbox drawable.
            holder.itemView.setOnClickListener {
                var checkData = data!![position]!!
                checkData.isSelect = !data!![position]!!.isSelect
                notifyItemChanged(position)
            }
        }

        override fun getItemCount(): Int {
            return if (data != null) data!!.size else 0
        }
    }

    /**
     * Both views are looked up once per inflated row and reused on every rebind.
     */
    inner class CommonPopupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_content: TextView = itemView.findViewById(R.id.tv_content)
        var iv_select: ImageView = itemView.findViewById(R.id.iv_select)
    }
}
