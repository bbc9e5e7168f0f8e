package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import androidx.viewpager.widget.ViewPager
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.sdk.tt.saas.R

/**
 * Hosts the perpetual trade page on its own.
 */
class PermanentContractActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_fragment_container

    override fun initViewsAndEvents() {
        if (supportFragmentManager.findFragmentById(R.id.fg_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fg_container, PermanentContractFragment.createFragment()).commit()
        }
    }

    /** The grid tab ran empty: the page's position pager moves one tab to the left. */
    fun jumpTabFragmentLeft() {
        val pager = findViewById<ViewPager>(R.id.bottomViewPager) ?: return
        if (pager.currentItem > 0) pager.currentItem = pager.currentItem - 1
    }
}
