/*
 * Handles the retried plan position request. The waiting dialog closes on both outcomes, and the
 * body is parsed with Gson through PlanTradePositionRetryResultType. A successful result refreshes
 * the fragment's plan positions, while a rejected one shows the server message as a short toast.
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

class PlanTradePositionRetryCallback(
    private val dialog: ConfirmDialog,
    private val fragment: InfinitePlanFragment
) : ResponseCallback() {
    override fun onSuccess(data: String) {
        TagLogger.getInstance().logInfoWithTag("getPlanTradePosition", "onSuccess: $data")
        dialog.dismissDialog()
        val result = Gson().fromJson<BaseHttpResult<*>>(
            data, PlanTradePositionRetryResultType().getType()
        )
        // A null parse result stops here without a toast or refresh.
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
     * An IOException is only logged; nothing is shown and no refresh follows.
     */
    override fun onFailure(call: Call, e: IOException) {
        TagLogger.getInstance().logInfoWithTag("getPlanTradePosition", "onFailure: $e")
        dialog.dismissDialog()
    }
}
