/*
 * Hosts the grid contract K-line screen: start launches the activity, getContentViewId supplies
 * its layout, and initViewsAndEvents places one GridKlineFragment into the container.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.kline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.sdk.tt.saas.R

/**
 * @Description: 网格合约k线
 */
@RouteName("网格K线")
class GridKlineActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_permanent_kline
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initViewsAndEvents() {
        // Nothing is added if the container already holds a fragment, such as one restored by the
        // fragment manager after the activity is recreated, so no duplicate chart is stacked.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, GridKlineFragment()).commit()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GridKlineActivity::class.java)
            context.startActivity(intent)
        }
    }
}
