/*
 * Hosts a bill list screen. start() writes modeType into an Intent, and on setup the activity
 * reads it back and places an InfiniteBillFragment built from it into flContainer, under a
 * trade-history title.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite

import android.content.Context
import android.content.Intent
import android.view.View
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.base.MvpView
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments.InfiniteBillFragment
import kotlinx.android.synthetic.main.activity_infinite_position.*

class InfiniteBillActivity : MvpBaseActivity<BasePresenter<MvpView>>()
{
    override fun createPresenter(): BasePresenter<MvpView>?
    {
        return null
    }

    override fun getContentViewId(): Int
    {
        // Shares the position screen's layout, which provides tvTitle, tvBack and flContainer.
        return R.layout.activity_infinite_position
    }

    override fun initViewsAndEvents()
    {
        tvTitle?.text = getString(R.string.hyp_tiny_saas_asset_trade_history)
        tvBack?.setOnClickListener { onBackClick(it) }

        // A missing extra or a null intent both fall back to 1.
        val modeType = intent?.getIntExtra("modeType",1) ?: 1
        // After recreation the fragment manager restores the earlier fragment, so adding only into
        // an empty container avoids stacking a second copy.
        if (supportFragmentManager.findFragmentById(R.id.flContainer) == null)
        {
            supportFragmentManager.beginTransaction()
                    .add(R.id.flContainer, InfiniteBillFragment.newInstance(modeType))
                    .commit()
        }
    }

    private fun onBackClick(view: View?)
    {
        finish()
    }

    companion object Launcher
    {
        fun start(context: Context,modeType: Int)
        {
            val intent = Intent(context, InfiniteBillActivity::class.java)
            intent.putExtra("modeType",modeType)
            context.startActivity(intent)
        }
    }
}
