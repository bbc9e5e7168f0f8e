package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.history

import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.sdk.tt.saas.R
import kotlinx.android.synthetic.main.activity_permanent_contract_history.*

class GridHistoryActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return io.lorravan.contract.sdk.tt.saas.R.layout.activity_permanent_contract_history
    }

    override fun initViewsAndEvents() {
        chv.ivBack.setOnClickListener { finish() }
        chv.tvTitle?.setText(R.string.hyp_tiny_saas_grid_all_grid)
        // Hosts the history list in flContent. It uses add() rather than replace(), so it only
        // adds when no fragment is already there.
        if (supportFragmentManager.findFragmentById(R.id.flContent) == null) {
            supportFragmentManager.beginTransaction().add(R.id.flContent, GridHistoryFragment.newInstance()).commit()
        }
    }
}
