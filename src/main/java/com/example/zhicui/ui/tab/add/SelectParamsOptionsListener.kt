/*
 * Shared stateless picker callback for parameter options, which takes no action on option changes.
 */
package com.example.zhicui.ui.tab.add

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener

object SelectParamsOptionsListener: OnOptionsSelectChangeListener {
    override fun onOptionsSelectChanged(options1: Int, option2: Int, options3: Int) {

    }
}
