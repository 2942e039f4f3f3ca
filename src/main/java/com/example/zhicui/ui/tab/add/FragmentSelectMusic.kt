/*
 * Shows background music items from Repository.common_bgMusic in a vertical list and lets the user
 * select one of them. loadDataLazy runs the setup in order: it finds the RecyclerView, attaches a
 * MusicAdapter with click handling, and then requests the list. The request's success callback
 * replaces the adapter's entities. A tap clears isSelect on every entity, marks the tapped one,
 * and passes that entity to the MusicClickListener registered through setMusicClickListener, if
 * one is set.
 */
package com.example.zhicui.ui.tab.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.ObserverResult2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.SelectMusicBean
import com.example.base.BaseFragmentLazy
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentMusicDataBean
import com.example.zhicui.ui.tab.add.adapter.MusicAdapter

class FragmentSelectMusic(var fragmentDataBean: FragmentMusicDataBean = FragmentMusicDataBean()) :
    BaseFragmentLazy(), View.OnClickListener {
    private var adapter: MusicAdapter? = null
    /**
     * Stays null until setMusicClickListener is called; a tap with no listener still updates the
     * selection and only skips the notification.
     */
    private var musicClickListener: MusicClickListener? = null

    companion object {
        fun newInstance(fragmentDataBean: FragmentMusicDataBean = FragmentMusicDataBean()) =
            FragmentSelectMusic(fragmentDataBean).apply {

            }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_select_music, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * View work happens here rather than in onViewCreated. initRecycler must run before
     * http_common_bgMusic so the adapter exists when onSuccess assigns entities; otherwise the
     * safe calls there would silently drop the result.
     */
    override fun loadDataLazy() {
        var view = requireView()
        initView(view)
        initRecycler()
        setMData()
        http_common_bgMusic()
    }

    private var recyclerView: RecyclerView? = null
    private fun initView(v: View) {
        recyclerView = v.findViewById(R.id.recyclerView)

    }

    private fun initRecycler() {
        var manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = manager
        adapter = MusicAdapter(context)
        recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(object : MusicAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //单选
                adapter?.entities?.forEach {
                    it.isSelect = false
                }
                adapter?.entities?.get(position)?.isSelect = true
                // Redraws the whole list because two rows changed at once: the old selection and
                // the new one.
                adapter?.notifyDataSetChanged()
                // The entity is read again from entities, so the listener receives null if
                // entities is null.
                musicClickListener?.musicClick(adapter?.entities?.get(position))

            }

            override fun collect(position: Int, collected: Boolean) {
                //收藏
                adapter?.entities?.get(position)?.isCollect = collected
                adapter?.notifyDataSetChanged()
            }
        })
    }

    fun http_common_bgMusic() {
        Repository.getInstance().common_bgMusic(object : ObserverResult2<SelectMusicBean>() {
            override fun onSuccess(entities: List<SelectMusicBean>?) {
                // The new list replaces any earlier one wholesale, including a null list, which
                // leaves the adapter without entries.
                adapter?.entities = entities
                adapter?.notifyDataSetChanged()
            }

            override fun onFailure(responseCode: Int, errMsg: String?) {
                // If errMsg is null, toString yields the text "null", which is what the toast
                // shows.
                ToastUtils.showNormalToast(errMsg.toString())
            }

            override fun complete() {

            }
        })
    }

    fun setMusicClickListener(musicClickListener: MusicClickListener) {
        this.musicClickListener = musicClickListener
    }

    interface MusicClickListener {
        fun musicClick(bean: SelectMusicBean?)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setMData() {

    }

    override fun onClick(v: View) {

    }
}
