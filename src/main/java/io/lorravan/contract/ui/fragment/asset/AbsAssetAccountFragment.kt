/*
 * Base fragment for asset account screens that throttles data reloads and reacts to transfer
 * events. Subclasses supply loadData, and refreshData2 calls it only when at least 5000 ms have
 * passed since the last load, recorded in the shared time field. showAssetFragment picks a dialog
 * or a toast from the event's account type.
 */
package io.lorravan.contract.ui.fragment.asset

import android.os.Bundle
import io.lorravan.contract.R
import io.lorravan.contract.base.MvpBaseFragment
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.ui.dialog.AddDialog
import io.lorravan.contract.ui.view.BalanceView
import app.toast.ToastUtils

abstract class AbsAssetAccountFragment<P : BasePresenter<*>>: MvpBaseFragment<P>() ,
    BalanceView , TransferListener {


    // 上次刷新时间
    var time: Long = 0L

    // 刷新数据，距上次刷新超过5000毫秒才会重新加载
    open fun refreshData2() {
        val current = System.currentTimeMillis()
        // With time still 0 the first call always loads; e.g. last load at 10000, a call at 14000
        // is skipped, while one at 15001 loads and moves time to 15001.
        if (current - 5000 > time) {
            time = current
            loadData()
        }
    }

    abstract fun loadData()


    /**
     * "otc" opens dialog type 10 with no arguments, "cfd" opens type 11 carrying the transfer
     * amount, and any other account type only shows the success toast.
     */
    override fun showAssetFragment(transfer: TransferEvent) {
        if (transfer.accountType == "otc") {
            val dialog = AddDialog()
            dialog.setDialogType(10)
            // activity!! throws if the fragment is not attached when the event arrives.
            dialog.show(activity!!.supportFragmentManager, javaClass.simpleName)
        } else if (transfer.accountType == "cfd") {
            val dialog = AddDialog()
            dialog.setDialogType(11)
            val bundle = Bundle()
            bundle.putString("amount", transfer.amount)
            dialog.arguments = bundle
            dialog.show(activity!!.supportFragmentManager, javaClass.simpleName)
        } else {
            ToastUtils.showSuccessRes(R.string.hyp_tiny_saas_transfer_success)
        }
    }

}
