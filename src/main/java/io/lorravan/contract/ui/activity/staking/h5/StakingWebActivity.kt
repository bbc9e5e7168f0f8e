/*
 * Hosts a StakingWebFragment as a standalone screen and relays activity events to its page. The
 * fragment is added to the container without a back stack entry, back presses walk the page's
 * history before closing, and each resume calls the page's window.onResume hook.
 */
package io.lorravan.contract.ui.activity.staking.h5

import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity

class StakingWebActivity : BaseActivity() {


    override fun getContentViewId(): Int {
        return R.layout.activity_staking_web
    }

    override fun initViewsAndEvents() {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, webFragment, "web")
            .disallowAddToBackStack()
            .commitAllowingStateLoss()
    }

    /**
     * Created with the activity so onBackPressed and onResume can reach it; its webView stays null
     * until the fragment's view exists, hence the null checks.
     */
    val webFragment: StakingWebFragment = StakingWebFragment()

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webFragment.webView?.canGoBack() == true) {
            webFragment.webView?.goBack()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        val webView = webFragment.webView
        if (webView != null) {
            webView.evaluateJavascript("javascript:window.onResume()", null)
        }
    }
}
