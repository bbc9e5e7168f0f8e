/*
 * Hosts a TaskFragment in the flContent container; other code opens it with the companion start,
 * passing any Context.
 */
package io.lorravan.contract.ui.fragment.task

import android.content.Context
import android.content.Intent
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity

class TaskActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TaskActivity::class.java))
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_empty_fragment
    }

    override fun initViewsAndEvents() {
        // Committing with state loss allowed avoids an exception if the activity's state has
        // already been saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.flContent, TaskFragment())
            .commitAllowingStateLoss()
    }
}
