package io.lorravan.contract.ui.activity.otc.cw_otc.blacklist

import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.view.CommonHeaderView

class BlackListActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_cw_otc_blacklist
    }

    /**
     * Only the header back arrow is wired here; it finishes the activity.
     */
    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv)
            .ivBack.setOnClickListener { finish() }
    }

}
