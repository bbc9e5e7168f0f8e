/*
 * Hosts BullBearFragment in the fl_container of a shared host layout, with the screen title taken
 * from a string resource.
 */
package com.lorravan.contract.bullbear

import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.ui.BullBearFragment
import com.fenrozo.option.lib.ui.base.BaseActivity

/** The host app's screen of the Bull/Bear game. */
class BullBearActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.legend_option_activity_fragment_host

    override fun initTitle(): String = getString(R.string.legend_option_bull_bear_title)

    override fun initView() {
        // Adds the fragment only into an empty container, so a recreated activity keeps the
        // restored fragment instead of stacking a second one. commitNow attaches it before
        // initView returns.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, BullBearFragment.newInstance())
                .commitNow()
        }
    }
}
