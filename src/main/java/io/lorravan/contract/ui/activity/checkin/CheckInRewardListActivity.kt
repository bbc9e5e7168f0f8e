/*
 * Shows CheckInRewardListFragment under a shared header layout. initViewsAndEvents wires the
 * header back button to finish, sets the sign-rewards title, and adds the fragment into the
 * fg_container slot.
 */
package io.lorravan.contract.ui.activity.checkin

import android.app.Activity
import android.content.Intent
import android.view.View
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.view.CommonHeaderView

class CheckInRewardListActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_fragment_header_container
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    // Looks a view up in the activity and caches it by id.
    private fun <T : View> findCachedView(id: Int): T? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        @Suppress("UNCHECKED_CAST")
        return cached as T
    }

    override fun initViewsAndEvents() {
        // A missing header or missing back view leaves the click unwired rather than throwing.
        findCachedView<CommonHeaderView>(R.id.chv)?.ivBack?.setOnClickListener {
            finish()
        }
        findCachedView<CommonHeaderView>(R.id.chv)?.tvTitle?.text = getString(R.string.hyp_tiny_saas_Sign_Rewards)
        supportFragmentManager.beginTransaction().add(R.id.fg_container, CheckInRewardListFragment()).commit()
    }

    companion object {
        /**
         * Launching from an Activity context means startActivity needs no new-task flag.
         */
        fun start(context: Activity) {
            val intent = Intent(context, CheckInRewardListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
