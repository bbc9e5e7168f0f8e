/*
 * Hosts StakingIncomeDetailFragment for one order under a header with a back button and a
 * profit-details title. start packs id, total and coin as string extras, and initViewsAndEvents
 * reads them back, adds the fragment into R.id.content, then wires the header.
 */
package io.lorravan.contract.ui.activity.staking

import android.content.Context
import android.content.Intent
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.view.CommonHeaderView

class StakingIncomeDetailActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_staking_income_detail
    }

    override fun initViewsAndEvents() {
        val id = intent.getStringExtra("id")
        // Without an id no fragment is added and only the header appears; missing total or coin
        // become empty strings.
        if (id != null) {
            val total = intent.getStringExtra("total") ?: ""
            val coin = intent.getStringExtra("coin") ?: ""

            val fragment = StakingIncomeDetailFragment(id, total, coin)
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though the transaction may then be lost on restore.
            supportFragmentManager.beginTransaction()
                .add(R.id.content, fragment)
                .commitAllowingStateLoss()
        }

        val header = findViewById<CommonHeaderView>(R.id.chv)
        header.ivBack.setOnClickListener { finish() }
        header.tvTitle.text = getString(R.string.hyp_tiny_saas_earn_Profit_Details)
    }

    companion object {
        /**
         * These extra keys must match the ones read back in initViewsAndEvents.
         */
        fun start(context: Context, id: String, total: String, coin: String) {
            val intent = Intent(context, StakingIncomeDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("total", total)
            intent.putExtra("coin", coin)
            context.startActivity(intent)
        }
    }
}
