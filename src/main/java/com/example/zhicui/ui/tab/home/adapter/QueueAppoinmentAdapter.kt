/*
 * Binds rows of a load-more RecyclerView list of queued or appointed goods. Which buttons and
 * overlays show depends on the constructor flags isQueue and isOn and on each item's state fields.
 * Each bind first hides every optional view, then shows only what the current case needs, so
 * recycled rows keep no stale visibility. Button taps go to the caller's OnItemClickListener along
 * with the row position. The collect button is handled here instead: the adapter calls Repository
 * and, on success, updates the item's collected field and the button text.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.QueueAppointmentBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView

/**
 * isQueue is checked first during binding, so when it is true the isOn value has no effect on
 * which buttons show.
 */
class QueueAppoinmentAdapter(private val context: Context,
                             private var isOn: Boolean,
                             private var isQueue:Boolean = false) :
        RecyclerLoadMoreBaseAdapter<QueueAppointmentBean.QueueGoodsBean>() {
    /**
     * Stays null until setOnItemClickListener runs, and every tap handler uses a safe call on it,
     * so taps before then are ignored.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_queue_appointment, parent, false)
        return ViewHolder(view)
    }

    /**
     * Fills the text and image from the bean at this position, resets visibility, then picks
     * buttons by case.
     */
    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        super.onMyBindView(holder, position)
        val viewHolder = holder as ViewHolder
        val bean = entities[position]

        // If goods_title is null or empty, item_number is shown instead; for example, goods_title
        // "" with item_number "A12" shows "A12".
        var title = bean?.goods_title ?: ""
        if (title.isEmpty())title = bean?.item_number ?: ""
        viewHolder.tv_title?.text = title
        viewHolder.tv_goods_price?.text = bean?.goods_price ?: ""
        // The cover falls back the same way, from goods_cover to cover.
        var picUrl = bean?.goods_cover ?: ""
        if (picUrl.isEmpty())picUrl = bean?.cover ?: ""
        GlideUtil.with(context).displayImage(picUrl, viewHolder.riv_img)
        // Listeners are rebound on every bind so each lambda captures the position this holder now
        // shows.
        viewHolder.setOnclickListener(position)
        viewHolder.btn_queue?.visibility = View.GONE
        viewHolder.btn_buy?.visibility = View.GONE
        viewHolder.btn_cancel?.visibility = View.GONE
        viewHolder.btn_del?.visibility = View.GONE

        viewHolder.v_zhezhao?.visibility = View.GONE
        viewHolder.tv_has_sold?.visibility = View.GONE
        viewHolder.btn_collect?.visibility = View.GONE

        ////////////buy
        if ((bean?.goods_price?.isNotEmpty() == true)&&(bean?.goods_price != "0")){
            viewHolder.btn_buy?.setEnabled(true)
            viewHolder.btn_buy?.setAlpha(1f)
        }else{
            viewHolder.btn_buy?.setEnabled(false)
            viewHolder.btn_buy?.setAlpha(0.5f)
        }
        //////////////collect
        if (viewHolder.btn_collect != null){
            // Only the exact value "1" counts as collected; null or any other value shows the
            // plain collect label.
            if (bean?.collected == "1"){
                viewHolder.btn_collect?.setText("取消收藏")
            }else{
                viewHolder.btn_collect?.setText("收藏")
            }
        }


        // With isQueue, only the queue button shows. With isOn, state "1" plus sneak_onsale_state
        // "2" shows buy and collect, state "1" alone shows cancel, and other states show nothing.
        // Otherwise the mask and sold label show, plus delete only when state is "0".
        if (isQueue){
            viewHolder.btn_queue?.visibility = View.VISIBLE
        }else
            if (isOn){//上架
                if ((bean?.state == "1")&&(bean?.sneak_onsale_state == "2")){
                    viewHolder.btn_buy?.visibility = View.VISIBLE
                    viewHolder.btn_collect?.visibility = View.VISIBLE
                }else if (bean?.state == "1"){
                    viewHolder.btn_cancel?.visibility = View.VISIBLE
                }


            }else {//已下架
                viewHolder.v_zhezhao?.visibility = View.VISIBLE
                viewHolder.tv_has_sold?.visibility = View.VISIBLE
                if (bean?.state == "0")viewHolder.btn_del?.visibility = View.VISIBLE


            }
        // Cleared on every bind, so a reused row never shows text left over from an earlier item.
        viewHolder.tv_queue_state?.text = ""

    }


    /**
     * Looks up all child views once per holder. Each field is nullable and is used through safe
     * calls, so an id missing from the layout leaves that field null and binding skips it.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView? = null
        var riv_img: RoundImageView?=null
        var tv_goods_price: TextView?= null//现价
        var rl_btn_parent: RelativeLayout?= null//父容器
        var btn_cancel: Button?= null//取消
        var btn_buy: Button?= null//立即购买
        var tv_has_sold: TextView?= null//已售罄

        var v_zhezhao: View?= null//遮罩
        var btn_del: Button?= null//删除
        var tv_queue_state: TextView?= null

        var btn_queue :Button? = null//排队中

        var btn_collect: Button? = null //收藏
        init {
            initView(itemView)

        }

        fun initView(view: View) {
            tv_title = view.findViewById(R.id.tv_title)
            // riv_img, tv_goods_price, rl_btn_parent and btn_del are resolved through the
            // com.example.zhicui_android R class, and the other ids through this module's R class.
            riv_img = view.findViewById(com.example.zhicui_android.R.id.riv_img)
            tv_goods_price = view.findViewById(com.example.zhicui_android.R.id.tv_goods_price)
            rl_btn_parent = view.findViewById(com.example.zhicui_android.R.id.rl_btn_parent)
            btn_cancel = view.findViewById(R.id.btn_cancel)
            btn_buy = view.findViewById(R.id.btn_buy)
            tv_has_sold = view.findViewById(R.id.tv_has_sold)
            v_zhezhao = view.findViewById(R.id.v_zhezhao)
            btn_del = view.findViewById(com.example.zhicui_android.R.id.btn_del)
            tv_queue_state = view.findViewById(R.id.tv_queue_state)
            btn_queue = view.findViewById(R.id.btn_queue)
            btn_collect = view.findViewById(R.id.btn_collect)

        }

        fun setOnclickListener(position: Int) {
            itemView.setOnClickListener {
            }
            btn_cancel?.setOnClickListener {
               this@QueueAppoinmentAdapter.onItemClickListener?.onCanCelCollect(it,position)
            }
            btn_buy?.setOnClickListener {
                this@QueueAppoinmentAdapter.onItemClickListener?.onBuy(it, position)
            }
            btn_del?.setOnClickListener {
                this@QueueAppoinmentAdapter.onItemClickListener?.onDelect(it, position)
            }
            btn_queue?.setOnClickListener {
                this@QueueAppoinmentAdapter.onItemClickListener?.onQueue(it, position)
            }
            riv_img?.isClickable = true
            riv_img?.setOnClickListener{
                this@QueueAppoinmentAdapter.onItemClickListener?.onPic(it, position)
            }
            // Reads collected at tap time: "1" sends type "2" to uncollect, and any other value
            // sends type "1" to collect.
            btn_collect?.setOnClickListener {
                val collected = entities?.get(position)?.collected
                if (collected == "1"){
                    supplyChainManaged_collect("2",position,btn_collect)
                }else{
                    supplyChainManaged_collect("1",position,btn_collect)
                }
            }

        }

    }
    /**
     * Sends a one-element id list, using an empty string if the item or its id is null. Only a
     * response with code 0 changes state, so on failure the button keeps its old text. The
     * position is the one captured at bind time.
     */
    fun supplyChainManaged_collect(type:String, position:Int,btnCollect: Button?){

        Repository.getInstance().supplyChainManaged_collect(type, listOf(entities?.get(position)?.id ?: ""),
                object: ObserverResultStr() {
                    override fun onSuccess(bean: NetworkResultBean<*>?) {
                        if (bean?.code == 0){
                            if (context != null){
                                // Type "2" is stored as "0", not "2"; binding treats any value
                                // other than "1" as not collected.
                                entities?.get(position)?.collected = if (type == "1") "1" else "0"
                                if (entities[position]?.collected == "1"){
                                    btnCollect?.setText("取消收藏")
                                }else{
                                    btnCollect?.setText("收藏")
                                }
                            }
                        }
                    }

                    override fun onFailure(code: Int, msg: String?) {
                    }

                    override fun complete() {
                    }
                })
    }


    /**
     * Each callback receives the tapped view and the row position that was bound when the
     * listeners were attached.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
        fun onCanCelCollect(view: View?, position: Int)
        fun onBuy(view: View?, position: Int)
        fun onDelect(view: View?, position: Int)
        fun onQueue(view: View?, position: Int)
        fun onPic(view: View?, position: Int)
    }

}
