/*
 * Hosts a QuickExchangeFragment full-screen: start launches the activity from a given context, and
 * initViewsAndEvents adds a new fragment into flContent of the shared empty-fragment layout.
 */
package io.lorravan.contract.ui.activity.spot

import android.content.Context
import android.content.Intent

import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.ui.fragment.QuickExchangeFragment

class QuickExchangeActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, QuickExchangeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_empty_fragment
    }

    override fun initViewsAndEvents() {
        // Allowing state loss keeps the add from throwing once state is saved, but the add may
        // then not persist.
        supportFragmentManager.beginTransaction()
            .add(R.id.flContent, QuickExchangeFragment.newInstance14())
            .commitAllowingStateLoss()
    }
}
