package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history

import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.util.ConfirmDialog
import java.io.IOException
import okhttp3.Call
import saas.profitloss.ContractHistoryCallback

/**
 * Answer to cancelling one order of the current-orders page: the loading dialog closes, a refusal
 * shows the server's message, and an accepted cancel reloads the page.
 */
class CancelOrderCallback(
    private val dialog: ConfirmDialog,
    private val fragment: ContractHistoryCallback
) : ResponseCallback() {
    override fun onSuccess(respContent: String) {
        dialog.dismissDialog()
        val result = Gson().fromJson<BaseHttpResult<*>>(
            respContent, object : TypeToken<BaseHttpResult<*>>() {}.type
        ) ?: return
        if (!result.isRequsetSuccess) {
            LoginManager.appHelper.showToast(result.msg, Toast.LENGTH_SHORT)
            return
        }
        fragment.refresh()
    }

    override fun onFailure(call: Call, e: IOException) {
        dialog.dismissDialog()
    }
}
