/*
 * Opens the safe-settings screen. The activity inflates a layout with an flContent container and
 * adds a new SafeSettingFragment to it. Launcher.start opens the activity from a Context.
 */
package io.lorravan.contract.ui.activity.safesetting

import android.content.Context
import android.content.Intent

import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity

class SafeSettingActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_empty_fragment
    }

    /**
     * commit() schedules the transaction, so the fragment is attached after this method returns
     * rather than during it.
     */
    override fun initViewsAndEvents() {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.flContent, SafeSettingFragment.newInstance())
            .commit()
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, SafeSettingActivity::class.java))
        }
    }

}
