/*
 * Shows a music list in a pager and plays whichever track the user taps. The one
 * FragmentSelectMusic page reports taps through MusicClickListener, which records the
 * SelectMusicBean and passes its url to playMusic. A lazily created MediaPlayerUtil prepares the
 * track and starts it from onPrepared. Tapping tvSure posts the recorded bean on LiveEventBus
 * under "event_select_music" and closes the screen. Playback stops in onPause and onStop, and the
 * player's onDestroy runs with the activity's.
 */
package com.example.zhicui.ui.tab.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.SelectMusicBean
import com.example.base.BaseActivity
import com.example.util.LogUtil
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentMusicDataBean
import com.example.zhicui.util.MediaPlayerUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_select_music.*
import com.jaeger.library.StatusBarUtil
import java.io.IOException

class SelectMusicActivity : BaseActivity(), View.OnClickListener {

    private var mFragments: ArrayList<Fragment>? = null
    var mediaPlayerUtil: MediaPlayerUtil? = null
    /**
     * The last tapped track. It is null until a tap and is posted as-is on confirm, so a listener
     * can receive null.
     */
    var selectMusicBean: SelectMusicBean? = null
    var detailBean: GoodsIdleOrdersDetailBean? = null

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, SelectMusicActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_music)

        getMData()
        initHead()
        setHomeData()
    }

    private fun getMData() {
    }

    private fun setHomeData() {
        mFragments = ArrayList()
        val musicFragment = FragmentSelectMusic.newInstance(FragmentMusicDataBean(0))
        musicFragment.setMusicClickListener(object : FragmentSelectMusic.MusicClickListener {
            override fun musicClick(data: SelectMusicBean?) {
                selectMusicBean = data
                LogUtil.i(selectMusicBean?.url.toString())
                // A null or empty url makes playMusic stop and reset instead of preparing.
                playMusic(data?.url)
            }
        })

        mFragments?.add(musicFragment)


        // The limit equals the page count (1 here), so every page is kept alive off screen.
        musicViewPager?.offscreenPageLimit = mFragments?.size ?: 0
        musicViewPager?.setPagingEnabled(true)//允许滑动
        musicViewPager?.adapter = MyFragmentAdapter(supportFragmentManager, mFragments)
    }

    private fun initHead() {
        mHeadView.showTitle("选择音乐")
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showBackButton(View.OnClickListener { finish() })
        mHeadView.showDivideLine()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSure -> {
                LiveEventBus.get<Any>("event_select_music").post(selectMusicBean)
                finish()
            }
        }
    }

    /**
     * The player and its listener are created on the first call only. Playback starts from
     * onPrepared after prepare(s), not directly here. An IOException from prepare is printed, and
     * nothing plays.
     */
    fun playMusic(s: String?) {
        if (mediaPlayerUtil == null) {
            mediaPlayerUtil = MediaPlayerUtil()
            mediaPlayerUtil?.init()
            mediaPlayerUtil?.setOnMediaStateListener(object : MediaPlayerUtil.OnMediaStateListener {
                override fun onPrepared() {
                    mediaPlayerUtil?.start()
                }

                override fun onSeekUpdate(progress: Int) {

                }

                override fun onCompletion() {


                }

                // Resets the player after an error and returns false, reporting the error as not
                // handled.
                override fun onError(): Boolean {
                    mediaPlayerUtil?.reset()
                    return false
                }

            })
        }
        try {
            if (TextUtils.isEmpty(s)) {
                mediaPlayerUtil?.stop()
                mediaPlayerUtil?.reset()
            } else {
                mediaPlayerUtil?.prepare(s)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // onStop calls stop again even though onPause already did.
        mediaPlayerUtil?.stop()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayerUtil?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayerUtil?.onDestroy()
    }


}
