/*
 * Hosts the position screen. start() stores positionModel and modeType as Intent extras, and setup
 * reads both back, each defaulting to 1, to build an InfinitePositionFragment in flContainer; the
 * back button finishes the activity.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite

import android.content.Context
import android.content.Intent
import android.view.View
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.base.MvpView
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.sdk.tt.saas.R
import kotlinx.android.synthetic.main.activity_infinite_position.*

class InfinitePositionActivity : MvpBaseActivity<BasePresenter<MvpView>>()
{
    override fun createPresenter(): BasePresenter<MvpView>?
    {
        return null
    }

    override fun getContentViewId(): Int
    {
        return R.layout.activity_infinite_position
    }

    override fun initViewsAndEvents()
    {
        tvBack?.setOnClickListener { onBackClick(it) }

        // Adds the fragment only when flContainer is empty, because on recreation the fragment
        // manager already restores the previous one.
        if (supportFragmentManager.findFragmentById(R.id.flContainer) == null) supportFragmentManager.beginTransaction()
                .add(R.id.flContainer, InfinitePositionFragment.newInstance(
                        intent?.getIntExtra("positionModel",1) ?: 1,
                        intent?.getIntExtra("modeType",1) ?: 1)
                )
                .commit()
    }

    private fun onBackClick(view: View?)
    {
        finish()
    }

    companion object Launcher
    {
        fun start(context: Context,positionModel: Int,modeType: Int)
        {
            // These extra keys must match the ones read in initViewsAndEvents, or the screen
            // quietly uses 1 for both.
            val intent = Intent(context,InfinitePositionActivity::class.java)
            intent.putExtra("modeType",modeType)
            intent.putExtra("positionModel",positionModel)
            context.startActivity(intent)
        }
    }
}
