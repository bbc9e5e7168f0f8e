/*
 * Sends the ACH submission for the activity's order and, on success, opens the order detail screen
 * flagged as coming from the web, then closes this one.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import android.os.Bundle
import app.toast.ToastUtils
import io.lorravan.contract.R
import kotlinx.coroutines.delay

// 提交ach
internal suspend fun AchWebActivity.submitAchCoroutine(code: String, verifyType: String,fundsPAs: String) {
    // orderId!! throws if no order id is set; only an exact true result proceeds, so false or null
    // leaves the screen open.
    val booleanSubmitRes = model.submitAch(orderId!!, code, verifyType,fundsPAs)
    if (booleanSubmitRes == true) {
        // 提交成功
        ToastUtils.showSuccess(resources.getString(R.string.hyp_tiny_saas_tbsq_sucess))
        this.startActivity(AchOrderDetailActivity::class.java, Bundle().apply {
            putString("orderId", orderId)
            putBoolean("fromeWeb", true)
        })
        delay(1000L)
        finish()
        overridePendingTransition(0, 0)
    }
}
