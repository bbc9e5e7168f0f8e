/*
 * Opens the option K-line screen for one option. The companion start puts the option name into the
 * Intent under the "optionName" key, and initViewsAndEvents reads that same key back to build the
 * fragment it adds into the container view.
 */
package io.lorravan.contract.sdk.tt.saas.option.kline

import android.content.Context
import android.content.Intent
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.sdk.tt.saas.R

class OptionKlineActivity : BaseActivity() {
    companion object {
        fun start(context: Context, optionName: String) {
            context.startActivity(
                Intent(context, OptionKlineActivity::class.java)
                    .putExtra("optionName", optionName)
            )
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_permanent_kline
    }

    override fun initViewsAndEvents() {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                OptionKlineFragment.newInstance3(intent.getStringExtra("optionName"))
            ).commit()
    }
}
