package com.example.zhicui.ui.tab.add

import unnamed.qd

/**
 * Selection changes in the style picker are ignored.
 */
object SelectStyleOptionsListener: qd {
    override fun onOptionsSelectChanged(options1: Int, option2: Int, options3: Int) {
    }
}
