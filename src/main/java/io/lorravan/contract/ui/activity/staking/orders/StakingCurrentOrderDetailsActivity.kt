package io.lorravan.contract.ui.activity.staking.orders

import android.content.Context
import android.content.Intent
import android.view.View
import io.lorravan.contract.R
import io.lorravan.contract.ui.activity.staking.redeem.RedeemResultActivity

/**
 * A flexible staking order: its details plus redemption at any time; a redemption the server
 * accepts opens its result.
 */
class StakingCurrentOrderDetailsActivity : StakingOrderDetailsActivity() {

    override fun initViewsAndEvents() {
        super.initViewsAndEvents()
        val id = orderId ?: return
        findViewById<View>(R.id.tvRedeem).apply {
            visibility = View.VISIBLE
            setOnClickListener { viewModel.redeem(id, TYPE_CURRENT) }
        }
        viewModel.getRedeemLiveData().observe(this) { (_, ok) ->
            if (ok) {
                startActivity(Intent(this, RedeemResultActivity::class.java).putExtra("id", id))
                finish()
            }
        }
    }

    companion object {
        /** Redemption type of flexible orders. */
        const val TYPE_CURRENT = "2"

        fun start(context: Context, id: String) {
            context.startActivity(Intent(context, StakingCurrentOrderDetailsActivity::class.java).putExtra("id", id))
        }
    }
}
