/*
 * Handles a plan position request. The waiting dialog is dismissed on both success and network
 * failure, and the body is parsed with Gson into a BaseHttpResult. Only a result flagged
 * successful makes the fragment refresh its plan positions; otherwise the server message appears
 * as a short toast.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments

import android.widget.Toast
import com.google.gson.Gson
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.utils.TagLogger
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.util.ConfirmDialog
import java.io.IOException
import okhttp3.Call

class PlanTradePositionCallback(
    private val dialog: ConfirmDialog,
    private val fragment: InfinitePlanFragment
) : ResponseCallback() {
    override fun onSuccess(data: String) {
        TagLogger.getInstance().logInfoWithTag("getPlanTradePosition", "onSuccess: $data")
        dialog.dismissDialog()
        val result = Gson().fromJson<BaseHttpResult<*>>(
            data, PlanTradePositionResultType().getType()
        )
        // A null parse result ends handling silently, with no toast and no refresh.
        if (result == null) {
            return
        }

        if (!result.isRequsetSuccess) {
            LoginManager.appHelper.showToast(result.msg, Toast.LENGTH_SHORT)
            return
        }
        fragment.refreshPlanPositions()
    }

    /**
     * Network failures are only logged, so the user sees no message and the list stays unchanged.
     */
    override fun onFailure(call: Call, e: IOException) {
        TagLogger.getInstance().logInfoWithTag("getPlanTradePosition", "onFailure: $e")
        dialog.dismissDialog()
    }
}
