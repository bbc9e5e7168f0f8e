package io.lorravan.contract.ui.activity.otc.cw_otc.blacklist

import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.view.CommonHeaderView

class BlackListActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_cw_otc_blacklist
    }

    /**
     * The header gets its title and its back arrow, which finishes the activity.
     */
    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).tvTitle.setText(R.string.otc_blacklist_title)
        findViewById<CommonHeaderView>(R.id.chv)
            .ivBack.setOnClickListener { finish() }
    }

}
