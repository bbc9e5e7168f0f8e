/*
 * Funds-password guide with two rows, each opening SetFundPwdActivity. The guide closes itself
 * once a result with request code 1 comes back OK, and any other outcome leaves it open.
 */
package io.lorravan.login.security

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.login.R

class FundPwdGuideActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_guide_set_fund_pwd

    override fun initViewsAndEvents() {
        findViewById<View>(R.id.back_iv)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.hyp_tiny_saas_funds_pwd)

        // The two rows differ only in the value, 1 or 2, passed as the second argument to
        // SetFundPwdActivity.start.
        findViewById<RelativeLayout?>(R.id.rlModifyPwd)?.setOnClickListener {
            SetFundPwdActivity.start(this, 1, 1)
        }
        findViewById<RelativeLayout?>(R.id.rlResetPwd)?.setOnClickListener {
            SetFundPwdActivity.start(this, 2, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, or a cancel, leave the guide open so the user can pick again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    companion object {
        /**
         * Started without a result, so callers are not told when the guide closes.
         */
        fun start(context: Context) {
            val intent = Intent(context, FundPwdGuideActivity::class.java)
            context.startActivity(intent)
        }
    }
}
